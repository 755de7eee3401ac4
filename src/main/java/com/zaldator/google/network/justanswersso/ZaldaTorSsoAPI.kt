package com.zaldator.google.network.justanswersso

import com.zaldator.google.network.response.justanswersso.AccessAndRefreshTokenResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The token endpoint of the sign-in service: both grants are form posts to the same path.
 */
interface ZaldaTorSsoAPI {

    @FormUrlEncoded
    @POST("connect/token")
    fun refreshTokens(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String,
        @Field("scope") clientScope: String
    ): Call<AccessAndRefreshTokenResponse>

    /**
     * Trades an autologin token (jats) for an access and refresh token pair.
     */
    @FormUrlEncoded
    @POST("connect/token")
    fun autologinTokenExchange(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("jats") autologinToken: String,
        @Field("grant_type") grantType: String,
        @Field("scope") scope: String
    ): Call<AccessAndRefreshTokenResponse>
}
