/*
 * Holds one route entry as four required, non-null strings that are compared by value.
 */
package com.zaldator.google.network.revizely.model

data class ExperimentRouteDataItem(
    val e: String,
    val ln: String,
    val n: String,
    val v: String
)
