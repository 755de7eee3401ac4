/*
 * Builds the OkHttpClient for the experiment service with long timeouts, a session cookie jar, and
 * interceptors that add app headers and request tracking to every call.
 */
package com.zaldator.google.network.revizely

import android.content.Context

import com.zaldator.google.network.DynatraceInterceptor
import com.zaldator.google.service.RequestsTrackingInterceptor
import com.zaldator.google.util.ProvideBuildVersion

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

object RevizelyHttpClientFactory {

    /**
     * The same limit applies to connect, write and read, so a stalled call can wait up to two
     * minutes in each phase.
     */
    private const val TIMEOUT_SECONDS = 120L

    @JvmStatic
    fun getOkHttpClient(context: Context?): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        builder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        // Context must be non-null here; a null value throws NullPointerException when the client
        // is built.
        builder.cookieJar(SessionCookieManager(context!!))
        builder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request().newBuilder()
                // Removing first leaves a single User-Agent, because addHeader appends rather than
                // replaces.
                request.removeHeader("User-Agent")
                request.addHeader("User-Agent", "Android Customers App")
                request.addHeader("AppVersion", ProvideBuildVersion.getVersionName())
                return chain.proceed(request.build())
            }
        })
        builder.addInterceptor(RequestsTrackingInterceptor())
        builder.addInterceptor(DynatraceInterceptor())

        return builder.build()
    }
}
