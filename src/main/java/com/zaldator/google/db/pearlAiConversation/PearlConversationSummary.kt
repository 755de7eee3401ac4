package com.zaldator.google.db.pearlAiConversation

import com.zaldator.google.db.trustscore.TrustScoreData

/**
 * One stored PAS conversation as the inbox lists it: its first message as the title, and the trust
 * score of its latest message, if any.
 */
data class PearlConversationSummary(
    val chatId: String,
    val firstMessage: String,
    val isClosed: Boolean,
    val timestamp: Long,
    val messageCount: Int,
    val trustScoreData: TrustScoreData?,
    val status: ConversationStatus,
)
