/*
 * Declares the Retrofit endpoints behind the summary repository: one fetches an LLM completion,
 * and two load and save per-user experiment data. Each is a suspend call returning Response, so a
 * non-2xx status arrives as an unsuccessful Response instead of an exception.
 */
package com.zaldator.google.network.summary.repository

import com.zaldator.google.network.revizelydb.ExperimentDataModelRequest
import com.zaldator.google.network.revizelydb.SaveExperimentDataModelRequest
import com.zaldator.google.network.revizelydb.SummarizationApiResponse
import com.zaldator.google.network.summary.domain.SummaryRequest
import com.zaldator.google.network.summary.domain.SummaryResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface RemoteSummaryDataSource {
    /**
     * The leading slash makes each path resolve from the host root of the base URL.
     */
    @POST("/mobileappapi/v1.0/llm/getcompletion")
    suspend fun getSummary(@Query("jats") autologinToken: String,@Body summaryRequest: SummaryRequest):Response<SummaryResponse>

    @POST("/experiment/loaddata")
    suspend fun getAllSummarizedAnswers(@Body summaryRequest: ExperimentDataModelRequest):Response<SummarizationApiResponse>

    @POST("/experiment/savedata")
    suspend fun updateSummarizedAnswers(@Body summaryRequest: SaveExperimentDataModelRequest):Response<SummarizationApiResponse>
}
