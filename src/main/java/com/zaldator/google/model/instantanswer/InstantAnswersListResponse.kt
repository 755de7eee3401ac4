/*
 * Wraps a list of InstantAnswersListItem with a success flag and nullable message.
 */
package com.zaldator.google.model.instantanswer

data class InstantAnswersListResponse(
    val Data: List<InstantAnswersListItem>,
    val Success: Boolean,
    val Message: String?
)
