/*
 * Renders a message's chip buttons and turns each tapped chip tag into view-model actions and host
 * callbacks. The first when runs the side effects for each tag. The second records the chip
 * selection for the message's randomMessageId, but only for three tags, so I_AM_SATISFIED and
 * unknown tags never change the selection. The caller owns showBottomBar, and the three chips that
 * stay in the conversation set it to true.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.zaldator.google.fragment.main.chatbot.data.ChatBotTags
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.fragment.main.chatbot.data.ChatbotActions
import com.zaldator.google.fragment.main.chatbot.data.VerificationStep
import com.zaldator.google.network.chatbot.data.ChatMessages

class ChipsButtonsContent(
    private val message: ChatMessages,
    private val chatBotViewModel: ChatBotViewModel,
    private val onVerifyWithExpert: () -> Unit,
    private val onBackPressed: () -> Unit,
    private val showBottomBar: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        ChipsButtonsView(message.chipsButtons) { chipTag ->
            when (chipTag) {
                ChatBotTags.GET_INSTANT_ANSWER -> {
                    chatBotViewModel.onActions(ChatbotActions.GetInstantAnswerFromPearl)
                    showBottomBar.value = true
                }

                ChatBotTags.NO_THANKS_I_WAIT -> {
                    chatBotViewModel.onActions(ChatbotActions.NoThanks)
                    showBottomBar.value = true
                }

                // The order here is: host callback first, then review-in-progress and the
                // QUESTION_POSTED verification step are set, and only after that is
                // VerifyWithExpert dispatched with the answer position.
                ChatBotTags.VERIFY_ANSWER -> {
                    onVerifyWithExpert()
                    chatBotViewModel.updateReviewInProgress(message.randomMessageId,true)
                    chatBotViewModel.updateShowVerificationStep(
                        true,
                        VerificationStep.QUESTION_POSTED.step
                    )
                    showBottomBar.value = true
                    chatBotViewModel.onActions(ChatbotActions.VerifyWithExpert(message.aiAnswerPosition))
                }

                // The satisfied action is dispatched before leaving through onBackPressed, and
                // this branch leaves showBottomBar unchanged.
                ChatBotTags.I_AM_SATISFIED -> {
                    chatBotViewModel.onActions(ChatbotActions.SatisfiedWithAnswer(message.aiAnswerPosition))
                    onBackPressed()
                }

                else -> {}
            }

            when (chipTag) {
                ChatBotTags.GET_INSTANT_ANSWER,
                ChatBotTags.NO_THANKS_I_WAIT,
                ChatBotTags.VERIFY_ANSWER -> {
                    chatBotViewModel.updateChipSelection(
                        chipTag,
                        message.randomMessageId
                    )
                }

                else -> {

                }
            }
        }
    }
}
