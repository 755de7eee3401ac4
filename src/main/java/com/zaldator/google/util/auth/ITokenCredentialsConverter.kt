package com.zaldator.google.util.auth

import com.zaldator.google.model.auth.TokenCredentials

import rx.Observable

/**
 * Turns whatever the user signed in with into access and refresh tokens.
 */
interface ITokenCredentialsConverter {
    /**
     * Uses the first of: the given credentials (refreshed when expired), the autologin token, the
     * e-mail and password. Emits null when none is given.
     */
    fun fromAny(
        email: String?,
        password: String?,
        autologinToken: String?,
        tokenCredentials: TokenCredentials?
    ): Observable<TokenCredentials?>

    fun fromAutologinToken(autologinToken: String): Observable<TokenCredentials>

    fun fromUsernameAndPassword(email: String, password: String): Observable<TokenCredentials>
}
