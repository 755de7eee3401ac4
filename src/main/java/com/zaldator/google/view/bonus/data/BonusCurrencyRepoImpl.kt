/*
 * Calls the conversion endpoint with a key read from string resources and turns every outcome into
 * a Result instead of throwing. A successful response with a non-null body becomes a success. A
 * missing body, an unsuccessful status or a caught exception becomes a failure whose message names
 * which case occurred.
 */
package com.zaldator.google.view.bonus.data

import android.content.Context
import com.zaldator.google.R
import com.zaldator.google.view.bonus.domain.BonusCurrencyApi
import com.zaldator.google.view.bonus.domain.BonusCurrencyConverterRequest
import com.zaldator.google.view.bonus.domain.BonusCurrencyConverterResponse
import java.io.IOException
import retrofit2.HttpException

class BonusCurrencyRepoImpl(private val api: BonusCurrencyApi, private val context: Context) : BonusCurrencyRepo {


    override suspend fun convertBonusCurrency(bonusCurrencyConverterRequest: BonusCurrencyConverterRequest): Result<BonusCurrencyConverterResponse> {
        return try {
            // The key is read from resources on every call and sent as the key query parameter.
            val apiKey = context.getString(R.string.api_key)
            val response = api.convertBonusCurrency(apiKey,bonusCurrencyConverterRequest)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Result.success(body)
                } else {
                    // A successful status with no parsed body is still reported as a failure.
                    Result.failure(Exception("Response body is null"))
                }
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    // The error body text is read once here and embedded in the failure message.
                    val errorString = errorBody.string()
                    Result.failure(Exception("Response is not successful: $errorString"))
                } else {
                    Result.failure(Exception("Response is not successful and error body is null"))
                }
            }
        } catch (e: HttpException) {
            // message() here is Retrofit's HTTP status message, not the Throwable message used
            // below.
            Result.failure(Exception("HTTP Exception: ${e.message()}"))
        } catch (e: IOException) {
            Result.failure(Exception("Network Exception: ${e.message}"))
        } catch (e: Exception) {
            // Any other exception also ends as a failure, so callers only need to inspect the
            // Result.
            Result.failure(Exception("Unexpected Exception: ${e.message}"))
        }
    }

}
