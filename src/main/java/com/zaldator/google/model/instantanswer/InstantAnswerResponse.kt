/*
 * Wraps one InstantAnswerData with a success flag and a nullable message.
 */
package com.zaldator.google.model.instantanswer

data class InstantAnswerResponse(
    val Data: InstantAnswerData,
    val Success: Boolean,
    val Message: String?
)
