/*
 * Declares storage operations for cached question pages: insert, lookup by page number or question
 * id, a live stream of all pages, and clearing.
 */
package com.zaldator.google.db.questionPage

import com.zaldator.google.model.question.Question
import com.zaldator.google.model.question.QuestionPage
import kotlinx.coroutines.flow.Flow

interface QuestionPageRepo {
    suspend fun insertQuestionPage(page: QuestionPage)
    suspend fun getQuestionPage(page: Int): QuestionPage?
    fun getAllQuestionPages(): Flow<List<QuestionPage>>
    suspend fun getQuestionById(questionId: String): Question?
    suspend fun cleanAll()
}
