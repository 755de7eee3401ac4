/*
 * Implements the repository over MySecureComAPI. The email check passes the provider's Response
 * through unchanged. The other two methods turn a non-null 2xx body into its toString() text and
 * turn a non-2xx status or a null body into a failure with a prefixed message. They catch
 * HttpException, IOException and then any other Exception in that order, so these failures reach
 * callers as Result values rather than exceptions.
 */
package com.zaldator.google.network.mobileAppApi

import com.zaldator.google.network.guest.FreeQuestion
import com.zaldator.google.network.videocalls.MySecureComAPI
import com.zaldator.google.util.LogUtil
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException

class MobileAppApiRepository @Inject constructor(
        private val mobileAppApiProvider: MySecureComAPI,
) : IMobileAppApiRepo {


    /**
     * This call has no try block, so any exception the provider throws propagates to the caller.
     */
    override suspend fun checkEmailAvailability(email: String) = mobileAppApiProvider.checkEmailAvailability(email)

    override suspend fun getMobileConfig(): kotlin.Result<String> =
            try {
                val response = mobileAppApiProvider.getMobileConfig()
                // isSuccessful is true only for status codes 200 to 299.
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        // The text depends entirely on the body type's toString().
                        kotlin.Result.success(body.toString()) // Return the response body as a string
                    } else {
                        kotlin.Result.failure(Exception("Error while parsing Config: No data"))
                    }
                } else {
                    response.errorBody()?.string()?.let {
                        kotlin.Result.failure(Exception("Error while parsing Config: No data"))
                    } ?: run {
                        kotlin.Result.failure(Exception("Error while parsing Config: No data"))
                    }
                }
            } catch (e: HttpException) {
                // Retrofit's message() gives the status message, for example "Not Found" for a
                // 404, so the result reads "HTTP Exception: Not Found". The general Exception
                // catch must stay last, or it would take these cases first.
                kotlin.Result.failure(Exception("HTTP Exception: ${e.message()}"))
            } catch (e: IOException) {
                kotlin.Result.failure(Exception("Network Exception: ${e.message}"))
            } catch (e: Exception) {
                // Throwable.message can be null, which yields "Unexpected Exception: null".
                kotlin.Result.failure(Exception("Unexpected Exception: ${e.message}"))
            }


    /**
     * The three ids go into one FreeQuestion payload. authorization is sent as apiKey together with
     * autologinToken.
     */
    override suspend fun postFreeQuestion(
            pendingQuestionId: String,
            customerId: String,
            chatId: String,
            autologinToken: String,
            authorization: String
    ): kotlin.Result<String> =
            try {
                LogUtil.e("Posting under autologinToken")
                // The FreeQuestion arguments are positional, so reordering the three ids would
                // swap their fields in the payload.
                val payload = FreeQuestion(pendingQuestionId, customerId, chatId)
                // Named arguments make this call independent of the parameter order in
                // MySecureComAPI.
                val response = mobileAppApiProvider.postFreeQuestion(
                        authorization = authorization,
                        autologinToken = autologinToken,
                        request = payload
                )

                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // As with the config call, the success text is the body's toString().
                        kotlin.Result.success(responseBody.toString())
                    } else {
                        kotlin.Result.failure(Exception("Error while posting free question: No data"))
                    }
                } else {
                    // Report the error body text when the server sent one
                    response.errorBody()?.string()?.let { errorBody ->
                            kotlin.Result.failure(Exception("Error while posting free question:: $errorBody"))
                    } ?: kotlin.Result.failure(Exception("Error while posting free question"))
                }
            } catch (e: HttpException) {
                kotlin.Result.failure(Exception("HTTP Exception: ${e.message()}"))
            } catch (e: IOException) {
                kotlin.Result.failure(Exception("Network Exception: ${e.message}"))
            } catch (e: Exception) {
                kotlin.Result.failure(Exception("Unexpected Exception: ${e.message}"))
            }

}
