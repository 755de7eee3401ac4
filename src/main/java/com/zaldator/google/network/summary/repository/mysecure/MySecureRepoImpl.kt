/*
 * Wraps the accept and reject endpoints so callers get a Result instead of a raw response or a
 * thrown exception. Each method builds the same request from the question and customer IDs and
 * calls the data source. It then maps every outcome into a Result: success with the body, or
 * failure carrying an HTTP code, or -1 when there is none.
 */
package com.zaldator.google.network.summary.repository.mysecure

import com.zaldator.google.network.request.PremiumServiceRequest
import com.zaldator.google.network.summary.domain.SummaryResponse
import java.io.IOException
import retrofit2.HttpException

class MySecureRepoImpl(
    private val mySecureDataSource: MySecureDataSource,
) : MySecureRepository {

    /**
     * Failure type for every path except a successful response with a null body, which fails with
     * a plain Exception. The code is the HTTP status, or -1 for network and other exceptions.
     */
    class ApiResponseError(val code: Int, message: String) : Exception(message)

    override suspend fun acceptPremiumService(
        questionId: String?,
        customerId: String?,
        autologinToken: String?
    ): Result<SummaryResponse> {
        /**
         * Null IDs are sent as empty strings; the call is never skipped.
         */
        val request = PremiumServiceRequest(questionId ?: "", customerId ?: "")
        return try {
            val response = mySecureDataSource.acceptPremiumService(autologinToken, request)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("Response body is null"))
            } else {
                val errorCode = response.code()
                // For example, a 403 with body text gives ApiResponseError(403, that text).
                // Without an error body, the message is "Unknown error".
                val errorMessage = response.errorBody()?.string() ?: "Unknown error"
                Result.failure(ApiResponseError(errorCode, errorMessage))
            }
        } catch (e: HttpException) {
            // HttpException is caught before the general Exception so its status code is kept. The
            // last catch turns any other exception into code -1.
            Result.failure(ApiResponseError(e.code(), "HTTP Exception: ${e.message()}"))
        } catch (e: IOException) {
            Result.failure(ApiResponseError(-1, "Network Exception: ${e.message}"))
        } catch (e: Exception) {
            Result.failure(ApiResponseError(-1, "Unexpected Exception: ${e.message}"))
        }
    }

    /**
     * Same mapping as acceptPremiumService against the reject endpoint; change both together to
     * keep their errors consistent.
     */
    override suspend fun rejectPremiumService(
        questionId: String?,
        customerId: String?,
        autologinToken: String?
    ): Result<SummaryResponse> {
        val request = PremiumServiceRequest(questionId ?: "", customerId ?: "")
        return try {
            val response = mySecureDataSource.rejectPremiumService(autologinToken, request)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("Response body is null"))
            } else {
                val errorCode = response.code()
                val errorMessage = response.errorBody()?.string() ?: "Unknown error"
                Result.failure(ApiResponseError(errorCode, errorMessage))
            }
        } catch (e: HttpException) {
            Result.failure(ApiResponseError(e.code(), "HTTP Exception: ${e.message()}"))
        } catch (e: IOException) {
            Result.failure(ApiResponseError(-1, "Network Exception: ${e.message}"))
        } catch (e: Exception) {
            Result.failure(ApiResponseError(-1, "Unexpected Exception: ${e.message}"))
        }
    }

}
