package com.zaldator.google.db.question

import com.zaldator.google.db.messages.MessageDbHelper
import com.zaldator.google.model.question.Question

/**
 * Stores the questions the app shows, one row per question id.
 */
object QuestionDbHelper {

    /**
     * Queued on MessageDbHelper's write thread, after any message writes queued before it. A
     * stored question keeps the unread count MessageDbHelper keeps from the stored read flags; a
     * new one starts with the expert messages the server has not marked read.
     */
    fun insertQuestions(question: Question, questionsRepo: QuestionsRepo) {
        val questionId = question.questionId ?: return
        val unread = question.messages.orEmpty().count { it.authorId != question.customerId && !it.isRead }
        val questionText = question.text.orEmpty()
        val isActive = question.isActiveQuestion
        MessageDbHelper.runInOrder {
            val stored = questionsRepo.getQuestion(questionId)
            questionsRepo.insertQuestions(QuestionsDto(questionId, questionText, stored?.count ?: unread, isActive))
        }
    }
}
