/*
 * Applies the result of a chat history request to the chatbot view model. Errors fall back to a
 * fresh greeting. Loading only updates the UI state. On success the messages are rebuilt and added
 * to the chat, and each message's attributes can mark the chat completed, change its category or
 * pull in the saved trust score. The bottom bar is refreshed last, after those flags are known.
 */
package com.zaldator.google.fragment.main.chatbot.data

import com.zaldator.google.fragment.main.chatbot.components.ChatBotUiState
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.network.chatbot.data.RestoreChatResponse.RestoreChatResponse
import com.zaldator.google.network.chatbot.data.getChatHistory.RestoreChat
import com.zaldator.google.util.LogUtil

internal suspend fun ChatBotViewModel.handleChatHistoryResult(result: ChatBotResult<RestoreChatResponse?>, restoreChat: RestoreChat) {
        when (result) {
            is ChatBotResult.Error -> {
                updateRequestInProgress(false)
                _uiState.value = ChatBotUiState.Error(result.errorMessage.toString())
                val catID = prefs.getCategoryIdFromKey("MISCELLANEOUSEXPERTS001KEY")
                // The category comes from a fixed preference key, and the !! throws if prefs hold
                // no id for it.
                getInitialMessage(catID!!)
            }

            is ChatBotResult.Loading -> {
                _uiState.value = ChatBotUiState.Loading
            }

            is ChatBotResult.Success -> {
                updateRequestInProgress(false)
                logChatBotEvent("ask_question_chatbot_resume")
                isFromRestoreChat.value = true
                removeLoadingMessages()
                _uiState.value = ChatBotUiState.SuccessChatHistory(result.data)
                getImagesList()

                // Any role other than the assistant role is shown as the customer, and every
                // message takes the response's ChatId, or an empty string when it is missing.
                val messagesList: List<ChatMessages> = result.data?.result?.Messages?.map { msg ->
                    ChatMessages(
                        from = if (msg.Role == ChatBotKeys.CHATBOT_ASSISTANT.value) ChatBotKeys.CHATBOT_ASSISTANT.value else ChatBotKeys.CUSTOMER.value,
                        message = msg.Text,
                        chatId = result.data?.result?.ChatId ?: ""
                    )
                }.orEmpty()

                if (chatbotType == ChatBotType.PAS_V4) {
                    if (messagesList.isNotEmpty()) {
                        // For PAS_V4 the first history message is dropped, so three restored
                        // messages add two; an empty list adds nothing.
                        val messagesToAdd = messagesList.drop(1)
                        addMessages(messagesToAdd)
                        LogUtil.e("getChatHistory: PAS_V3 - Skipped first message, added ${messagesToAdd.size} messages")
                    }
                } else {
                    addMessages(messagesList)
                }

                // Attributes are read after the messages are added, and each matching attribute
                // acts once per message that carries it.
                result.data?.result?.Messages?.forEach { message ->
                    message.Attributes.Attributes.forEach { attr ->
                        when {
                            attr.Key == ChatBotKeys.CHAT_COMPLETED.value && attr.Value == ChatBotKeys.TRUE.value -> {
                                debouncedAction.execute("phone_call_offer_display") {
                                    logChatBotEvent("phone_call_offer_display")
                                }
                                _chatCompleted.value = true
                            }

                            attr.Key == ChatBotKeys.FINAL_CATEGORY_ID.value -> {
                                // A category value that fails the check is replaced by
                                // generalCatId before the chat's category is updated.
                                val validCat = attr.Value.orFallbackCategory(generalCatId,"chat history restore")
                                updateChatCatId(validCat,restoreChat.params.ChatId)
                            }

                            attr.Key == ChatBotKeys.AI_RESPONSE_TYPE.value && attr.Value == ChatBotKeys.RESPONSE.value -> {
                                // When several messages carry this attribute, checkSavedTrustScore
                                // runs once for each of them.
                                checkSavedTrustScore()
                                containsAIResponseInChatHistory.value = true
                            }
                        }
                    }
                }

                when {
                    (_chatCompleted.value == false && containsAIResponseInChatHistory.value == false) -> {
                        // The bar is refreshed only when no AI response was found and the
                        // completed flag is true or false; a null flag matches neither branch.
                        updateBottomBarForHistory()
                    }

                    (_chatCompleted.value == true && containsAIResponseInChatHistory.value == false) -> {
                        updateBottomBarForHistory()
                    }

                    else -> { }
                }
            }
        }
    }
