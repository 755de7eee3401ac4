/*
 * Turns each result from the welcome message flow into a chatbot UI state on the view model it is
 * given.
 */
package com.zaldator.google.fragment.main.chatbot.data

import com.zaldator.google.fragment.main.chatbot.components.ChatBotUiState
import com.zaldator.google.network.chatbot.data.welcomeMessageResponse.BotWelcomeMessage

import kotlinx.coroutines.flow.FlowCollector

/**
 * Loading only sets the UI state and leaves the request-in-progress flag as it was; Error and
 * Success clear that flag first.
 */
internal class InitialMessageCollector(private val viewModel: ChatBotViewModel) : FlowCollector<ChatBotResult<BotWelcomeMessage?>> {
        override suspend fun emit(value: ChatBotResult<BotWelcomeMessage?>) {
            when (value) {
                is ChatBotResult.Error -> {
                    viewModel.updateRequestInProgress(false)
                    viewModel._uiState.value = ChatBotUiState.Error(value.errorMessage.toString())

                }

                is ChatBotResult.Loading -> {
                    viewModel._uiState.value = ChatBotUiState.Loading
                }

                is ChatBotResult.Success -> {
                    viewModel.updateRequestInProgress(false)
                    viewModel._uiState.value = ChatBotUiState.Success(value.data)
                }
            }
        }
    }
