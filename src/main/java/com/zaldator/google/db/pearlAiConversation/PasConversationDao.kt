/*
 * Room queries over PasConversation rows, finding them by chatId or local id and mostly scoped to
 * one userId; deleteAll and deleteAllForChatId span every user.
 */
package com.zaldator.google.db.pearlAiConversation

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PasConversationDao {

    /**
     * REPLACE overwrites a row with the same id, while id 0 makes Room generate a new key, adding
     * a row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(conversation: PasConversation)

    /**
     * In SQL, chatId = NULL matches nothing, so rows still lacking a chat id are reachable only
     * through IS NULL here.
     */
    @Query("DELETE FROM PasConversation WHERE chatId IS NULL AND userId = :userId")
    suspend fun deleteConversationsWithoutChatIdForUser(userId: String)

    @Query("DELETE FROM PasConversation WHERE chatId = :chatId")
    suspend fun deleteAllForChatId(chatId: String)

    @Query("SELECT * FROM PasConversation WHERE userId = :userId ORDER BY timestamp DESC")
    suspend fun getAllConversations(userId: String): List<PasConversation>

    /**
     * With no ORDER BY, which row LIMIT 1 returns is unspecified if several match.
     */
    @Query("SELECT * FROM PasConversation WHERE chatId = :chatId AND userId = :userId LIMIT 1")
    suspend fun getConversation(chatId: String, userId: String): PasConversation?

    @Query("DELETE FROM PasConversation")
    suspend fun deleteAll()

    @Query("SELECT * FROM PasConversation WHERE id = :id AND userId = :userId LIMIT 1")
    suspend fun getConversationById(id: Long, userId: String): PasConversation?

    @Query("DELETE FROM PasConversation WHERE userId = :userId")
    suspend fun deleteAllForUser(userId: String)

    @Query("DELETE FROM PasConversation WHERE chatId = :chatId AND userId = :userId")
    suspend fun deleteConversation(chatId: String, userId: String)

    @Query("SELECT EXISTS(SELECT 1 FROM PasConversation WHERE chatId = :chatId AND userId = :userId)")
    suspend fun exists(chatId: String, userId: String): Int // 1 if exists

    @Query("UPDATE PasConversation SET isClosed = :isClosed WHERE chatId = :chatId AND userId = :userId")
    suspend fun updateIsClosed(chatId: String, userId: String, isClosed: Boolean)
}
