/*
 * Declares Room operations on the messages table: an insert that replaces conflicting rows,
 * lookups of all messages or by message id, question id and read flag, and a delete of every row.
 * Some operations suspend and the rest block the caller.
 */
package com.zaldator.google.db.messages

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessage(messageDto: MessageDto)

    @Query("SELECT * FROM messages")
    fun getAllMessages(): List<MessageDto>

    @Query("SELECT * FROM messages WHERE messageId = :id")
    suspend fun getMessage(id: String): MessageDto?

    @Query("SELECT * FROM messages WHERE questionID = :questionId")
    fun getAllMessageWithQuestionId(questionId: String): List<MessageDto>

    /**
     * msgRead is matched exactly as given, so passing false selects the unread rows.
     */
    @Query("SELECT * FROM messages WHERE read = :msgRead")
    fun getAllUnreadMessage(msgRead: Boolean): List<MessageDto>

    @Query("SELECT * FROM messages WHERE questionID = :questionId AND read = :msgRead")
    fun getAllUnreadMessageWithQuestionId(questionId: String, msgRead: Boolean): List<MessageDto>

    @Query("DELETE FROM messages")
    suspend fun clearAll()
}
