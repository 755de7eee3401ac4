/*
 * Declares the token operations: refreshing tokens from a refresh token, either as an Rx
 * Observable or as a suspend call that may throw IOException, and exchanging an autologin token
 * for tokens.
 */
package com.zaldator.google.network.justanswersso

import com.zaldator.google.network.response.justanswersso.AccessAndRefreshTokenResponse

import java.io.IOException

import rx.Observable

interface IZaldaTorSsoProvider {
    fun refreshTokens(refreshToken: String): Observable<AccessAndRefreshTokenResponse>
    @Throws(IOException::class)
    suspend fun refreshTokensSync(refreshToken: String): AccessAndRefreshTokenResponse
    fun exchangeAutologinToken(autologinToken: String): Observable<AccessAndRefreshTokenResponse>
}
