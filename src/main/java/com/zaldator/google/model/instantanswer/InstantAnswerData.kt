/*
 * Holds an instant answer's text and its ID, nested inside InstantAnswerResponse.
 */
package com.zaldator.google.model.instantanswer

data class InstantAnswerData(
    val InstantAnswerText: String,
    val ID: String
)
