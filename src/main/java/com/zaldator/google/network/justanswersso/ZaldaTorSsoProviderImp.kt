/*
 * Implements the token provider by calling the token endpoint API with a client id, secret and
 * scope read from string resources. The two Observable methods wrap a blocking call in
 * Observable.create and share executeRequestToTokenEndpoint, which turns the Retrofit response
 * into onNext and onCompleted or into onError. The suspend method executes the same refresh call
 * directly and throws instead. parseErrorBody is the common error path: it reads a failed
 * response's body with Moshi and builds an exception whose message names the grant type.
 */
package com.zaldator.google.network.justanswersso

import android.content.Context
import android.util.Base64

import com.zaldator.google.R
import com.zaldator.google.network.response.justanswersso.AccessAndRefreshTokenErrorResponse
import com.zaldator.google.network.response.justanswersso.AccessAndRefreshTokenResponse
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import retrofit2.Call
import retrofit2.Response

import rx.Observable
import rx.Subscriber

class ZaldaTorSsoProviderImp(private val api: ZaldaTorSsoAPI, private val context: Context) :
    IZaldaTorSsoProvider {

    private val REFRESH_TOKEN_GRANT_TYPE = "refresh_token"
    private val EXCHANGE_JATS_GRANT_TYPE = "jats_exchange"
    private val TOKEN_ERROR_MESSAGE_PREFIX =
        "ZaldaTorSsoProviderImp: Request to token endpoint with grant_type:"
    /**
     * Resources are read once, at construction; the secret resource holds Base64 text and is
     * decoded here, so every request sends the decoded value.
     */
    private val stsClientId: String = context.getString(R.string.sts_client_id)
    private val stsClientSecret: String =
        decodeSecret(context.getString(R.string.sts_client_secret))
    private val stsClientScope: String = context.getString(R.string.sts_client_scope)

    override fun refreshTokens(refreshToken: String): Observable<AccessAndRefreshTokenResponse> {
        // Nothing is sent until subscription, and every subscription runs a new blocking request
        // on the subscribing thread.
        return Observable.create { subscriber ->
            val call = api.refreshTokens(
                stsClientId, stsClientSecret, refreshToken, REFRESH_TOKEN_GRANT_TYPE,
                stsClientScope
            )
            executeRequestToTokenEndpoint(REFRESH_TOKEN_GRANT_TYPE, call, subscriber)
        }
    }

    override suspend fun refreshTokensSync(refreshToken: String): AccessAndRefreshTokenResponse {
        val call = api.refreshTokens(
            clientId = stsClientId,
            clientSecret = stsClientSecret,
            refreshToken = refreshToken,
            grantType = REFRESH_TOKEN_GRANT_TYPE,
            clientScope = stsClientScope
        )
        val response = call.execute()
        if (response.isSuccessful) {
            // A successful response with a null body throws NullPointerException here.
            return response.body()!!
        } else {
            // Every non-2xx code, 400 included, goes through parseErrorBody here, unlike the
            // Observable path.
            throw parseErrorBody(response, REFRESH_TOKEN_GRANT_TYPE)
        }
    }

    override fun exchangeAutologinToken(autologinToken: String): Observable<AccessAndRefreshTokenResponse> {
        return Observable.create { subscriber ->
            val call = api.autologinTokenExchange(
                stsClientId, stsClientSecret, autologinToken,
                EXCHANGE_JATS_GRANT_TYPE, stsClientScope
            )
            executeRequestToTokenEndpoint(EXCHANGE_JATS_GRANT_TYPE, call, subscriber)
        }
    }

    private fun executeRequestToTokenEndpoint(
        grantType: String,
        call: Call<AccessAndRefreshTokenResponse>,
        subscriber: Subscriber<in AccessAndRefreshTokenResponse>
    ) {
        try {
            val response = call.execute()
            // On success the body is emitted and the stream is completed; a null body is passed to
            // onNext unchanged.
            if (response.isSuccessful) {
                subscriber.onNext(response.body())
                subscriber.onCompleted()
            } else {
                // A 400 is reported as the localized session-expired message without reading the
                // error body, and an analytics event records the code, the HTTP message and the
                // grant type.
                if (response.code() == 400) {
                    subscriber.onError(RuntimeException(context.getString(R.string.session_expired)))
                    AnalyticsHandler.log(
                        "api_request_unauthorized_token_error",
                        mapOf(
                            "error_code" to response.code(),
                            "error" to response.message(),
                            "grant_type" to grantType
                        )
                    )
                } else {
                    subscriber.onError(parseErrorBody(response, grantType))
                }
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }

    private fun parseErrorBody(
        response: Response<AccessAndRefreshTokenResponse>,
        grantType: String
    ): Exception {
        // The body stream can be read only once, so it is turned into a string a single time here.
        val errorBodyString = response.errorBody()?.string()

        if (errorBodyString == null) {
            val errorMessage = "$TOKEN_ERROR_MESSAGE_PREFIX $grantType failed."
            return RuntimeException(errorMessage)
        }

        try {
            val errorResponse =
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    .adapter(AccessAndRefreshTokenErrorResponse::class.java)
                    .fromJson(errorBodyString)

            // For example, if the parsed error is invalid_grant with the description expired, the
            // message ends with "refresh_token failed : invalid_grant, expired"; when fromJson
            // returns null, both parts print as null.
            val errorMessage = "$TOKEN_ERROR_MESSAGE_PREFIX $grantType failed" +
                " : ${errorResponse?.error}, ${errorResponse?.errorDescription}"

            return RuntimeException(errorMessage)
        } catch (e: Exception) {
            CrashHandler.log("$TOKEN_ERROR_MESSAGE_PREFIX $grantType failed : $e")
            return e
        }
    }

    private fun decodeSecret(encodedSecret: String): String {
        // toByteArray and the String constructor both use UTF-8, and Base64.DEFAULT decoding
        // accepts line breaks. Invalid Base64 throws IllegalArgumentException, which happens
        // during construction.
        val bytes: ByteArray = encodedSecret.toByteArray()
        return String(Base64.decode(bytes, Base64.DEFAULT))
    }
}
