/*
 * Renders the first chat bot screen: one question view picked by a flag, plus up to four overlays,
 * each composed only while its MutableState flag is true. The caller owns those flags and
 * callbacks. Each overlay closes by writing false back into the shared flag, so the host's state
 * and this screen stay in step. The host calls the instance with the scaffold's inner padding.
 */
package com.zaldator.google.fragment.main.chatbot.initialScreen.components

import android.content.Context

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager

import com.zaldator.google.fragment.main.chatbot.components.AskQuestionContentView
import com.zaldator.google.fragment.main.chatbot.components.HelpAndFeedbackBottomSheetView
import com.zaldator.google.fragment.main.chatbot.components.VoiceModeDialogView
import com.zaldator.google.fragment.main.chatbot.components.pasv3.AskQuestionPASV3View
import com.zaldator.google.fragment.main.chatbot.components.pasv3.ChatMode
import com.zaldator.google.fragment.main.chatbot.components.pasv3.SwitchTalkModeBottomSheetView
import com.zaldator.google.fragment.main.chatbot.util.FeedbackIntentUtil

import kotlinx.coroutines.CoroutineScope

/**
 * Constructor values are fixed for the instance, so chatMode and showPASV4UI change only when a
 * new instance is built. The MutableState fields are read again on each recomposition.
 */
class InitialChatBotScreenContent(
    private val showPASV4UI: Boolean,
    private val scrollState: ScrollState,
    private val focusManager: FocusManager,
    private val coroutineScope: CoroutineScope,
    private val chatMode: ChatMode,
    private val context: Context,
    private val updateChatMode: (ChatMode) -> Unit,
    private val onContinueChatTapped: () -> Unit,
    private val onDebugImagesAdd: () -> Unit,
    private val onDebugCustomImageAdd: (String) -> Unit,
    private val openHelpAndFeedbackBottomSheet: MutableState<Boolean>,
    private val switchChatModeBottomSheet: MutableState<Boolean>,
    private val showVoiceMode: MutableState<Boolean>,
    private val showSpeakButton: MutableState<Boolean>,
    private val showDebugImageDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // When showPASV4UI is true, the AskQuestionPASV3View is shown and receives chatMode.
        // Otherwise AskQuestionContentView gets the same padding, scroll, focus and scope, but no
        // mode.
        if (showPASV4UI) {
            AskQuestionPASV3View(
                values = innerPadding,
                state =scrollState,
                manager = focusManager,
                scope = coroutineScope,
                mode = chatMode,
            )
        } else {
            AskQuestionContentView(
                values = innerPadding,
                scrollState =scrollState,
                focusManager = focusManager,
                coroutineScope = coroutineScope,
            )
        }
        // Setting the flag to false from a callback drops the sheet from composition on the next
        // recomposition.
        if (openHelpAndFeedbackBottomSheet.value) {
            HelpAndFeedbackBottomSheetView(
                showBottomSheet = openHelpAndFeedbackBottomSheet.value,
                onBottomSheetDismissed = { openHelpAndFeedbackBottomSheet.value = false },
                onBottomSheetSubmit = remember(context) {{ reason -> FeedbackIntentUtil.sendFeedback(reason, context) }},
            )
        }
        // The mode passed to the sheet is the constructor value, so it reflects a new selection
        // only after the host supplies a new instance.
        if (switchChatModeBottomSheet.value) {
            SwitchTalkModeBottomSheetView(
                showBottomSheet = switchChatModeBottomSheet.value,
                mode = chatMode,
                onDismiss = { switchChatModeBottomSheet.value = false },
                onModeSelected = remember(updateChatMode) {{ newChatMode ->
                    switchChatModeBottomSheet.value = false
                    // The sheet flag is cleared first, then the chosen mode is handed to the
                    // caller.
                    updateChatMode(newChatMode)
                }},
            )
        }
        if (showVoiceMode.value) {
            VoiceModeDialogView(
                onDismiss = {
                    showVoiceMode.value = false
                },
                onNoThanks = {
                    showVoiceMode.value = false
                },
                onContinueChat = remember(onContinueChatTapped) {{
                    // Only the continue path also hides the speak button before notifying the
                    // caller. Dismiss and no thanks just close the dialog.
                    showVoiceMode.value = false
                    showSpeakButton.value = false
                    onContinueChatTapped()
                }},
            )
        }
        // Neither add callback clears showDebugImageDialog here, so the dialog closes only through
        // onDismiss.
        if (showDebugImageDialog.value) {
            DebugImageDialog(
                show = showDebugImageDialog.value,
                onDismiss = { showDebugImageDialog.value = false },
                onSetDefaultImages = remember(onDebugImagesAdd) {{ onDebugImagesAdd() }},
                onAddCustomImage = remember(onDebugCustomImageAdd) {{
                    // it is the String the dialog supplies for a custom image, passed on
                    // unchanged.
                    onDebugCustomImageAdd(it)
                }},
            )
        }
    }
}
