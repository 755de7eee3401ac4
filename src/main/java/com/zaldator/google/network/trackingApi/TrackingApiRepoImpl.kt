/*
 * Sends tracking events through the remote data source and reports only whether delivery
 * succeeded. Any 2xx response becomes success(true) without reading the body. Error responses and
 * exceptions become failures whose message starts with a prefix naming the case, so callers never
 * see a thrown exception.
 */
package com.zaldator.google.network.trackingApi

import com.zaldator.google.network.trackingApi.domain.TrackingApiRequest
import java.io.IOException
import retrofit2.HttpException

class TrackingApiRepoImpl(
    private val remoteTrackingApiDataSource: RemoteTrackingApiDataSource
) : TrackingApiRepository {
    
    override suspend fun sendAppEvent(trackingApiEventsList: List<TrackingApiRequest>): Result<Boolean> {
        return try {
            val response = remoteTrackingApiDataSource.sendAppEvent(trackingApiEventsList)
            if (response.isSuccessful) {
                Result.success(true)
            } else {
                // When the error body is absent, the message reads "Error: null".
                Result.failure(Exception("Error: ${response.errorBody()?.string()}"))
            }
        } catch (e: HttpException) {
            Result.failure(Exception("HTTP Exception: ${e.message()}"))
        } catch (e: IOException) {
            Result.failure(Exception("Network Exception: ${e.message}"))
        } catch (e: Exception) {
            Result.failure(Exception("Unexpected Exception: ${e.message}"))
        }
    }
}
