package com.zaldator.google.util.auth

import com.zaldator.google.network.justanswersso.IZaldaTorSsoProvider
import com.zaldator.google.service.CrashHandler

import kotlinx.coroutines.runBlocking

/**
 * Reads the stored tokens and, when the access token has expired, refreshes the pair on the
 * calling (network) thread and stores the new one. Synchronized, so parallel requests refresh
 * once.
 */
class AccessTokenProviderImp(
    private val ssoProvider: IZaldaTorSsoProvider,
    private val tokenCredentialsStorage: ITokenCredentialsStorage
) : IAccessTokenProvider {

    @Synchronized
    override fun getLatestAccessToken(): String? {
        val credentials = tokenCredentialsStorage.getTokenCredentials() ?: return null
        if (credentials.isValid()) {
            return credentials.accessToken
        }
        if (credentials.refreshToken.isEmpty()) {
            return null
        }
        return try {
            val response = runBlocking { ssoProvider.refreshTokensSync(credentials.refreshToken) }
            val refreshed = response.toTokenCredentials(credentials.refreshToken)
            tokenCredentialsStorage.setTokenCredentials(refreshed)
            refreshed.accessToken
        } catch (e: Exception) {
            CrashHandler.log("AccessTokenProviderImp: token refresh failed: ${e.message}")
            null
        }
    }
}
