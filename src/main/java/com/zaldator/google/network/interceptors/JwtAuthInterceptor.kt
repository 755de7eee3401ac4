/*
 * Adds an X-AccessToken header to outgoing OkHttp requests, except for Retrofit methods annotated
 * with NoAccessToken or when no token is available.
 */
package com.zaldator.google.network.interceptors

import com.zaldator.google.util.auth.IAccessTokenProvider
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation

/**
 * This interceptor appends the latest non null access token into all the outgoing requests,
 * except calls marked with [NoAccessToken].
 */
class JwtAuthInterceptor(
    private val accessTokenProvider: IAccessTokenProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Retrofit tags the requests it builds with an Invocation; an untagged request finds no
        // annotation and gets the header.
        val invocation = request.tag(Invocation::class.java)
        val methodAnnotation = invocation?.method()?.getAnnotation(NoAccessToken::class.java)

        if (methodAnnotation != null) {
            return chain.proceed(request)
        }

        val latestAccessToken = accessTokenProvider.getLatestAccessToken()

        // Without a token the request is sent unchanged.
        if (latestAccessToken == null) {
            return chain.proceed(request)
        }

        return chain.proceed(appendAccessTokenHeader(request, latestAccessToken))

    }

    private fun appendAccessTokenHeader(request: Request, accessToken: String): Request {
        // header replaces any existing X-AccessToken value rather than adding a second one.
        return request.newBuilder()
            .header("X-AccessToken", accessToken)
            .build()
    }
}
