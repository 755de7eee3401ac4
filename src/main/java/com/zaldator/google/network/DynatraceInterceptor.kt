package com.zaldator.google.network

import com.dynatrace.android.agent.Dynatrace
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Times every call through this client with Dynatrace and tags it so the server side can match the
 * request to this timing.
 */
class DynatraceInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // A fresh tag per call; the same value goes in the header and keys the timing below.
        val requestTag = Dynatrace.getRequestTag()
        val webRequestTiming = Dynatrace.getWebRequestTiming(requestTag)

        // Add the request tag header
        val request = originalRequest.newBuilder()
            .addHeader(Dynatrace.getRequestTagHeader(), requestTag)
            .build()

        // Start the timing
        webRequestTiming.startWebRequestTiming()
        var response: Response
        try {
            // Proceed with the request
            response = chain.proceed(request)

            // Stop the timing with details from the response
            webRequestTiming.stopWebRequestTiming(
                originalRequest.url.toUrl(),
                response.code,
                response.message
            )
        } catch (e: Exception) {
            // Stop the timing with error information if the request fails
            webRequestTiming.stopWebRequestTiming(originalRequest.url.toUrl(), -1, e.toString())
            e.printStackTrace()
            // Rethrown after the timing is closed, so callers still see the failure and no timing
            // is left open.
            throw e
        }
        return response
    }
}
