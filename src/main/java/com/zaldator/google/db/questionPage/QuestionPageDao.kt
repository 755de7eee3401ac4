/*
 * Room access for the questionPage table. upsertAll replaces conflicting rows. Reads come three
 * ways: as a paged source, as one page by number, or as a Flow of all rows. cleanAll empties the
 * table.
 */
package com.zaldator.google.db.questionPage

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zaldator.google.model.question.QuestionPage
import kotlinx.coroutines.flow.Flow

@Dao
interface QuestionPageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(questionPage: QuestionPage)

    @Query(value = "SELECT * FROM questionPage")
    fun pagingSource(): PagingSource<Int, QuestionPage>

    @Query(value = "SELECT * FROM questionPage WHERE page = :page")
    suspend fun getQuestionPage(page: Int): QuestionPage?

    @Query(value = "SELECT * FROM questionPage")
    fun getAllQuestionPages(): Flow<List<QuestionPage>>

    @Query(value = "DELETE FROM questionPage")
    suspend fun cleanAll()
}
