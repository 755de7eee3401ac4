/*
 * Turns OkHttp requests and responses into short text for logs and error handling. getBodyParams
 * reads form fields directly or, for any other body, serializes it through getBodyAsString and
 * parses it as a JSON object, then drops sensitive names and truncates values. getApiResponseError
 * peeks the response body and hands it to ApiResponseError.fromJson.
 */
package com.zaldator.google.util.network

import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.service.CrashHandler
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject

internal fun Request.getBodyParams(): String? {
    try {
        when (val body = body) {
            is FormBody -> {
                // Example: fields user=abcdef and Password=x give "user=abcdef"; a value longer
                // than MAX_PARAM_VALUE_LENGTH keeps only its first 40 characters.
                val params = (0 until body.size)
                    .asSequence()
                    .filterNot { body.name(it) in OkhttpConstants.SENSITIVE_PARAMS }
                    .joinToString(",") { index ->
                        "${body.name(index)}=${body.value(index).take(OkhttpConstants.MAX_PARAM_VALUE_LENGTH)}"
                    }
                // A form with no fields, or with only sensitive ones, yields null rather than an
                // empty string.
                return params.takeIf { it.isNotEmpty() }
            }

            else -> {
                val jsonString = getBodyAsString()
                if (!jsonString.isNullOrEmpty()) {
                    // A body that is not a JSON object throws here, and the catch turns that into
                    // a null result.
                    val json = JSONObject(jsonString)
                    val params = json.keys()
                        .asSequence()
                        .filterNot { it in OkhttpConstants.SENSITIVE_PARAMS }
                        .joinToString(",") { key ->
                            "$key=${json.optString(key, "").take(OkhttpConstants.MAX_PARAM_VALUE_LENGTH)}"
                        }
                    return params.takeIf { it.isNotEmpty() }
                }
            }
        }
    } catch (e: Exception) {
        // Ignore
    }
    return null
}

fun Request.getBodyAsString(): String? {
    try {
        body?.let { requestBody ->
            val buffer = Buffer()
            // writeTo copies the body into an in-memory buffer, which is then decoded as UTF-8.
            requestBody.writeTo(buffer)
            val jsonString = buffer.readUtf8()
            if (jsonString.isNotEmpty()) {
                return jsonString
            }
        }
    } catch (e: Exception) {
        return null
    }
    return null
}

internal fun Response.getApiResponseError(): ApiResponseError? = try {
    // peekBody leaves the original body unconsumed, so the response can still be read after this
    // call.
    val jsonString = peekBody(Long.MAX_VALUE).string()
    if (jsonString.isEmpty()) {
        null
    } else {
        ApiResponseError.fromJson(jsonString)
    }
} catch (e: Exception) {
    CrashHandler.sendError(e, "Error parsing error response: ${e.message}")
    null
}
