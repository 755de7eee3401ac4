/*
 * Fulfillment report body; every field is nullable, and most are typed Any.
 */
package com.zaldator.google.network.jate.model

data class FulfilmentResponse(
	val additionalServiceId: Any?,
	val answers: Any?,
	val expertId: Any?,
	val isAvailable: Boolean?,
	val isRequestFulfilled: Boolean?,
	val questionId: Any?,
	val submittedById: Any?

)
