/*
 * Holds the length cap and the parameter names that the request-body logging helper truncates to
 * or drops before joining parameters.
 */
package com.zaldator.google.util.network

internal object OkhttpConstants {
    const val MAX_PARAM_VALUE_LENGTH = 40

    val SENSITIVE_PARAMS = setOf(
        "Text",
        "Email",
        "Password",
        "CardNumber",
        "ExpiryMonth",
        "ExpiryYear",
        "CVV",
        "BillingAddress",
        "Zip",
        "client_secret",
        "refresh_token",
        "jats"
    )
}
