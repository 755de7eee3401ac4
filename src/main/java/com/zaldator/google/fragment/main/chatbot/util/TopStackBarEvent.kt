/*
 * Value holding a message with its question and chat identifiers.
 */
package com.zaldator.google.fragment.main.chatbot.util

data class TopStackBarEvent(
    val message: String,
    val questionId: String,
    val chatId:String
)
