/*
 * Times each OkHttp call and logs one analytics event per request: succeed, fail or cancel.
 * Failures that throw IOException are logged in the catch block and rethrown, so callers still see
 * the error. Completed responses are classified by their HTTP success status, and failures get
 * server error details added. Requests whose method is empty are reported to CrashHandler instead
 * of analytics.
 */
package com.zaldator.google.service

import android.util.Log
import com.zaldator.google.util.network.getAnonymizedParamsForAnalytics
import com.zaldator.google.util.network.getApiResponseError
import com.zaldator.google.util.network.getBodyParams
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class RequestsTrackingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val startTime = System.currentTimeMillis()
        val params: MutableMap<String, Any> = mutableMapOf()
        var action: String? = null
        val request = chain.request()
        val response: Response
        var requestDuration: Long
        // The measured duration covers the rest of the chain, including the network round trip.
        try {
            response = chain.proceed(request)
            requestDuration = System.currentTimeMillis() - startTime
            Log.d("OkHttp", "request duration: " + requestDuration + "ms")
        } catch (e: IOException) {
            requestDuration = System.currentTimeMillis() - startTime
            Log.d("OkHttp", "request duration: " + requestDuration + "ms")
            if (request.method.isNotEmpty()) {
                params["method"] = request.method
                request.url.toString().getAnonymizedParamsForAnalytics()?.let { params.putAll(it) }
                params["request_duration"] = requestDuration
                // A cancelled call gets only method, URL params and duration; a failed one also
                // gets error_code -1, marking that no HTTP response exists, plus the body params.
                if (chain.call().isCanceled()) {
                    action = "api_request_cancel"
                } else {
                    action = "api_request_fail"
                    params["error_code"] = -1
                    request.getBodyParams()?.let { params["http_body"] = it }
                }
                action?.let { AnalyticsHandler.log(it, params) }
            }
            // Rethrowing keeps the interceptor transparent to the caller's error handling.
            throw e
        }
        // Responses returned here are passed through untouched.
        if (request.method.isEmpty()) {
            val errorMessage = "Request method is empty, skipping analytics. URL: ${request.url.toString().getAnonymizedParamsForAnalytics()}"
            Log.w("RequestsTrackingInterceptor", errorMessage)
            // Report to the crash handler
            CrashHandler.sendError(Exception("Empty HTTP method in request"), errorMessage)
            return response
        }
        params["method"] = request.method
        request.url.toString().getAnonymizedParamsForAnalytics()?.let { params.putAll(it) }
        params["request_duration"] = requestDuration
        if (response.isSuccessful) {
            action = "api_request_succeed"
        } else {
            action = "api_request_fail"
            val serverError = response.getApiResponseError()
            // A parsed API error's status wins over the HTTP code; for example, a 404 whose body
            // cannot be parsed yields error_code 404 and no server_error.
            params["error_code"] = serverError?.status ?: response.code
            serverError?.let { params["server_error"] = it.errorCode }
            request.getBodyParams()?.let { params["http_body"] = it }
        }
        action?.let { AnalyticsHandler.log(it, params) }
        return response
    }
}
