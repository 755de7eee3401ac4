/*
 * Stores a chat's category on its PAS conversation. A null chat id, the general category or a
 * missing conversation leave storage untouched; otherwise the conversation is copied with the new
 * category id and saved.
 */
package com.zaldator.google.fragment.main.chatbot.data

internal suspend fun updateChatCatId(
    chatId: String?,
    model: ChatBotViewModel,
    validCatId: String?
) {
    if (chatId == null) return
    val pasConversation = model.pearlChatBotMessagesRepo.getSinglePASConversation(chatId, model.userId)
    if (validCatId != model.generalCatId) {
        val updatedPasConversation = pasConversation?.copy(chatCategoryId = validCatId!!)
        if (updatedPasConversation != null) {
            model.pearlChatBotMessagesRepo.saveOrReplacePASConversation(updatedPasConversation)
        }
    }
}
