/*
 * Wraps the chat bot top bar in a single top-start Column and passes it the visibility flags, the
 * current chat mode and click callbacks built here. The back callback is passed through unchanged.
 * The other three only set caller-owned MutableState flags to true, and two of them also log an
 * analytics event. Nothing in this class sets those flags back to false.
 */
package com.zaldator.google.fragment.main.chatbot.initialScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zaldator.google.fragment.main.chatbot.components.CbTopBarUi
import com.zaldator.google.fragment.main.chatbot.components.pasv3.ChatMode
import com.zaldator.google.service.AnalyticsHandler

class ChatBotTopBarColumn(
    private val showPASV4UI: Boolean,
    private val isDebugButtonEnabled: Boolean,
    private val onBackPressed: () -> Unit,
    private val chatMode: ChatMode,
    private val openHelpAndFeedbackBottomSheet: MutableState<Boolean>,
    private val showDebugImageDialog: MutableState<Boolean>,
    private val switchChatModeBottomSheet: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Each callback is wrapped in remember without keys, so CbTopBarUi gets the same
            // lambda instance on every recomposition at this position.
            CbTopBarUi(
                showSwitcher = showPASV4UI,
                showDebug = isDebugButtonEnabled,
                onBackClick = onBackPressed,
                onCloseClick = remember {
                    {
                        AnalyticsHandler.log("ask_question_chatbot_help_tap")
                        openHelpAndFeedbackBottomSheet.value = true
                    }
                },
                onDebugClick = remember {
                    {
                        // The debug tap only raises its flag and logs nothing.
                        showDebugImageDialog.value = true
                    }
                },
                onSwitcherClick = remember {
                    {
                        switchChatModeBottomSheet.value = true
                        AnalyticsHandler.log("ask_question_chatbot_mode_switch_tap")
                    }
                },
                mode = chatMode
            )
        }
    }
}
