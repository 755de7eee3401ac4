/*
 * Reacts to the first chatbot reply by updating shared state on ChatBotViewModel. On success it
 * clears the in-progress flag, publishes the reply as UI state, stores the chat id in prefs, logs
 * a send event and scans the reply's attributes. Those attributes can mark the chat completed or
 * set its final category and log the finish. On error it clears the flag, logs a failure, shows an
 * error state and also marks the chat completed.
 */
package com.zaldator.google.fragment.main.chatbot.data

import com.zaldator.google.fragment.main.chatbot.components.ChatBotUiState
import com.zaldator.google.network.chatbot.data.messageResponse.BotMessageResponse
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.LogUtil

/**
 * Utility class to handle initial message result from the ChatBot.
 */
internal class InitialMessageResultHandler(
    private val viewModel: ChatBotViewModel
) {
    /**
     * Handles initial message result from chatbot.
     */
    fun handle(result: ChatBotResult<BotMessageResponse?>) {
        // Loading changes nothing, so the in-progress flag stays set until a Success or Error
        // arrives.
        when (result) {
            is ChatBotResult.Loading -> {
            }
            
            is ChatBotResult.Success -> {
                viewModel.updateRequestInProgress(false)
                
                viewModel._uiState.value =
                    ChatBotUiState.Success(firstMessage = result.data)
                
                // chatId is null when data or result is null, and that null is still stored and
                // passed on below.
                val chatId = result.data?.result?.ChatId
                
                viewModel.prefs.setCustomString(
                    ChatBotKeys.CHATBOT_CHAT_ID.value,
                    chatId
                )
                
                viewModel.logChatBotEvent("ask_question_chatbot_send_message")
                
                result.data?.result?.Attributes?.Attributes?.forEach { item ->
                    LogUtil.e("${item.Key} ${item.Value}")
                    
                    // Both key and value must match; the offer event goes through debouncedAction
                    // under its own name, while the completion flag is set directly on every
                    // match.
                    if (item.Key == ChatBotKeys.CHAT_COMPLETED.value && 
                        item.Value == ChatBotKeys.TRUE.value) {
                        viewModel.debouncedAction.execute("phone_call_offer_display") {
                            viewModel.logChatBotEvent("phone_call_offer_display")
                        }
                        viewModel._chatCompleted.value = true
                    }
                    
                    if (item.Key == ChatBotKeys.FINAL_CATEGORY_ID.value) {
                        // The attribute value passes through orFallbackCategory with generalCatId
                        // as the fallback, and that same id then updates the chat category and
                        // drives the finish log.
                        val categoryId = item.Value.orFallbackCategory(
                            fallbackCatId = viewModel.generalCatId,
                            source = "initial message response"
                        )
                        viewModel.updateChatCatId(categoryId, chatId)
                        viewModel.processChatbotFinishLog(categoryId, chatId)
                    }
                }
            }
            
            is ChatBotResult.Error -> {
                viewModel.updateRequestInProgress(false)
                
                AnalyticsHandler.log("ask_question_chatbot_send_message_fail")
                
                viewModel._uiState.value =
                    ChatBotUiState.Error(errorMessage = result.errorMessage.toString())
                
                // An error completes the chat through the same flag that the CHAT_COMPLETED
                // attribute sets.
                viewModel._chatCompleted.value = true
            }
        }
    }
}
