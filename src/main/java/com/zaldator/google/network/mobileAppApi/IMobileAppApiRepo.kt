/*
 * Suspend contract for mobile app API calls: the email check returns the raw Response, the others
 * return kotlin.Result text.
 */
package com.zaldator.google.network.mobileAppApi

import retrofit2.Response

interface IMobileAppApiRepo {
    suspend fun checkEmailAvailability(email: String): Response<Map<String, Any>>
    suspend fun getMobileConfig(): kotlin.Result<String>
    suspend fun postFreeQuestion(pendingQuestionId: String, customerId: String, chatId: String, autologinToken: String, authorization: String): kotlin.Result<String>

}
