/*
 * Applies each result of a sent chatbot message to the shared ChatBotViewModel, writing its state
 * flows and lists directly and keeping no state of its own. Loading only swaps the UI state.
 * Success clears the in-progress flag, publishes the response and walks its attribute key/value
 * pairs. Error appends a fallback bot message and ends the chat. Which attributes matter depends
 * on chatbotType: every type other than NORMAL looks for the AI-response marker and the final
 * category, while NORMAL looks for chat completion and the final category.
 */
package com.zaldator.google.fragment.main.chatbot.data

import com.zaldator.google.fragment.main.chatbot.components.ChatBotUiState
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.network.chatbot.data.messageResponse.BotMessageResponse
import com.zaldator.google.util.LogUtil

class SendMessageResultHandler(private val viewModel: ChatBotViewModel) {

    fun handle(result: ChatBotResult<BotMessageResponse?>) {
        when (result) {
            is ChatBotResult.Loading -> {
                // Loading leaves the request-in-progress flag as it is; only Success and Error set
                // it back to false.
                viewModel._uiState.value = ChatBotUiState.Loading
            }

            is ChatBotResult.Success -> {
                viewModel.updateRequestInProgress(false)
                viewModel._uiState.value = ChatBotUiState.Success(message = result.data)
                val chatBotMessage = result.data

                if (viewModel.chatbotType != ChatBotType.NORMAL) {
                    chatBotMessage?.result?.let { result ->
                        result.Attributes?.Attributes?.forEach { value ->
                            LogUtil.e(value.Key + " " + value.Value)
                            // Both key and value must match, so an AI_RESPONSE_TYPE attribute with
                            // any other value is only logged.
                            if ((value.Key == ChatBotKeys.AI_RESPONSE_TYPE.value) && (value.Value == ChatBotKeys.RESPONSE.value)) {
                                viewModel._pearl_ai_answer_received.value = true
                                // The flag makes the two events and the category update run once
                                // while it stays false; a later matching attribute, in this or a
                                // later response, only sets _pearl_ai_answer_received.
                                if (!viewModel.hasLoggedAiAnswerReceive) {
                                    // The logged index is one-based, so an aiAnswerPosition of 2
                                    // is logged as 3.
                                    val aiAnswerIndex = viewModel.aiAnswerPosition + 1
                                    viewModel.logChatBotEvent(
                                        "ai_answer_receive", mapOf(
                                            "attachment_analyzed" to if (viewModel.selectedImageList.isNotEmpty()) "true" else "false"
                                        ), aiAnswerIndex
                                    )
                                    viewModel.hasLoggedAiAnswerReceive = true
                                    // The stored count is the current total plus one, so 4 stored
                                    // conversations are logged as 5.
                                    viewModel.logChatBotEvent(
                                        "ask_question_chatbot_chat_store", mapOf(
                                            "conversation_state" to "ai_answer",
                                            "stored_ai_questions_count" to (viewModel.totalPASConversations.intValue + 1)
                                        )
                                    )
                                    val categoryId = viewModel._chatCatId.value
                                    // Keeps the current category and ties it to this response's
                                    // ChatId.
                                    viewModel.updateChatCatId(categoryId, result.ChatId)
                                }
                            }
                            // Checked independently of the response check above, so one attribute
                            // list can both mark an answer received and set the final category, in
                            // list order.
                            if (value.Key == ChatBotKeys.FINAL_CATEGORY_ID.value) {
                                // The raw value goes through orFallbackCategory with generalCatId
                                // as the fallback and a label naming this branch.
                                val categoryId = value.Value.orFallbackCategory(
                                    viewModel.generalCatId,
                                    "PAS follow-up message"
                                )
                                viewModel.updateChatCatId(categoryId, result.ChatId)
                                viewModel.processChatbotFinishLog(categoryId, result.ChatId)
                            }
                        }
                    }
                } else {
                    chatBotMessage?.result?.let { result ->
                        result.Attributes?.Attributes?.forEach { value ->
                            LogUtil.e(value.Key + " " + value.Value)
                            if (value.Key == ChatBotKeys.CHAT_COMPLETED.value) {
                                if (value.Value == ChatBotKeys.TRUE.value) {
                                    // The log goes through debouncedAction under the event's name,
                                    // while _chatCompleted below is set directly on every matching
                                    // attribute.
                                    viewModel.debouncedAction.execute(
                                        "phone_call_offer_display", action = {
                                            viewModel.logChatBotEvent(
                                                "phone_call_offer_display"
                                            )
                                        })
                                    viewModel._chatCompleted.value = true
                                }
                            }
                            if (value.Key == ChatBotKeys.FINAL_CATEGORY_ID.value) {
                                val categoryId = value.Value.orFallbackCategory(
                                    viewModel.generalCatId,
                                    "normal follow-up message"
                                )
                                viewModel.updateChatCatId(categoryId, result.ChatId)
                                viewModel.processChatbotFinishLog(categoryId, result.ChatId)
                            }
                        }
                    }
                }
            }

            is ChatBotResult.Error -> {
                viewModel.updateRequestInProgress(false)

                // A snapshot of the list, used only for the duplicate check.
                val currentChatList = viewModel.chatList.value
                val requiredMessage =
                    "There was an issue with Pearl. You can still connect with an Expert\u2014please choose how you\u2019d like to do that."

                // Add the fallback message only once per chat
                if (currentChatList.none { it.message == requiredMessage }) {
                    // Appends to the list rather than replacing it, so earlier messages stay in
                    // place.
                    viewModel.updateChatList {
                        it + ChatMessages(
                            from = ChatBotKeys.PEARL_AI_BOT.value,
                            message = requiredMessage,
                            chatId = ""
                        )
                    }
                }

                // A null errorMessage becomes the text "null" here.
                viewModel._uiState.value = ChatBotUiState.Error(result.errorMessage.toString())
                // Ends the chat on any error, the same flag NORMAL sets when CHAT_COMPLETED is
                // true.
                viewModel._chatCompleted.value = true
            }

        }
    }
}
