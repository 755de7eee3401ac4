/*
 * Models a phone call status change as an LsEvent subtype that Gson fills by JSON key. The dates
 * stay raw strings, and the duration arrives as its own field rather than being worked out from
 * them.
 */
package com.zaldator.google.network.lightStreamer.events

import com.google.gson.annotations.SerializedName

/**
 * Only isAnsweredByMachine is declared nullable, and every other property is typed as always
 * present.
 */
data class TwilioPhoneCallStatusChangedEvent (
    @SerializedName("eventId")
    val eventId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("endDate")
    val endDate: String,
    @SerializedName("durationSeconds")
    val durationSeconds: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("isAnsweredByMachine")
    val isAnsweredByMachine: Int?,
    @SerializedName("eventUtc")
    override val eventUtc: Int
) : LsEvent()
