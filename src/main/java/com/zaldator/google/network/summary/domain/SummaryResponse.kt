/*
 * Models a summary reply with non-null data and success, and a message typed Any.
 */
package com.zaldator.google.network.summary.domain

data class SummaryResponse(
    val data: String,
    val message: Any,
    val success: Boolean
)
