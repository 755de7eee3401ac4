/*
 * Top-level response that pairs a jsonrpc string with a Result payload.
 */
package com.zaldator.google.network.chatbot.data.RestoreChatResponse

data class RestoreChatResponse(
    val jsonrpc: String,
    val result: Result
)
