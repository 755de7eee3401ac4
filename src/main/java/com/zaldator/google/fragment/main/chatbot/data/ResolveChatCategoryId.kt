/*
 * Looks up the saved conversation by chat id and the view model's own userId, and returns its
 * category id, or null when none is stored.
 */
package com.zaldator.google.fragment.main.chatbot.data

import com.zaldator.google.db.pearlAiConversation.PasConversation
import com.zaldator.google.network.chatbot.data.getChatHistory.RestoreChat

internal suspend fun ChatBotViewModel.resolveChatCategoryId(restoreChat: RestoreChat): String? {
    val pasConversation: PasConversation? = pearlChatBotMessagesRepo.getSinglePASConversation(restoreChat.params.ChatId, userId)
    if (pasConversation != null) {
        return pasConversation.chatCategoryId
    } else {
        return null
    }

}
