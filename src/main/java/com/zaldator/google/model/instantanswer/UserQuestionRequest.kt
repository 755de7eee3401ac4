/*
 * Pairs a question's text with the id of the user asking it.
 */
package com.zaldator.google.model.instantanswer

data class UserQuestionRequest(
    val questionText: String,
    val userId: String
)
