package com.zaldator.google.db.question

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface QuestionDao {
    /**
     * A stored row with the same questionId is replaced, so saving a question again overwrites its
     * text, unread count and active flag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertQuestions(questionsDto: QuestionsDto)

    /**
     * Blocks the calling thread until the rows are read.
     */
    @Query("SELECT * FROM questions")
    fun getQuestionsList(): List<QuestionsDto>

    @Query("SELECT * FROM questions WHERE questionId = :id")
    suspend fun getQuestion(id: String): QuestionsDto?
}
