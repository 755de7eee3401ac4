/*
 * Implements the repository over QuestionPageDao. Each suspending call is moved onto
 * Dispatchers.IO, while the stream of all pages is returned unchanged.
 */
package com.zaldator.google.db.questionPage

import com.zaldator.google.model.question.Question
import com.zaldator.google.model.question.QuestionPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class QuestionPageRepoImpl(private val questionPageDao: QuestionPageDao) : QuestionPageRepo {

    override suspend fun insertQuestionPage(page: QuestionPage) {
        withContext(Dispatchers.IO) {
            questionPageDao.upsertAll(page)
        }
    }

    override suspend fun getQuestionPage(page: Int): QuestionPage? {
        return withContext(Dispatchers.IO) {
            questionPageDao.getQuestionPage(page)
        }
    }

    override fun getAllQuestionPages(): Flow<List<QuestionPage>> {
        return questionPageDao.getAllQuestionPages()
    }

    override suspend fun getQuestionById(questionId: String): Question? {
        return withContext(Dispatchers.IO) {
            // Takes one snapshot of the stream with first(), then scans the pages in order and
            // returns the first question whose id matches, or null if none matches.
            questionPageDao.getAllQuestionPages()
                .first()
                .firstNotNullOfOrNull { page -> page.questions.find { it.questionId == questionId } }
        }
    }

    override suspend fun cleanAll() {
        withContext(Dispatchers.IO) {
            questionPageDao.cleanAll()
        }
    }
}
