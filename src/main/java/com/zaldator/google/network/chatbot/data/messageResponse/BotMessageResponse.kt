/*
 * JSON-RPC response envelope whose result field holds the bot's Result.
 */
package com.zaldator.google.network.chatbot.data.messageResponse

data class BotMessageResponse(
    val jsonrpc: String,
    val result: Result,
)
