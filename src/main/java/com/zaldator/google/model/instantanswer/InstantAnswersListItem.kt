/*
 * Describes one listed question with its answer, status, nullable rating and two Long timestamps.
 */
package com.zaldator.google.model.instantanswer

data class InstantAnswersListItem(
    val Id: String,
    val Question: String,
    val InstantAnswer: String,
    val Status: String,
    val Rating: Int?,
    val CreatedDateTime: Long,
    val UpdatedDateTime: Long
)
