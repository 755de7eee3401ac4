/*
 * Callback contract taking a question ID and the new unread message count for it.
 */
package com.zaldator.google.fragment.main.home

interface UpdateCountForQuestions {
    fun updateQuestionUnreadMessageCount(questionId: String, count: Int)
}
