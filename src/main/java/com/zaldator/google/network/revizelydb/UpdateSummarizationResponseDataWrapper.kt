/*
 * Holds an update result: a required success flag plus an id that may be null.
 */
package com.zaldator.google.network.revizelydb

data class UpdateSummarizationResponseDataWrapper(
    val success: Boolean,
    val id: Int?
)
