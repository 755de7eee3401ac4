/*
 * Turns a finished Retrofit Response into callbacks. checkResponse sends a 2xx body to an RxJava 1
 * Subscriber and then completes it, or wraps the failed response in an HttpException for both
 * onError and the subscriber. checkResponseOnly follows the same branching without a subscriber.
 */
package com.zaldator.google.network.logs

import android.content.Context
import com.zaldator.google.prefs.Prefs
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Response
import rx.Subscriber

class ResponseHandler<T>(
        val response: Response<T>,
        var logsApi: LogsApi,
        var context: Context
) {

    companion object {
        @JvmStatic
        fun getOkHttpInstance(): OkHttpClient {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.NONE

            return OkHttpClient.Builder()
                    .addInterceptor(interceptor).build()
        }
    }

    var prefs: Prefs = Prefs(context)

    @JvmOverloads
    fun checkResponse(
            subscriber: Subscriber<in T>,
            onSuccess: () -> Unit = {},
            onError: (HttpException) -> Unit = {},
    ) {
        if (response.isSuccessful) {
            subscriber.onNext(response.body())
            // onSuccess runs after onNext but before onCompleted, so the value has been emitted
            // and the stream is still open.
            onSuccess()
            subscriber.onCompleted()
        } else {
            val error = HttpException(response)
            // The caller's onError sees the same exception instance before the subscriber is
            // terminated with it.
            onError(error)
            subscriber.onError(error)
        }
    }

    @JvmOverloads
    fun checkResponseOnly(
            onSuccess: () -> Unit = {},
            onError: (HttpException) -> Unit = {},
    ) {
        if (response.isSuccessful) {
            onSuccess()
        } else {
            onError(HttpException(response))
        }
    }
}
