/*
 * Room data access for the chatbot message table. Inserts replace rows that share a
 * randomMessageId, reads per chatId come back ordered by timestamp, and deletes work by chat, by
 * id or for the whole table. getMessagesFlow emits again whenever the table changes, while the
 * suspend queries each return a single snapshot.
 */
package com.zaldator.google.db.pearlAiConversation

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface PearlChatBotMessagesDao {

    /**
     * If a row with the same randomMessageId already exists, it is replaced in full.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: PearlChatBotMessages)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<PearlChatBotMessages>)

    @Query("SELECT * FROM ja_google_chat_bot_messages")
    suspend fun getAllMessages(): List<PearlChatBotMessages>

    /**
     * The result includes the empty string when any message kept the default chatId.
     */
    @Query("SELECT DISTINCT chatId FROM ja_google_chat_bot_messages")
    suspend fun getAllChatIds(): List<String>

    @Query("SELECT * FROM ja_google_chat_bot_messages WHERE chatId = :chatId ORDER BY timestamp ASC")
    fun getMessagesFlow(chatId: String): Flow<List<PearlChatBotMessages>>

    @Query("SELECT * FROM ja_google_chat_bot_messages WHERE chatId = :chatId ORDER BY timestamp ASC")
    suspend fun getMessagesForChat(chatId: String): List<PearlChatBotMessages>

    /**
     * Returns chats that have at least one message with showAiMessage set whose text does not
     * contain Question ID. SQLite LIKE ignores ASCII case.
     */
    @Query("SELECT DISTINCT chatId FROM ja_google_chat_bot_messages WHERE showAiMessage = 1 AND message NOT LIKE '%Question ID%'")
    suspend fun getAllActiveReviewQuestionIds(): List<String>

    @Query("DELETE FROM ja_google_chat_bot_messages WHERE chatId = :chatId")
    suspend fun clearChat(chatId: String)

    /**
     * Returns null when the chat has no messages, and the latest-message query behaves the same
     * way.
     */
    @Query("SELECT * FROM ja_google_chat_bot_messages WHERE chatId = :chatId ORDER BY timestamp ASC LIMIT 1")
    suspend fun getFirstMessageForChat(chatId: String): PearlChatBotMessages?

    @Query("SELECT * FROM ja_google_chat_bot_messages WHERE chatId= :chatId ORDER BY timestamp DESC LIMIT 1")
    suspend fun getLatestMessageForChat(chatId: String): PearlChatBotMessages?

    @Query("DELETE FROM ja_google_chat_bot_messages")
    suspend fun deleteAll()

    /**
     * Deleting an id that is not in the table changes nothing.
     */
    @Query("DELETE FROM ja_google_chat_bot_messages WHERE randomMessageId = :id")
    suspend fun deleteMessageById(id: String)

    /**
     * Returns 0 for a chatId that has no rows.
     */
    @Query("SELECT COUNT(*) FROM ja_google_chat_bot_messages WHERE chatId = :chatId")
    suspend fun getMessageCountForChat(chatId: String): Int

}
