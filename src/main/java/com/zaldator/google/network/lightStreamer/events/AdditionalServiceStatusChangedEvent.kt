/*
 * Holds a status-change event for an additional service. Every field is nullable, so absent JSON
 * keys stay null; servicePrice is kept as a string, and eventUtc overrides the LsEvent base
 * property.
 */
package com.zaldator.google.network.lightStreamer.events

import com.google.gson.annotations.SerializedName

data class AdditionalServiceStatusChangedEvent(
    @SerializedName("eventId") val eventId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("serviceName") val serviceName: String?,
    @SerializedName("serviceDescription") val serviceDescription: String?,
    @SerializedName("servicePrice") val servicePrice: String?,
    @SerializedName("eventUtc") override val eventUtc: Int?,
) : LsEvent()
