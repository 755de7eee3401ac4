package com.zaldator.google.db.messages

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Stored in messages, one row per messageId.
 */
@Entity(tableName = "messages")
data class MessageDto(
    @PrimaryKey var messageId: String,
    @ColumnInfo(name = "questionID") var questionId: String,
    @ColumnInfo(name = "read") var messageRead: Boolean = false,
    @ColumnInfo(name = "messageText") var text: String,
    var fromExpert: Boolean,
    )
