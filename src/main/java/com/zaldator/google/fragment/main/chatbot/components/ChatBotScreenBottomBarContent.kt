/*
 * Shows the chatbot bottom bar by wrapping CbBottomBarUI in an AnimatedVisibility that follows
 * showBottomBar. It also keeps isBottomBarComposed in step with whether the bar's content is in
 * the composition. Other code can read that flag instead of showBottomBar, which changes before
 * the exit animation ends. The view model, callbacks and focus requester are passed straight
 * through to CbBottomBarUI.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.network.chatbot.data.ChatMessages

class ChatBotScreenBottomBarContent(
    private val showBottomBar: MutableState<Boolean>,
    private val chatBotViewModel: ChatBotViewModel,
    private val sendInitialMessage: (String, String) -> Unit,
    private val openImageChooser: () -> Unit,
    private val sendQuestionToExpert: () -> Unit,
    private val sendQuestionWithPhoneCallRequest: () -> Unit,
    private val internalFocusRequester: FocusRequester,
    private val isBottomBarComposed: MutableState<Boolean>,
    private val chatList: State<List<ChatMessages>>
) {
    @Composable
    operator fun invoke() {
        AnimatedVisibility(
            visible = showBottomBar.value,
        ) {
            // Track whether the bottom bar is currently in the composition
            LaunchedEffect(Unit) {
                // This effect is keyed on Unit, so it runs once each time the animated content
                // enters the composition, not on each recomposition.
                isBottomBarComposed.value = true
            }

            DisposableEffect(Unit) {
                onDispose {
                    // AnimatedVisibility keeps its content composed until the exit animation ends.
                    // This reset therefore happens after the bar has fully animated out.
                    isBottomBarComposed.value = false
                }
            }

            // Reading chatList.value here makes this content recompose when the list changes.
            // toMutableList hands CbBottomBarUI a fresh copy on each recomposition.
            CbBottomBarUI(
                chatBotViewModel = chatBotViewModel,
                sendInitialMessage = sendInitialMessage,
                chatList = chatList.value.toMutableList(),
                openImageChooser = openImageChooser,
                sendQuestionToExpert = sendQuestionToExpert,
                sendQuestionWithPhoneCallRequest = sendQuestionWithPhoneCallRequest,
                requester = internalFocusRequester
            )
        }
    }
}
