/*
 * Holds one message in two forms, the "plain" text and the "html" markup.
 */
package com.zaldator.google.network.lightStreamer.events

import com.google.gson.annotations.SerializedName

data class MessageValue(
    @SerializedName("plain")
    val plain: String,
    @SerializedName("html")
    val html: String
)
