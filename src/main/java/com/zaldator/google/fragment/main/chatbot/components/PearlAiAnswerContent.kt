/*
 * Shows either the verification step indicator or the answer buttons inside an
 * AnimatedContentScope, depending on showProgressBar. The indicator reads verificationStep.value,
 * so it recomposes when the step changes. Verify marks the message's review as in progress and
 * sets the QUESTION_POSTED step. Satisfied hides the bottom bar and navigates back, and for PAS_V4
 * it first waits on closeTrustScoreAndWait. conversationClosed is shared with the caller, and its
 * current value is passed as hideActions.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zaldator.google.fragment.main.chatbot.components.pearlAiComponents.PearlAiAnswerButtonView
import com.zaldator.google.fragment.main.chatbot.components.pearlAiComponents.VerificationStepIndicator
import com.zaldator.google.fragment.main.chatbot.data.ChatBotType
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.fragment.main.chatbot.data.VerificationStep
import com.zaldator.google.network.chatbot.data.ChatMessages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PearlAiAnswerContent(
    private val verificationStep: State<Int>,
    private val onVerifyWithExpert: () -> Unit,
    private val chatBotViewModel: ChatBotViewModel,
    private val message: ChatMessages,
    private val coroutineScope: CoroutineScope,
    private val onBackPressed: () -> Unit,
    private val showBottomBar: MutableState<Boolean>,
    private val conversationClosed: MutableState<Boolean>
) {
    @Composable
    fun AnimatedContentScope.Content(showProgressBar: Boolean) {
        if (showProgressBar) {
            VerificationStepIndicator(verificationStep.value)
        } else {
            // This verify path does not dispatch VerifyWithExpert itself, and it sets
            // showBottomBar to false.
            PearlAiAnswerButtonView(
                onVerifyClick = {
                    onVerifyWithExpert()
                    chatBotViewModel.updateReviewInProgress(message.randomMessageId,true)
                    chatBotViewModel.updateShowVerificationStep(
                        true,
                        VerificationStep.QUESTION_POSTED.step
                    )
                    showBottomBar.value = false
                },
                onSatisfiedClick = {
                    if (chatBotViewModel.chatbotType == ChatBotType.PAS_V4) {
                        // Launched because closeTrustScoreAndWait suspends: the bar is hidden
                        // before the wait, and back navigation runs only after the result is
                        // stored in conversationClosed.
                        coroutineScope.launch {
                            showBottomBar.value = false
                            conversationClosed.value = chatBotViewModel.closeTrustScoreAndWait()
                            onBackPressed()
                        }
                    } else {
                        // Other bot types skip the wait and leave conversationClosed unchanged.
                        showBottomBar.value = false
                        onBackPressed()
                    }
                },
                hideActions = conversationClosed.value
            )
        }
    }
}
