package com.zaldator.google.model.question

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.squareup.moshi.Json

/**
 * One page of the user's questions, as the API sends it and as it is kept in the questionPage
 * table, one row per page number. count is the number of questions on this page.
 */
@Entity(tableName = "questionPage")
class QuestionPage {
    @PrimaryKey
    @Json(name = "Page")
    var page: Int = 0

    @Json(name = "TotalPages")
    var totalPages: Int = 0

    @Json(name = "Count")
    var count: Int = 0

    @ColumnInfo(name = "questions_list")
    @Json(name = "Questions")
    var questions: List<Question> = emptyList()
}
