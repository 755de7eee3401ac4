/*
 * Describes one chat entry with its sender, text, chip settings, review flag and optional trust
 * score data.
 */
package com.zaldator.google.network.chatbot.data

import com.zaldator.google.db.trustscore.TrustScoreData

import java.util.UUID

/**
 * The id and timestamp defaults are computed anew for each construction, while copy() carries over
 * the existing values.
 */
data class ChatMessages(
    var from: String,
    var message: String,
    var chatId: String = "",
    var chatCatId: String = "",
    var isLoading: Boolean = false,
    val showChips: Boolean = false,
    val showAiMessage: Boolean = false,
    val chipsButtons: List<ChipsButtons> = emptyList(),
    val chipsType: String = "",
    val randomMessageId: String = UUID.randomUUID().toString(),
    val aiAnswerPosition:Int = 0,
    val reviewInProgress:Boolean = false,
    val trustScoreData: TrustScoreData? = null,
    val timestamp: Long = System.currentTimeMillis()
)
