/*
 * Saves a whole message list into the stored PAS conversation for a chat, stamping each message
 * with the chat id. An empty chat id or an empty user id skips the save and logs a line instead.
 */
package com.zaldator.google.fragment.main.chatbot.data

import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.util.LogUtil

internal suspend fun updateChatListConversation(
    chatId: String,
    model: ChatBotViewModel,
    messageList: List<ChatMessages>
) {
    if (chatId.isNotEmpty()) {
        val updatedList = messageList.map { message ->
            message.copy(chatId = chatId)
        }
        val userId = model.userId
        if (userId.isEmpty()) {
            LogUtil.e("PAS_V4: Cannot save - userId is empty")
            return
        }
        // saveConversationData writes messages and images together, so the stored images are read
        // back first and saved again alongside the new messages.
        val existingImages = model.pearlChatBotMessagesRepo.getConversationImages(
            model.conversationId,
            chatId,
            userId
        )
        LogUtil.e("PAS_V4 updateChatList: Retrieved ${existingImages.size} images from database for user: $userId")
        existingImages.forEachIndexed { index, image ->
            LogUtil.e("PAS_V4 updateChatList: Image $index - URL: ${image.imageUrl}")
        }
        model.pearlChatBotMessagesRepo.saveConversationData(
            model.conversationId,
            chatId,
            userId,
            updatedList,
            existingImages
        )
        LogUtil.e("PAS_V4: Saved ${updatedList.size} messages and ${existingImages.size} images to PasConversation for chatId: $chatId, userId: $userId")
    } else {
        LogUtil.e("PAS_V4: Cannot save messages - chatId is empty")
    }
}
