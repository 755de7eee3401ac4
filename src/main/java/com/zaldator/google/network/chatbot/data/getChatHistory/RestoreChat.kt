/*
 * JSON-RPC request envelope pairing a protocol version and method name with Params.
 */
package com.zaldator.google.network.chatbot.data.getChatHistory

data class RestoreChat(
    val jsonrpc: String,
    val method: String,
    val params: Params
)
