package com.zaldator.google.network.response.justanswersso

import com.squareup.moshi.Json

/**
 * The token endpoint's body for a refused request.
 */
data class AccessAndRefreshTokenErrorResponse(
    @Json(name = "error") val error: String? = null,
    @Json(name = "error_description") val errorDescription: String? = null,
)
