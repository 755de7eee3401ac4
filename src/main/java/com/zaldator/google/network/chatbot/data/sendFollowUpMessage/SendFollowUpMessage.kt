/*
 * JSON-RPC request carrying follow-up parameters, with the version defaulting to 2.0.
 */
package com.zaldator.google.network.chatbot.data.sendFollowUpMessage

data class SendFollowUpMessage(
    val jsonrpc: String = "2.0",
    val method: String,
    val params: FollowUpMessageParams
)
