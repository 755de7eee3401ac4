/*
 * Bot name, chat id and partner strings that make up the params of a chat-history restore request.
 */
package com.zaldator.google.network.chatbot.data.getChatHistory

data class Params(
    val BotName: String,
    val ChatId: String,
    val partner: String
)
