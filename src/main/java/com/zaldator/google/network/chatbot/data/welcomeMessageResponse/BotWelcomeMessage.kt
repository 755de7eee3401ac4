/*
 * Top-level JSON-RPC welcome response; Gson fills jsonrpc and the nested result object.
 */
package com.zaldator.google.network.chatbot.data.welcomeMessageResponse

import com.google.gson.annotations.SerializedName

data class BotWelcomeMessage(
    @SerializedName("jsonrpc")
    val jsonrpc: String,
    @SerializedName("result")
    val result: Result
)
