/*
 * Retrofit service definition for the experiment endpoints; every call except requestAllVariations
 * sends the mobile-app header and passes the autologin token as the jats query parameter.
 */
package com.zaldator.google.network.revizely

import com.zaldator.google.network.response.VariationData

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface RevizelyAPI {

    @GET("/instantanswer")
    fun getInstantAnswer(
        @Header("X-JAMobileApp") header: String,
        @Query("jats") autologinToken: String?,
        @Query("userid") userID: String?,
        @Query("re.v3") forceVariation: String?
    ): Call<ResponseBody>

    @GET("/gptchatbotv3")
    fun getChatBot(
        @Header("X-JAMobileApp") header: String,
        @Query("jats") autologinToken: String?,
        @Query("userid") userID: String?,
        @Query("re.v3") forceVariation: String?
    ): Call<ResponseBody>

    /**
     * The screen name is sent as the AppActionName header, not as a query; Retrofit omits that
     * header when the value is null.
     */
    @GET("/androidappassignment")
    fun getExperiments(
        @Header("X-JAMobileApp") header: String,
        @Query("jats") autologinToken: String?,
        @Query("userid") userID: String?,
        @Header("AppActionName") screenName: String?
    ): Call<ResponseBody>

    /**
     * This call has no relative path, so the full URL is supplied per call, and the token goes in
     * an Authorization-Token header instead of the query.
     */
    @GET
    fun requestAllVariations(
        @Url url: String,
        @Header("Authorization-Token") autologinToken: String,
        @Query("experimentId") experimentId: String
    ): Call<List<VariationData>>
}
