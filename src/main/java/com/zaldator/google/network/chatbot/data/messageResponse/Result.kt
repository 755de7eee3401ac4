/*
 * Bot reply with text, role, ids, payment URL and attributes, where only ChatId may be null.
 */
package com.zaldator.google.network.chatbot.data.messageResponse

data class Result(
    val Attributes: Attributes,
    val ChatId: String?,
    val MessageId: String,
    val PaymentUrl: String,
    val RelatedMessageId: String,
    val Role: String,
    val Text: String
)
