/*
 * Holds one JSON text message for Gson, with each property bound by @SerializedName to its key and
 * the nested value read into MessageValue.
 */
package com.zaldator.google.network.lightStreamer.events

import com.google.gson.annotations.SerializedName

data class TextMessage (
    @SerializedName("messageType")
    val messageType: String,
    @SerializedName("questionResponseId")
    val questionResponseId: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("value")
    val value: MessageValue
)
