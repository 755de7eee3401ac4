/*
 * Holds the premium-service offer status, optional message and API code.
 */
package com.zaldator.google.fragment.qna.psOffer

data class PremiumServiceState(
    val status: PremiumServiceStatus = PremiumServiceStatus.IDLE,
    val message: String? = null,
    val apiStatusCode: Int? = null
)
