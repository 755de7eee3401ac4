/*
 * Contract for the Jate calls: additional services come back as an RxJava Observable, and the
 * fulfillment report as a suspend call returning a Kotlin Result.
 */
package com.zaldator.google.network.jate

import com.zaldator.google.network.jate.model.FulfilmentResponse
import com.zaldator.google.network.response.AdditionalServicesResponse
import rx.Observable

interface IJateNetworkProvider {
	fun getAdditionalServices(
		questionId: String?,
		expertId: String?,
		couponCode: String?
	): Observable<AdditionalServicesResponse>


	suspend fun getFulfillmentReport(
		requestId: String?,
		customerId: String?
	): Result<FulfilmentResponse>

}
