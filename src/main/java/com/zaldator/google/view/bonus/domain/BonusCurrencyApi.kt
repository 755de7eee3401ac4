/*
 * Retrofit definition of the conversion call: a POST with the request as JSON body and the key as
 * query parameter.
 */
package com.zaldator.google.view.bonus.domain

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface BonusCurrencyApi {

    @POST("/api.1/finance/convertandroundmoney.json")
    suspend fun convertBonusCurrency(@Query("key") apiKey: String,@Body requestBody: BonusCurrencyConverterRequest): Response<BonusCurrencyConverterResponse>
}
