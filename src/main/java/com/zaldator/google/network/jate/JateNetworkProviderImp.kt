/*
 * Implements IJateNetworkProvider over JateAPI with two error models: additional services run a
 * blocking Call inside an RxJava Observable and pass its outcome to ResponseHandler, while the
 * fulfillment report folds failures into a Kotlin Result.
 */
package com.zaldator.google.network.jate

import android.content.Context
import com.zaldator.google.network.jate.model.FulfilmentResponse
import com.zaldator.google.network.logs.LogsApi
import com.zaldator.google.network.logs.ResponseHandler
import com.zaldator.google.network.response.AdditionalServicesResponse
import retrofit2.Call
import retrofit2.HttpException
import rx.Observable
import java.io.IOException

class JateNetworkProviderImp(
	private val api: JateAPI,
	private val logsApi: LogsApi,
	private val context: Context
) : IJateNetworkProvider {

	override fun getAdditionalServices(questionId: String?, expertId: String?, couponCode: String?): Observable<AdditionalServicesResponse> {
		// This block runs on each subscription, on the subscribing thread, so every subscriber
		// triggers its own blocking request.
		return Observable.create {
			try {
				val nextRatingIssueAdcallback: Call<AdditionalServicesResponse> = api.getAdditionalServices(questionId,expertId,couponCode)
				val response = nextRatingIssueAdcallback.execute()
				// The subscriber is handed to ResponseHandler, so emitting to it is left there;
				// anything thrown goes to onError.
				ResponseHandler(response, logsApi, context).checkResponse(it)
			} catch (e: Throwable) {
				it.onError(e)
			}
		}
	}


	override suspend fun getFulfillmentReport(requestId: String?, customerId: String?): Result<FulfilmentResponse> {
		return try {
			val fulfillmentResponse = api.getFulfillmentReport(requestId, customerId)
			if (fulfillmentResponse.isSuccessful) {
				val responseBody = fulfillmentResponse.body()
				if (responseBody != null) {
					Result.success(responseBody)
				} else {
					Result.failure(Exception("Response body is null"))
				}
			} else {
				// Non-2xx statuses land here instead of throwing, because the endpoint returns
				// Response; string() consumes the error body.
				val errorBody = fulfillmentResponse.errorBody()?.string()
				if (errorBody != null) {
					Result.failure(Exception("Response is not successful: $errorBody"))
				} else {
					Result.failure(Exception("Response is not successful and error body is null"))
				}
			}
		} catch (e: HttpException) {
			// The specific catches come before Exception, which would otherwise match both; each
			// failure keeps only the message text.
			Result.failure(Exception("HTTP Exception: ${e.message()}"))
		} catch (e: IOException) {
			Result.failure(Exception("Network Exception: ${e.message}"))
		} catch (e: Exception) {
			Result.failure(Exception("Unexpected Exception: ${e.message}"))
		}
	}



}
