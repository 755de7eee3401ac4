/*
 * Reply from a tracking call: a data string, an untyped message and a success flag.
 */
package com.zaldator.google.network.trackingApi.domain

data class TrackingApiResponse(
    val data: String,
    val message: Any,
    val success: Boolean,
)
