/*
 * Builds the OkHttp client for these calls with one 120-second limit for connecting, writing and
 * reading. It adds three application interceptors, which run in the order they are added: request
 * tracking sees the request before the User-Agent header is added, and the Dynatrace interceptor
 * then runs on the changed request.
 */
package com.zaldator.google.network.justanswersso

import android.content.Context

import com.zaldator.google.network.DynatraceInterceptor
import com.zaldator.google.service.RequestsTrackingInterceptor

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

object ZaldaTorSsoHttpClientFactory {
    private const val TIMEOUT_SECONDS = 120L

    @JvmStatic
    fun getOkHttpClient(context: Context): OkHttpClient {
        val build = OkHttpClient
            .Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(RequestsTrackingInterceptor())

        build.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val newBuilder = chain.request().newBuilder()
                // addHeader appends rather than replaces, so this value is added alongside any
                // User-Agent the request already carries.
                newBuilder.addHeader(
                    "User-Agent",
                    "Android Customers App"
                )

                return chain.proceed(newBuilder.build())
            }
        })

        build.addInterceptor(DynatraceInterceptor())
        return build.build()
    }
}
