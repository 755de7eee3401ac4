/*
 * Updates or inserts the current question by its id, and does nothing when no question is loaded.
 */
package com.zaldator.google.fragment.qna

internal suspend fun QnaChatFragment.updateQuestionIfLoaded() {
    question?.let { _question ->
        questionsManager.updateOrInsertQuestion(_question.getQuestionId()!!)
    }
}
