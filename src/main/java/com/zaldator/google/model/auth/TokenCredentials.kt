/*
 * Access and refresh tokens, with the access token's expiry held as a Long.
 */
package com.zaldator.google.model.auth

data class TokenCredentials(
    val accessToken: String,
    val accessTokenValidateTo: Long,
    val refreshToken: String,
)
