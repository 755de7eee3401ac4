/*
 * Room row for the questions table, keyed by questionId, with count stored under the unreadCount
 * column.
 */
package com.zaldator.google.db.question

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "questions")
data class QuestionsDto(
    @PrimaryKey var questionId: String,
    @ColumnInfo var questionText: String,
    @ColumnInfo(name = "unreadCount") var count: Int,
    @ColumnInfo var isActive : Boolean,
)
