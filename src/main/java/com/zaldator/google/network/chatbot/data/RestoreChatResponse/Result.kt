/*
 * Holds one restored chat's fields as a plain value holder, with its messages, attributes and
 * profile nested as their own types.
 */
package com.zaldator.google.network.chatbot.data.RestoreChatResponse

/**
 * Order and Source are typed Any, so they accept any non-null value.
 */
data class Result(
    val Attributes: Attributes,
    val BotName: String,
    val CategoryId: String,
    val ChatCreationLocalTime: String,
    val ChatId: String,
    val ChatType: String,
    val CompletionReason: String,
    val Count: Int,
    val InitialCategoryId: String,
    val LocationUrl: String,
    val Messages: List<Message>,
    val Method: String,
    val Order: Any,
    val Partner: String,
    val PaymentUrl: String,
    val Profile: Profile,
    val Source: Any,
    val Status: String,
    val Type: String
)
