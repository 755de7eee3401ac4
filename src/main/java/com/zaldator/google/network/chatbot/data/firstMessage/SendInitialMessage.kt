/*
 * Wraps Params in a JSON-RPC 2.0 request whose method name the caller supplies.
 */
package com.zaldator.google.network.chatbot.data.firstMessage

data class SendInitialMessage(
    val jsonrpc: String = "2.0",
    val method: String,
    val params: Params
)
