package com.zaldator.google.util.auth

import com.zaldator.google.model.auth.TokenCredentials

/**
 * Holds the signed-in user's access and refresh tokens.
 */
interface ITokenCredentialsStorage {
    fun getTokenCredentials(): TokenCredentials?

    /**
     * Does nothing while no user is signed in.
     */
    fun setTokenCredentials(tokenCredentials: TokenCredentials?)
}
