/*
 * Pairs a question id with a customer id under camelCase JSON keys for Moshi.
 */
package com.zaldator.google.network.request

import com.squareup.moshi.Json

data class PremiumServiceRequest(
    @Json(name = "questionId")
    val questionId: String,
    @Json(name = "customerId")
    val customerId: String
)
