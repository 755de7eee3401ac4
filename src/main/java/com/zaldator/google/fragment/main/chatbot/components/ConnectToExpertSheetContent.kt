/*
 * Composable content for a sheet with three buttons, where every handler hides the sheet by
 * setting connectToExpertBottomSheet to false. The primary button first calls
 * sendQuestionWithPhoneCallRequest, and the tertiary button first calls sendQuestionToExpert.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ConnectToExpertSheetContent(
    private val sendQuestionWithPhoneCallRequest: () -> Unit,
    private val sendQuestionToExpert: () -> Unit,
    private val expertOccupationFromTrustScore: MutableState<String>,
    private val connectToExpertBottomSheet: MutableState<Boolean>
) {

    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Reading the state value here makes this composable recompose when the occupation text
        // changes.
        val expertOccupation = expertOccupationFromTrustScore.value
        // Remembered without keys because it captures only the sheet flag, so the same lambda is
        // reused on every recomposition.
        val onSecondaryAction = remember {
            {
                connectToExpertBottomSheet.value = false
                Unit
            }
        }

        // Keyed on the callback, so a new send lambda produces a fresh handler.
        val onPrimaryAction = remember(sendQuestionWithPhoneCallRequest) {
            {
                sendQuestionWithPhoneCallRequest()
                connectToExpertBottomSheet.value = false
            }
        }

        val onTertiaryAction = remember(sendQuestionToExpert) {
            {
                sendQuestionToExpert()
                connectToExpertBottomSheet.value = false
            }
        }

        ConnectToExpertBottomSheetView(
            expertOccupation,
            true,
            onSecondaryAction,
            onPrimaryAction,
            onTertiaryAction
        )
    }
}
