/*
 * Scrolls the chat list to its end on request, passing the stored scope, list state and messages
 * to safeScrollToBottom.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.network.chatbot.data.ChatMessages

import kotlinx.coroutines.CoroutineScope

internal class ScrollToBottomListener(
    private val isKeyboardOpen: Boolean,
    private val chatBotViewModel: ChatBotViewModel,
    private val chatList: State<List<ChatMessages>>,
    private val coroutineScope: CoroutineScope,
    private val scrollState: LazyListState
) {
    fun scrollToBottomIfNeeded() {
        // isKeyboardOpen is fixed at construction, while isChatCompleted and chatList are read
        // fresh on each call. An empty list skips scrolling.
        if (isKeyboardOpen || (chatBotViewModel.isChatCompleted.value)) {
            if (chatList.value.isNotEmpty()) {
                safeScrollToBottom(
                    coroutineScope,
                    scrollState,
                    chatList
                )
            }
        }
    }
}
