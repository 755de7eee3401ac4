/*
 * Every getMainService call builds a new OkHttp client and a new Retrofit instance with Gson
 * conversion, so services share no client or connection pool.
 */
package com.zaldator.google.network.logs

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the LogsApi service through Retrofit.
 */
class RetrofitFactory {

    companion object {

        const val baseUrl: String = ""

        private fun getOkHttpInstance(): OkHttpClient {
            val interceptor = HttpLoggingInterceptor()
            // At Level.NONE the interceptor logs nothing.
            interceptor.level = HttpLoggingInterceptor.Level.NONE

            return OkHttpClient
                    .Builder()
                    .addInterceptor(interceptor)
                    .build()
        }


        private fun getRetrofitClient(): Retrofit {
            return Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getOkHttpInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
        }

        fun getMainService(): LogsApi {
            // Retrofit returns a proxy that implements LogsApi's annotated methods.
            return getRetrofitClient().create(LogsApi::class.java)
        }


    }

}
