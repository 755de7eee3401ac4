/*
 * Shared constants for an email response: the data key, two eligibility values and a fallback
 * error message.
 */
package com.zaldator.google.fragment.login.signup

object EmailApiResponse {
    const val KEY_DATA = "Data"
    const val ERROR_MESSAGE = "Something went wrong"
    object Values {
        const val ELIGIBLE_FOR_SUBSCRIPTION = "EligibleForSubscription"
        const val NOT_ELIGIBLE_FOR_SUBSCRIPTION = "NotEligibleForSubscription"
    }
}
