package com.zaldator.google.util.auth

import com.zaldator.google.model.auth.TokenCredentials
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.justanswersso.IZaldaTorSsoProvider
import com.zaldator.google.network.response.justanswersso.AccessAndRefreshTokenResponse

import rx.Observable

/**
 * E-mail and password become an autologin token of the account, which the sign-in service trades
 * for tokens. Errors of any step reach the subscriber as they are.
 */
class TokenCredentialsConverterImp(
    private val ssoProvider: IZaldaTorSsoProvider,
    private val tokenCredentialsStorage: ITokenCredentialsStorage,
    private val networkProvider: INetworkProvider
) : ITokenCredentialsConverter {

    override fun fromAny(
        email: String?,
        password: String?,
        autologinToken: String?,
        tokenCredentials: TokenCredentials?
    ): Observable<TokenCredentials?> = when {
        tokenCredentials != null -> fromTokenCredentials(tokenCredentials).map<TokenCredentials?> { it }
        autologinToken != null -> fromAutologinToken(autologinToken).map<TokenCredentials?> { it }
        email != null && password != null -> fromUsernameAndPassword(email, password).map<TokenCredentials?> { it }
        else -> Observable.just(null)
    }

    override fun fromAutologinToken(autologinToken: String): Observable<TokenCredentials> =
        ssoProvider.exchangeAutologinToken(autologinToken).map { it.toTokenCredentials(null) }

    override fun fromUsernameAndPassword(email: String, password: String): Observable<TokenCredentials> =
        networkProvider.authenticate(null, email, password, null)
            .flatMap { userInfo -> networkProvider.getAutologinTokenWithPhraseCredentials(userInfo.id, email, password) }
            .flatMap { autologinToken -> fromAutologinToken(autologinToken) }

    /**
     * Credentials that are still valid are used as they are. Expired ones are refreshed, and the
     * new ones are stored for the signed-in user they belong to.
     */
    private fun fromTokenCredentials(tokenCredentials: TokenCredentials): Observable<TokenCredentials> {
        if (tokenCredentials.isValid()) {
            return Observable.just(tokenCredentials)
        }
        return ssoProvider.refreshTokens(tokenCredentials.refreshToken)
            .map { it.toTokenCredentials(tokenCredentials.refreshToken) }
            .doOnNext { tokenCredentialsStorage.setTokenCredentials(it) }
    }
}

/**
 * How long before its end an access token is already treated as expired, so that it does not run
 * out on the way to the server.
 */
internal const val ACCESS_TOKEN_EXPIRY_MARGIN_MS = 60_000L

internal fun TokenCredentials.isValid(): Boolean =
    System.currentTimeMillis() < accessTokenValidateTo - ACCESS_TOKEN_EXPIRY_MARGIN_MS

/**
 * The refresh token sent is kept when the answer carries no new one.
 */
internal fun AccessAndRefreshTokenResponse.toTokenCredentials(previousRefreshToken: String?): TokenCredentials =
    TokenCredentials(
        accessToken = accessToken,
        accessTokenValidateTo = System.currentTimeMillis() + expiresIn * 1000,
        refreshToken = refreshToken ?: previousRefreshToken ?: ""
    )
