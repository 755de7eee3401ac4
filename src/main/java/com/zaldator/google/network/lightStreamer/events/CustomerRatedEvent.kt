/*
 * Holds a customer rating event with all fields nullable. incentiveBonusUsd is a Double, and
 * eventJavascriptTimestamp is kept apart from the overridden eventUtc.
 */
package com.zaldator.google.network.lightStreamer.events

import com.google.gson.annotations.SerializedName

data class CustomerRatedEvent(
    @SerializedName("rate") val rate: Int?,
    @SerializedName("expertId") val expertId: String?,
    @SerializedName("incentiveBonusUsd") val incentiveBonusUsd: Double?,
    @SerializedName("eventId") val eventId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("eventUtc") override val eventUtc: Int?,
    @SerializedName("eventJavascriptTimestamp") val eventJavascriptTimestamp: Double?
) : LsEvent()
