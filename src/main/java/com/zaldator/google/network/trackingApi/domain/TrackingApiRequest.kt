/*
 * Body of a tracking call: event name, guest identifier, optional parameters.
 */
package com.zaldator.google.network.trackingApi.domain

data class TrackingApiRequest(
    val eventName: String,
    val ga_guest_uuid: String,
    val parameters: Parameters? = null,
)
