package com.zaldator.google.network.logs

import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.util.ProvideBuildVersion

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import okhttp3.Interceptor
import okhttp3.ResponseBody
import okhttp3.Response
import retrofit2.Call
import retrofit2.Callback

/**
 * Reports every failed API call (HTTP 400 and above) and every failed assertion to the logs
 * service. Reports go out in the background on the logs service's own client, and their own
 * failures are dropped. URLs are reported without their query, which can carry tokens.
 */
class LogsInterceptor(
    private val logsApi: LogsApi,
    private val prefs: IPrefs
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.code >= 400) {
            val url = request.url.newBuilder().query(null).build().toString()
            send(
                LEVEL_ERROR,
                "HTTP ${request.method} $url answered ${response.code}",
                "HTTP {Method} {Url} answered {StatusCode}",
                url,
                response.code.toString()
            )
        }
        return response
    }

    private fun send(level: String, message: String, template: String, url: String?, statusCode: String?) {
        val item = LogsModelItem(
            clientApp = CLIENT_APP,
            appVersion = ProvideBuildVersion.getVersionName(),
            url = url,
            statusCode = statusCode,
            userId = prefs.currentUser?.id,
            level = level,
            timestamp = timestamp(),
            message = message,
            messageTemplate = template
        )
        try {
            logsApi.sendLogs(listOf(item)).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                    response.body()?.close()
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                }
            })
        } catch (e: Exception) {
            // A report that cannot even be queued is dropped.
        }
    }

    private fun timestamp(): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date())

    companion object {
        private const val CLIENT_APP = "Android Customers App"
        private const val LEVEL_ERROR = "Error"
        private const val LEVEL_WARNING = "Warning"

        /**
         * The instance the app builds; assertions are reported through it once it is set.
         */
        private var instance: LogsInterceptor? = null

        fun initialize(logsInterceptor: LogsInterceptor) {
            instance = logsInterceptor
        }

        fun logAssertionFailure(description: String, location: String) {
            instance?.send(
                LEVEL_WARNING,
                "Assertion failed: $description at $location",
                "Assertion failed: {Description} at {Location}",
                null,
                null
            )
        }
    }
}
