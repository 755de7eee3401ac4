package com.zaldator.google.util.auth

/**
 * Called on the network threads for every request that carries an access token.
 */
interface IAccessTokenProvider {
    /**
     * A token that is still valid, refreshed first when it has expired; null without a signed-in
     * user with tokens, or when the refresh fails.
     */
    fun getLatestAccessToken(): String?
}
