/*
 * Retrofit endpoint that posts a list of tracking events in one request and returns the raw,
 * unparsed response.
 */
package com.zaldator.google.network.trackingApi

import com.zaldator.google.network.trackingApi.domain.TrackingApiRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface RemoteTrackingApiDataSource {

    @POST("/nativeapps/collect")
    suspend fun sendAppEvent(
        @Body trackingApiEventsList: List<TrackingApiRequest>,
    ): Response<ResponseBody>
}
