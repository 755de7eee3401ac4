/*
 * Callback through which Session passes a question's summarized answer and phone-call flag.
 */
package com.zaldator.google.interfaces

interface SummarizationQuestionsState {
    fun updateSummarizationQuestionState(questionId: String, summarizedAnswer: String, isPhoneCallEnabled: Boolean)
}
