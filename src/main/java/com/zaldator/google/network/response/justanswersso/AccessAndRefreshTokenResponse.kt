package com.zaldator.google.network.response.justanswersso

import com.squareup.moshi.Json

/**
 * The token endpoint's answer. expiresIn is in seconds from the moment of the answer; a refresh
 * answer may leave out the refresh token, and then the one sent stays valid.
 */
data class AccessAndRefreshTokenResponse(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "expires_in") val expiresIn: Long = 0,
    @Json(name = "refresh_token") val refreshToken: String? = null,
    @Json(name = "token_type") val tokenType: String? = null,
)
