/*
 * Expert opt-out event whose non-null Kotlin types are not enforced by Gson, so its fields may
 * still arrive null.
 */
package com.zaldator.google.network.lightStreamer.events

import com.google.gson.annotations.SerializedName

data class ExpertOptOutEvent(
    @SerializedName("name") val name: String,
    @SerializedName("expertName") val expertName: String,
    @SerializedName("eventUtc") override val eventUtc: Int
) : LsEvent()
