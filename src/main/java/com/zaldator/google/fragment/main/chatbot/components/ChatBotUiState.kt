/*
 * Defines the closed set of chatbot screen states, so a when over them can be exhaustive: initial,
 * loading, message success, restored-history success, or error with text.
 */
package com.zaldator.google.fragment.main.chatbot.components

import com.zaldator.google.network.chatbot.data.RestoreChatResponse.RestoreChatResponse
import com.zaldator.google.network.chatbot.data.messageResponse.BotMessageResponse
import com.zaldator.google.network.chatbot.data.welcomeMessageResponse.BotWelcomeMessage

sealed interface ChatBotUiState {
    object Initial : ChatBotUiState
    object Loading : ChatBotUiState
    /**
     * All three payloads default to null, so a Success may carry any subset of them, including
     * none.
     */
    data class Success(val welcomeMessage: BotWelcomeMessage? = null, val firstMessage: BotMessageResponse? = null, val message: BotMessageResponse? = null) : ChatBotUiState
    data class SuccessChatHistory(val chatHistory: RestoreChatResponse? = null) : ChatBotUiState
    data class Error(val errorMessage: String) : ChatBotUiState
}
