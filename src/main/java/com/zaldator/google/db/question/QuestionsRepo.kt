/*
 * Declares question storage: suspend insert and lookup by id, and a non-suspend list read.
 */
package com.zaldator.google.db.question

interface QuestionsRepo {
    suspend fun insertQuestions(questionsDto: QuestionsDto)

    fun getAllQuestions(): List<QuestionsDto>

    suspend fun getQuestion(id: String): QuestionsDto?

}
