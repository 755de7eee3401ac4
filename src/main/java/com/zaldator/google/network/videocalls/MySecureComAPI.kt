/*
 * Retrofit declaration of the HTTP endpoints for video-call rooms, phone calls, instant answers,
 * free questions, mobile config, email eligibility and account deletion. Most endpoints pass the
 * autologin token as the jats query parameter. The Call-returning methods only build a request
 * that the caller must execute or enqueue. The suspend methods return a Response wrapping an
 * untyped map, so callers check the status and read keys themselves.
 */
package com.zaldator.google.network.videocalls

import com.zaldator.google.model.instantanswer.InstantAnswerResponse
import com.zaldator.google.model.instantanswer.InstantAnswerUpdateRequest
import com.zaldator.google.model.instantanswer.InstantAnswersListResponse
import com.zaldator.google.model.instantanswer.UserQuestionRequest
import com.zaldator.google.network.guest.FreeQuestion
import com.zaldator.google.network.request.DeleteAccountRequest
import com.zaldator.google.network.request.RequestPhoneCallRequest
import com.zaldator.google.network.response.ResponseSuccess
import com.zaldator.google.network.response.videocalls.RoomAccessToken
import com.zaldator.google.network.response.videocalls.VideoCallRoomStatusResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface MySecureComAPI {


    @GET("/videocalls/v1/room")
    fun getVideoCallsRoomStatus(@Query("questionId") questionId: String, @Query("expertId") expertId: String, @Query("jats") autologinToken: String): Call<VideoCallRoomStatusResponse?>

    /**
     * Needs an identityName that the provider's getRoomAccessToken does not take, so the
     * implementation must supply it.
     */
    @GET("/videocalls/v1/token")
    fun getRoomAccessToken(@Query("roomId") roomId: String, @Query("identityName") identityName: String, @Query("jats") autologinToken: String): Call<RoomAccessToken?>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * slash-prefixed paths resolve from the host root.
     */
    @POST("mobileappapi/v1.0/additionalservice/phonecall")
    fun requestPhoneCall(@Query("jats") autologinToken: String, @Body request: RequestPhoneCallRequest): Call<ResponseSuccess?>

    @POST("/ia-api/InstantAnswers")
    fun generateInstantAnswer(@Query("jats") autologinToken: String, @Body requestBody: UserQuestionRequest?): Call<InstantAnswerResponse>

    @GET("/ia-api/InstantAnswers")
    fun getAllInstantAnswers(@Query("userId") userId: String, @Query("jats") autologinToken: String): Call<InstantAnswersListResponse>

    @PUT("/ia-api/InstantAnswers")
    fun updateInstantAnswer(@Query("jats") autologinToken: String, @Body requestBody: InstantAnswerUpdateRequest?): Call<ResponseSuccess>

    /**
     * The Partner header defaults to com, so callers normally pass only the authorization value,
     * the token and the body.
     */
    @POST("/mobileappapi/v1.0/question/freequestion")
    suspend fun postFreeQuestion(
        @Header("Partner") partner: String="com",
        @Header("Authorization") authorization: String,
        @Query("jats") autologinToken: String,
        @Body request: FreeQuestion?
    ): Response<Map<String, Any>>


    /**
     * Takes no token or other parameters.
     */
    @GET("/mobileappapi/v1.0/config/mobile")
    suspend fun getMobileConfig(): Response<Map<String, Any>>

    @GET("/mobileappapi/v1.0//User/AccountEligibilityStatus")
    suspend fun checkEmailAvailability(
        @Query("email") email: String
    ): Response<Map<String, Any>>

    /**
     * Also relative to the base URL's path, like requestPhoneCall.
     */
    @POST("mobileappapi/v1.0/user/createuserdeletionrequest")
    fun deleteAccount(@Query("jats") autologinToken: String, @Body request: DeleteAccountRequest): Call<ResponseSuccess?>
}
