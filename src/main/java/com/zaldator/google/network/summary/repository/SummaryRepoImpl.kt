/*
 * Wraps RemoteSummaryDataSource calls in Kotlin Result values, so errors from the network layer
 * reach callers as failures instead of thrown exceptions. Each method follows the same shape: call
 * the endpoint, unwrap a successful body, and turn a null body, an error status or a caught
 * exception into a failure with a text message. The two experiment methods wrap the user id in a
 * fixed request envelope. They move the entity list as JSON text through Gson, parsing nested JSON
 * strings from the reply's d field. Each parse builds a fresh Gson, so calls share no state.
 */
package com.zaldator.google.network.summary.repository

import com.google.gson.Gson
import com.zaldator.google.network.revizely.Experiments
import com.zaldator.google.network.revizelydb.ExperimentDataModelRequest
import com.zaldator.google.network.revizelydb.InnerResponseDataWrapper
import com.zaldator.google.network.revizelydb.SaveExperimentDataModelRequest
import com.zaldator.google.network.revizelydb.SummarizedQuestionEntity
import com.zaldator.google.network.revizelydb.UpdateSummarizationResponseDataWrapper
import com.zaldator.google.network.summary.domain.SummaryRequest
import com.zaldator.google.network.summary.domain.SummaryResponse

import java.io.IOException

import retrofit2.HttpException

class SummaryRepoImpl(private val remoteSummaryDataSource: RemoteSummaryDataSource): SummaryRepository {

    /**
     * Returns success only when the status is 2xx and the body is present; a 2xx reply with no
     * body becomes a failure with its own message.
     */
    override suspend fun getSummary(autologinToken: String,summaryRequest: SummaryRequest): Result<SummaryResponse> {

        return try {
            val response = remoteSummaryDataSource.getSummary(autologinToken,summaryRequest)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("Response body is null"))
            } else {
                // The error body is read as text into the message; for example, a 500 with body
                // "oops" yields "Response is not successful: oops".
                response.errorBody()?.string()?.let {
                    Result.failure(Exception("Response is not successful: $it"))
                } ?: Result.failure(Exception("Response is not successful and error body is null"))
            }
        } catch (e: HttpException) {
            // The narrower catches sit before Exception; with the order flipped, every error would
            // be reported as an Unexpected Exception.
            Result.failure(Exception("HTTP Exception: ${e.message()}"))
        } catch (e: IOException) {
            Result.failure(Exception("Network Exception: ${e.message}"))
        } catch (e: Exception) {
            Result.failure(Exception("Unexpected Exception: ${e.message}"))
        }
    }

    override suspend fun getAllSummarizedAnswers(universalUserId: String): Result<List<SummarizedQuestionEntity>?> {
        // Fixed literal strings and the QUESTION_SUMMARY_IN_CHAT variation id scope the lookup to
        // this user's data for that experiment.
        val model = ExperimentDataModelRequest("RevizelyVariation", Experiments.QUESTION_SUMMARY_IN_CHAT.variationId, "User", universalUserId)
        return try {
            val response = remoteSummaryDataSource.getAllSummarizedAnswers(model)
            if (response.isSuccessful) {
                response.body()?.let {
                    // The entities arrive as a JSON string nested inside the response payload
                    val summarizedAnswersListResponse = Gson().fromJson(
                        it.d,
                        InnerResponseDataWrapper::class.java
                    ).data?.Data
                    // Data is itself a JSON array string. Gson returns null for null input, so a
                    // missing Data yields success(null) rather than a failure, which matches the
                    // nullable result type. Data = "[]" yields an empty list.
                    val summarizedAnswersList =
                        Gson().fromJson(
                            summarizedAnswersListResponse,
                            Array<SummarizedQuestionEntity>::class.java
                        )?.toList()
                    Result.success(summarizedAnswersList)
                } ?: Result.failure(Exception("Response body is null"))
            } else {
                response.errorBody()?.string()?.let {
                    Result.failure(Exception("Response is not successful: $it"))
                } ?: Result.failure(Exception("Response is not successful and error body is null"))
            }
        } catch (e: HttpException) {
            Result.failure(Exception("HTTP Exception: ${e.message()}"))
        } catch (e: IOException) {
            Result.failure(Exception("Network Exception: ${e.message}"))
        } catch (e: Exception) {
            Result.failure(Exception("Unexpected Exception: ${e.message}"))
        }
    }

    override suspend fun updateSummarizedAnswers(universalUserId: String,summarizedAnswersList:List<SummarizedQuestionEntity>): Result<UpdateSummarizationResponseDataWrapper> {
        // The whole list is sent as one JSON string, tagged by the "JSON" literal in the request;
        // an empty list goes out as "[]".
        val summarizedAnswersString = Gson().toJson(summarizedAnswersList)
        val variationId =  Experiments.QUESTION_SUMMARY_IN_CHAT.variationId
        val model = SaveExperimentDataModelRequest("RevizelyVariation", variationId, "User", universalUserId,"JSON",summarizedAnswersString)
        return try {
            val response = remoteSummaryDataSource.updateSummarizedAnswers(model)
            if (response.isSuccessful) {
                response.body()?.let {
                    // Here d is decoded straight into the wrapper, a single parse, while the load
                    // path needs two.
                    val summarizedAnswersListResponse = Gson().fromJson(
                        it.d,
                        UpdateSummarizationResponseDataWrapper::class.java
                    )
                    Result.success(summarizedAnswersListResponse)
                } ?: Result.failure(Exception("Response body is null"))
            } else {
                response.errorBody()?.string()?.let {
                    Result.failure(Exception("Response is not successful: $it"))
                } ?: Result.failure(Exception("Response is not successful and error body is null"))
            }
        } catch (e: HttpException) {
            Result.failure(Exception("HTTP Exception: ${e.message()}"))
        } catch (e: IOException) {
            Result.failure(Exception("Network Exception: ${e.message}"))
        } catch (e: Exception) {
            Result.failure(Exception("Unexpected Exception: ${e.message}"))
        }
    }
}
