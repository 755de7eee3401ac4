/*
 * Holds optional extra tracking parameters; every field defaults to null.
 */
package com.zaldator.google.network.trackingApi.domain

data class Parameters(
    val ga_registered_uuid: String? = null,
)
