/*
 * Contract for delivering a batch of tracking events, with the outcome returned as a
 * Result<Boolean>.
 */
package com.zaldator.google.network.trackingApi

import com.zaldator.google.network.trackingApi.domain.TrackingApiRequest

interface TrackingApiRepository {
    suspend fun sendAppEvent(
        trackingApiEventsList: List<TrackingApiRequest>,
    ): Result<Boolean>
}
