/*
 * Models a text reply as an LsEvent subtype that Gson fills by JSON key, overriding eventUtc and
 * parsing the nested message into TextMessage.
 */
package com.zaldator.google.network.lightStreamer.events

import com.google.gson.annotations.SerializedName

data class TextReplyEvent (
    @SerializedName("name")
    val name: String,
    @SerializedName("eventUtc")
    override val eventUtc: Int,
    @SerializedName("responseType")
    val responseType: String,
    @SerializedName("isChat")
    val isChat: Boolean,
    @SerializedName("message")
    val message: TextMessage
) : LsEvent()
