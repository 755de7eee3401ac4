/*
 * Declares the Retrofit endpoints for accepting or rejecting an additional service. Both post the
 * same request body and hand back the raw response, which the repository then interprets.
 */
package com.zaldator.google.network.summary.repository.mysecure

import com.zaldator.google.network.request.PremiumServiceRequest
import com.zaldator.google.network.summary.domain.SummaryResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface MySecureDataSource {
    /**
     * Retrofit leaves out the jats query parameter when the token is null, so the call still goes
     * out without it.
     */
    @POST("mobileappapi/v1.0/additionalservice/accept")
    suspend fun acceptPremiumService(
        @Query("jats") autologinToken: String?,
        @Body requestBody: PremiumServiceRequest
    ): Response<SummaryResponse>

    @POST("mobileappapi/v1.0/additionalservice/reject")
    suspend fun rejectPremiumService(
        @Query("jats") autologinToken: String?,
        @Body requestBody: PremiumServiceRequest
    ): Response<SummaryResponse>
}
