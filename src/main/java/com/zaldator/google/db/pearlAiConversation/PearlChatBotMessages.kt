/*
 * Defines the Room row for one chatbot message in ja_google_chat_bot_messages. Chip buttons are
 * stored through PearlChipsButtonsConverter, and the trust-score fields are flattened into columns
 * with a trust_ prefix.
 */
package com.zaldator.google.db.pearlAiConversation

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.network.chatbot.data.ChipsButtons
import java.util.UUID

/**
 * Unless an id is passed in, each new instance gets a fresh random UUID key, so rebuilding a
 * message without its old id inserts a new row instead of replacing the old one.
 */
@Entity(tableName = "ja_google_chat_bot_messages")
@TypeConverters(PearlChipsButtonsConverter::class)
data class PearlChatBotMessages(
    @PrimaryKey val randomMessageId: String = UUID.randomUUID().toString(),
    var from: String,
    var message: String,
    var chatId: String = "",
    var chatCatId: String = "",
    var isLoading: Boolean = false,
    val showChips: Boolean = false,
    val showAiMessage: Boolean = false,
    val reviewInProgress: Boolean = false,  // Track if this is in-progress review
    val chipsButtons: List<ChipsButtons> = emptyList(),
    val chipType: String = "",
    val timestamp: Long,
    val aiAnswerPosition: Int = 0,
    @Embedded(prefix = "trust_") val trustScoreData: TrustScoreData? = null
)
