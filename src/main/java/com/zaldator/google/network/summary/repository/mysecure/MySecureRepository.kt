/*
 * Contract for accepting or rejecting an additional service. All inputs may be null, and outcomes
 * come back as a Result rather than thrown.
 */
package com.zaldator.google.network.summary.repository.mysecure

import com.zaldator.google.network.summary.domain.SummaryResponse

interface MySecureRepository {
    suspend fun acceptPremiumService(
        questionId: String?,
        customerId: String?,
        autologinToken: String?
    ): Result<SummaryResponse>

    suspend fun rejectPremiumService(
        questionId: String?,
        customerId: String?,
        autologinToken: String?
    ): Result<SummaryResponse>
}
