/*
 * Carries an answer id and a status, plus a rating that may be null.
 */
package com.zaldator.google.model.instantanswer

data class InstantAnswerUpdateRequest(
    val id: String,
    val rating: Int?,
    val status: String
)
