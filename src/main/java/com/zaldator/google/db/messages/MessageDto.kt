package com.zaldator.google.db.messages

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Stored in message_table, one row per messageId.
 */
@Entity(tableName = "message_table")
data class MessageDto(
    @PrimaryKey var messageId: String,
    var questionId: String,
    var messageRead: Boolean = false,
    var text: String,
    var fromExpert: Boolean,
    )
