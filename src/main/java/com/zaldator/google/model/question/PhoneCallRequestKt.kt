@file:JvmName("PhoneCallRequestKt")

package com.zaldator.google.model.question

/**
 * Type of the additional service that stands for a customer-requested phone call.
 */
internal const val kPhoneCallServiceType = "CustomerRequestedPhoneCall"
