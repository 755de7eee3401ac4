/*
 * Writes a message list to the message repository, each copy stamped with the given chat id; an
 * empty chat id skips the write without logging.
 */
package com.zaldator.google.fragment.main.chatbot.data

import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.util.LogUtil

internal suspend fun updateChatListMessages(
    chatId: String,
    messageList: List<ChatMessages>,
    model: ChatBotViewModel
) {
    if (chatId.isNotEmpty()) {
        val updatedList = messageList.map { message ->
            message.copy(chatId = chatId)
        }
        model.pearlChatBotMessagesRepo.saveMessages(updatedList)
        LogUtil.e("PAS_V2: Saved ${updatedList.size} messages to PearlChatBotMessagesDao for chatId: $chatId")
    }
}
