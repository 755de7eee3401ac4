/*
 * Builds the chatbot top bar by passing the current values of its State holders to CbTopBarUi, so
 * the bar recomposes when the mode, switcher visibility or verification step change. A close tap
 * logs an analytics event and opens the help-and-feedback sheet by setting its flag. The header
 * slot is chosen from chatBotViewModel.chatbotType, and only PAS_V2 can replace PearlTopHeader
 * with a verification step indicator.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zaldator.google.fragment.main.chatbot.components.pasv3.ChatMode
import com.zaldator.google.fragment.main.chatbot.components.pearlAiComponents.VerificationStepIndicator_v2
import com.zaldator.google.fragment.main.chatbot.data.ChatBotType
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.fragment.main.chatbot.data.PearlTopHeader
import com.zaldator.google.service.AnalyticsHandler

class ChatBotScreenTopBarContent(
    private val chatMode: State<ChatMode>,
    private val isDebugButtonEnabled: Boolean,
    private val onBackPressed: () -> Unit,
    private val chatBotViewModel: ChatBotViewModel,
    private val showPASV4UI: State<Boolean>,
    private val openHelpAndFeedbackBottomSheet: MutableState<Boolean>,
    private val showVerificationStep: State<Boolean>,
    private val verificationStep: State<Int>
) {
    @Composable
    operator fun invoke() = CbTopBarUi(
        showSwitcher = showPASV4UI.value,
        showDebug = isDebugButtonEnabled,
        onBackClick = onBackPressed,
        onCloseClick = {
            AnalyticsHandler.log("ask_question_chatbot_help_tap")
            openHelpAndFeedbackBottomSheet.value = true
        },
        onDebugClick = { chatBotViewModel.showDebugDialog() },
        mode = chatMode.value,
        content = {
            when (chatBotViewModel.chatbotType) {
                // These three types always show the plain header and ignore both verification
                // states.
                ChatBotType.PAS_V1,
                ChatBotType.NORMAL,
                ChatBotType.PAS_V4 -> PearlTopHeader()

                ChatBotType.PAS_V2 -> {
                    // The indicator shows if either flag asks for it. For example, with
                    // showVerificationStep false and verificationStep 2, the indicator stays
                    // visible. Only false with step 0 switches back to PearlTopHeader, animated by
                    // AnimatedContent.
                    AnimatedContent(showVerificationStep.value || verificationStep.value > 0) { show ->
                        if (show) {
                            // The bound reference lets the indicator ask the view model to scroll
                            // to the trust score without holding the view model itself.
                            VerificationStepIndicator_v2(verificationStep.value, chatBotViewModel::triggerScrollToTrustScore)
                        } else {
                            PearlTopHeader()
                        }
                    }
                }
            }
        }
    )
}
