package com.zaldator.google.network.guest

import com.squareup.moshi.Json

/**
 * Data model for creating a new guest user
 */
data class GuestUserRequestModel (
    @Json(name = "Email") var email: String?,
    @Json(name = "Password") var password: String?,
    @Json(name = "IsMarketingEmailAllowed") var isMarketingAllowed: Boolean = false
)
