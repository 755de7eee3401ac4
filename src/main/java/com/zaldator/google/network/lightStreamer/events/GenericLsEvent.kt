/*
 * Gson fills this event from the "name" and "eventUtc" keys; eventUtc may be null.
 */
package com.zaldator.google.network.lightStreamer.events

import com.google.gson.annotations.SerializedName

data class GenericLsEvent(
    @SerializedName("name")
    val name: String,
    @SerializedName("eventUtc")
    override val eventUtc: Int?
) : LsEvent()
