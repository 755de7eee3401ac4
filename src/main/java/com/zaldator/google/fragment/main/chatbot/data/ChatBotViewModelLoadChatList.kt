/*
 * Replaces the view model's chat list with all stored messages except loader entries.
 */
package com.zaldator.google.fragment.main.chatbot.data

internal suspend fun loadChatList(model: ChatBotViewModel) {
    val messageList = model.pearlChatBotMessagesRepo.getAllMessages()
    model._chatList.value = messageList.filter { it.from != ChatBotKeys.LOADER.value }
}
