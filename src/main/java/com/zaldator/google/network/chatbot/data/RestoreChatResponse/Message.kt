/*
 * One chat message with its role, text, attributes and related message id.
 */
package com.zaldator.google.network.chatbot.data.RestoreChatResponse

data class Message(
    val Attributes: Attributes,
    val MessageId: String,
    val RelatedMessageId: String,
    val Role: String,
    val Text: String
)
