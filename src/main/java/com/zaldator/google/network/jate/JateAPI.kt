/*
 * Declares the Retrofit endpoints behind the Jate provider: a blocking Call for a question's
 * additional services, and a suspend call for a request's fulfillment report.
 */
package com.zaldator.google.network.jate

import com.zaldator.google.network.jate.model.FulfilmentResponse
import com.zaldator.google.network.response.AdditionalServicesResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface JateAPI {
	@GET("api.1/questions/{questionId}/additionalservices.json")
	fun getAdditionalServices(@Path("questionId") questionId: String?,
	                          @Query("expertid") expertId: String?,
	                          @Query("couponCode") couponCode: String?): Call<AdditionalServicesResponse>



	/**
	 * The customerId argument is sent as the expertId query parameter, whose casing differs from
	 * the expertid used above.
	 */
	@GET("api.1/additionalservices/{requestId}/fulfillmentreport.json")
	suspend fun getFulfillmentReport(
		@Path("requestId") requestId: String?,
		@Query("expertId") customerId: String?
	): Response<FulfilmentResponse>


}
