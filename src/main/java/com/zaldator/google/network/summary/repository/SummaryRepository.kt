/*
 * Declares the summary operations that callers depend on; each is a suspend function that reports
 * its outcome as a Result instead of throwing, and SummaryRepoImpl backs them with network calls.
 */
package com.zaldator.google.network.summary.repository

import com.zaldator.google.network.revizelydb.SummarizedQuestionEntity
import com.zaldator.google.network.revizelydb.UpdateSummarizationResponseDataWrapper
import com.zaldator.google.network.summary.domain.SummaryRequest
import com.zaldator.google.network.summary.domain.SummaryResponse

interface SummaryRepository{
    suspend fun getSummary(autologinToken: String,summaryRequest: SummaryRequest) : Result<SummaryResponse>

    /**
     * A success may hold a null list as well as an empty one.
     */
    suspend fun getAllSummarizedAnswers(universalUserId: String): Result<List<SummarizedQuestionEntity>?>

    suspend fun updateSummarizedAnswers(universalUserId: String,summarizedAnswersList:List<SummarizedQuestionEntity>): Result<UpdateSummarizationResponseDataWrapper>

}
