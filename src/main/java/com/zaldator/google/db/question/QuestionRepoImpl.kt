/*
 * Adapts a QuestionDao to the QuestionsRepo interface. The suspend insert and the lookup by id
 * switch their DAO calls onto the IO dispatcher. The list read is submitted to a single-thread
 * executor, and the caller blocks until it returns.
 */
package com.zaldator.google.db.question

import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QuestionRepoImpl(
    private val questionDao: QuestionDao
): QuestionsRepo {
    override suspend fun insertQuestions(questionsDto: QuestionsDto) {
        return withContext(Dispatchers.IO){
            questionDao.insertQuestions(questionsDto)
        }
    }

    // Runs the query on a separate thread and blocks until the result is available.
    override fun getAllQuestions(): List<QuestionsDto> {
        return Executors.newSingleThreadExecutor().submit(
            Callable<List<QuestionsDto>>{
                questionDao.getQuestionsList()
            }
        ).get()
    }

    override suspend fun getQuestion(id: String): QuestionsDto? {
        return withContext(Dispatchers.IO){
            questionDao.getQuestion(id)
        }
    }
}
