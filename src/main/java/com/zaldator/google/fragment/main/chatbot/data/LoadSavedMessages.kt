/*
 * Fetches the stored messages for the chat id in restoreChat.
 */
package com.zaldator.google.fragment.main.chatbot.data

import com.zaldator.google.network.chatbot.data.getChatHistory.RestoreChat

internal suspend fun ChatBotViewModel.loadSavedMessages(restoreChat: RestoreChat) = pearlChatBotMessagesRepo.getMessagesForChat(restoreChat.params.ChatId)
