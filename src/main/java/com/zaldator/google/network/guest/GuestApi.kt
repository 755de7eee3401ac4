/*
 * Retrofit contract for guest account calls that creates an account, authenticates by header and
 * fetches an autologin token by account id. The two suspend calls return a Response, so callers
 * can check the status before reading the body.
 */
package com.zaldator.google.network.guest

import com.zaldator.google.network.response.CreatedUser
import com.zaldator.google.network.response.UserInfo
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GuestApi {

    /**
     * The query flags default to false and the creation reason to a fixed tag, so callers usually
     * pass only the body.
     */
    @POST("/api.1/accounts.json")
    suspend fun createUser(
        @Body newUser: GuestUserRequestModel,
        @Query("useusercurrency") useusercurrency: Boolean = false,
        @Query("useuserculture") useuserculture: Boolean = false,
        @Query("creationreason") creationReason: String = "PearlAiSearchMobileNative",
    ): Response<CreatedUser>

    /**
     * X-Authorization defaults to "Enable"; the attempt source has no default and must always be
     * given.
     */
    @GET("/api.1/authenticate.json")
    suspend fun authenticate(
        @Header("Authorization") authorizationHeader: String,
        @Header("X-Authorization") xAuthorizationHeader: String = "Enable",
        @Header("X-AuthenticationAttemptSource") attemptSource: String,
    ): Response<UserInfo>

    /**
     * Not suspend: it returns a Call with an untyped body, which the caller must execute or
     * enqueue itself.
     */
    @GET("/api.1/accounts/{accountId}/autologintoken.json")
    fun getAutologinTokenWithAuthorizationHeader(
        @Header("Authorization") authorizationHeader: String,
        @Path("accountId") accountId: String
    ): Call<Any>
}
