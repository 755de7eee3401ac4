/*
 * Extension functions on ChatBotFragment that turn view-model flows into chat-list changes and
 * dialogs. collectUiState maps each UI state to message additions, loader handling, analytics and
 * scrolling. collectTopStackBarDialog shows a trust-score top bar for each event and then clears
 * the event. Both are suspend functions that run for as long as their flow is collected, so the
 * fragment must launch each one in its own coroutine.
 */
package com.zaldator.google.fragment.main.chatbot

import androidx.lifecycle.lifecycleScope
import com.zaldator.google.fragment.main.chatbot.components.ChatBotUiState
import com.zaldator.google.fragment.main.chatbot.data.ChatBotKeys
import com.zaldator.google.fragment.main.chatbot.util.showTrustScoreTopStackBar
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.service.AnalyticsHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun ChatBotFragment.collectUiState() {
    chatBotViewModel.uiState.collect { state ->
        when (state) {
            is ChatBotUiState.Error -> {
                // Loaders are removed first so the fallback prompt is not left below a
                // "Loading..." row.
                chatBotViewModel.removeLoadingMessages()
                // Falls back to the view model's general category when none is selected; at least
                // one of the two must be non-null or the !! throws.
                chatBotViewModel.updateChatCatId((selectedCategory ?: chatBotViewModel.generalCatId)!!)
                // The fallback prompt carries chatId N/D because no chat id is available on this
                // path.
                chatBotViewModel.addMessage(
                    ChatMessages(
                        from = ChatBotKeys.CHATBOT_ASSISTANT.value,
                        message = "OK. Thanks for the info. How would you like to connect with the Expert?",
                        chatId = "N/D"
                    )
                )
                AnalyticsHandler.log(
                    action = "ask_question_chatbot_fail",
                    params = mapOf("chatbotName" to chatBotViewModel.botName)
                )
            }

            is ChatBotUiState.Loading -> {
                // Keeps at most one loader row: a second Loading emission while a loader is
                // already in the list adds nothing.
                if (chatBotViewModel.chatList.value.any { it.isLoading }) return@collect
                chatBotViewModel.addMessage(ChatMessages(ChatBotKeys.LOADER.value, "Loading...", isLoading = true))
            }

            is ChatBotUiState.Success -> {
                // Clears the loader before any reply is appended.
                chatBotViewModel.removeLoadingMessages()
                val welcome = state.welcomeMessage
                val firstMsg = state.firstMessage
                val msg = state.message

                // Welcome, first message and reply are appended in this fixed order, each only
                // when present, so one state can add anywhere from zero to three rows.
                welcome?.let {
                    chatBotViewModel.addMessage(
                        ChatMessages(
                            from = ChatBotKeys.CHATBOT_ASSISTANT.value,
                            message = welcome.result.Greeting,
                            chatId = ""
                        )
                    )
                }
                firstMsg?.let {
                    chatBotViewModel.addMessage(
                        ChatMessages(
                            from = ChatBotKeys.CHATBOT_ASSISTANT.value,
                            message = firstMsg.result.Text,
                            chatId = firstMsg.result.ChatId ?: "N/D"
                        )
                    )
                }
                // showAiMessage takes the value of pearlAiAnswerReceived at the moment the reply
                // is added, and AI verification runs only after the reply is in the list.
                msg?.let {
                    chatBotViewModel.addMessage(
                        ChatMessages(
                            from = ChatBotKeys.CHATBOT_ASSISTANT.value,
                            message = msg.result.Text,
                            chatId = msg.result.ChatId ?: "N/D",
                            showAiMessage = chatBotViewModel.pearlAiAnswerReceived.value
                        )
                    )
                    chatBotViewModel.handleAiVerification()
                }
                // Launched separately so the 200 ms wait does not hold up the collector; scrolling
                // happens only if this state added at least one message.
                lifecycleScope.launch {
                    delay(CHATBOT_SCROLL_DELAY)
                    if (msg != null || firstMsg != null || welcome != null) {
                        chatBotViewModel.triggerScrollToBottom()
                    }
                }
            }
            is ChatBotUiState.SuccessChatHistory -> progressDialog?.dismiss()
            else -> {}
        }
    }
}

/**
 * Milliseconds the Success branch waits before scrolling to the bottom.
 */
private const val CHATBOT_SCROLL_DELAY = 200L

suspend fun ChatBotFragment.collectTopStackBarDialog() {
    chatBotViewModel.showTopStackBarDialog.collect { questionId ->
        questionId?.let { event ->
            if (topStackBarDialog?.isAdded != true) {
                // A new dialog is shown only when no current one is added, so repeated events
                // while it is visible do not stack dialogs.
                topStackBarDialog =
                    showTrustScoreTopStackBar(
                        questionId = event.questionId,
                        chatId = event.chatId,
                        chatBotViewModel = chatBotViewModel,
                        prefs = prefs
                    ) {
                        // Dropping the reference on dismiss lets the next event show a fresh
                        // dialog.
                        topStackBarDialog?.dismiss()
                        topStackBarDialog = null
                    }
            }
            // Runs for every non-null event, whether or not a dialog was shown, so the same event
            // is not handled twice.
            chatBotViewModel.clearTopStackBarDialogEvent()
        }
    }
}
