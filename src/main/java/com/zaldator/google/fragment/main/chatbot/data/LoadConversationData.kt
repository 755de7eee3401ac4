/*
 * Loads the stored messages and images of the chat named in restoreChat for the given user, and
 * returns null when the repository has none.
 */
package com.zaldator.google.fragment.main.chatbot.data

import com.zaldator.google.db.cbImages.ImageModelDb
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.network.chatbot.data.getChatHistory.RestoreChat

internal suspend fun ChatBotViewModel.loadConversationData(restoreChat: RestoreChat, userId: String): Pair<List<ChatMessages>, List<ImageModelDb>>? {
    return pearlChatBotMessagesRepo.getConversationData(
        chatId = restoreChat.params.ChatId,
        userId = userId
    )
}
