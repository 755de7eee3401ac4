/*
 * Extension mappers between the network ChatMessages model and the PearlChatBotMessages database
 * entity. Most fields are passed by position, so each argument order must match its target
 * constructor. toUi names timestamp explicitly and reads chipType where toDb writes chipsType.
 */
package com.zaldator.google.fragment.main.chatbot.util

import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessages
import com.zaldator.google.network.chatbot.data.ChatMessages

fun ChatMessages.toDb() = PearlChatBotMessages(
    randomMessageId,
    from,
    message,
    chatId,
    chatCatId,
    isLoading,
    showChips,
    showAiMessage,
    reviewInProgress,
    chipsButtons,
    chipsType,
    timestamp,
    aiAnswerPosition,
    trustScoreData
)

fun PearlChatBotMessages.toUi() = ChatMessages(
    from,
    message,
    chatId,
    chatCatId,
    isLoading,
    showChips,
    showAiMessage,
    chipsButtons,
    chipType,
    randomMessageId,
    aiAnswerPosition,
    reviewInProgress,
    trustScoreData,
    timestamp = timestamp
)
