/*
 * Builds a summary request whose Usecase is "ConversationSummary" unless the caller passes another
 * value.
 */
package com.zaldator.google.network.summary.domain

data class SummaryRequest(
    val PromptUserContent: String,
    val Usecase: String = "ConversationSummary"
)
