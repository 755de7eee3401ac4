/*
 * Bundles question, customer, phone number, expert and category ids for a phone call request under
 * capitalized JSON keys; only ExpertId is nullable.
 */
package com.zaldator.google.network.request

import com.squareup.moshi.Json

data class RequestPhoneCallRequest(
    @Json(name = "QuestionId")
    val QuestionId: String,
    @Json(name = "CustomerId")
    val CustomerId: String,
    @Json(name = "PhoneNumber")
    val PhoneNumber: String,
    @Json(name = "ExpertId")
    val ExpertId: String?,
    @Json(name = "CategoryId")
    val CategoryId: String
)
