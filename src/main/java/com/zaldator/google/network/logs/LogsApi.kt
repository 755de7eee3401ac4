/*
 * Posts a batch of log entries as one request body; the Call sends nothing until executed.
 */
package com.zaldator.google.network.logs

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * API for sending logs.
 */
interface LogsApi {
    @POST("/mobile")
    fun sendLogs(
        @Body logsInfo: List<LogsModelItem>,
    ): Call<ResponseBody>
}
