/*
 * Wraps price limit Data with a success flag and an optional message.
 */
package com.zaldator.google.model.question

data class QuestionPriceResponse(
    val Data: Data,
    val success: Boolean,
    val message: String?
)
