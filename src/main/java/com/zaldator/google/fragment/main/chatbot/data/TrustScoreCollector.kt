/*
 * Collects trust-score records from a flow and decides where each one belongs. A non-null record
 * is accepted when its questionId equals the question saved for review in prefs, or, on PAS_V4,
 * when the repository finds it in the current chat's conversations. An accepted record updates
 * view-model state and adds or refreshes a trust-score row in the chat list. Any other record is
 * looked up across the user's chats, and a match raises a top-bar event pointing there. Repository
 * queries run on Dispatchers.IO.
 */
package com.zaldator.google.fragment.main.chatbot.data

import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.fragment.main.chatbot.util.TopStackBarEvent
import com.zaldator.google.network.chatbot.data.ChatMessages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class TrustScoreCollector(private val viewModel: ChatBotViewModel) :
    FlowCollector<TrustScoreData?> {
    override suspend fun emit(value: TrustScoreData?) {
        // Null emissions are ignored.
        value?.let {
            val qId = viewModel.prefs.getCustomString("pas_question_id_for_review")
            val userId = viewModel.userId
            // The trust score belongs to the question the user chose to review
            val isReviewedQuestionVerified =
                qId != null && qId == it.questionId

            // On PAS v4, the trust score may also belong to a question of the current conversation
            val matchesConversation = viewModel.chatbotType == ChatBotType.PAS_V4 &&
                    userId.isNotEmpty() && withContext(Dispatchers.IO) {
                // A missing chat id is passed as an empty string.
                val chatId = viewModel.prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: ""
                viewModel.pearlChatBotMessagesRepo.hasQuestionIdInConversations(userId, chatId, it.questionId)
            }

            if (isReviewedQuestionVerified || matchesConversation) {
                viewModel._trustScoreData.value = it
                viewModel.logTrustScoreReceived(it)
                // The data, log and step are set before the list check, so they update even when
                // the early return below is taken.
                viewModel._verificationStep.value = VerificationStep.ANSWER_VERIFIED.step
                when (viewModel.chatbotType) {
                    ChatBotType.PAS_V1, ChatBotType.PAS_V4 -> {
                        // For V1 and V4 the list holds at most one trust-score row, whatever its
                        // questionId.
                        if (viewModel.chatList.value.any { chatMessage ->
                                chatMessage.from == ChatBotKeys.AI_TRUST_SCORE.value
                            }) {
                            // Returns from emit; nothing after the when would run anyway.
                            return
                        }

                        // This row has an empty message and chatId and no trustScoreData attached.
                        viewModel._chatList.value = viewModel._chatList.value + ChatMessages(
                            from = ChatBotKeys.AI_TRUST_SCORE.value,
                            message = "",
                            chatId = ""
                        )
                    }

                    ChatBotType.PAS_V2 -> {
                        // V2 keeps one row per questionId, so each verified answer gets its own
                        // row.
                        val trustScoreDataExists = viewModel.chatList.value.any { chatMessage ->
                            chatMessage.from == ChatBotKeys.AI_TRUST_SCORE.value &&
                                    chatMessage.trustScoreData?.questionId == it.questionId
                        }

                        if (!trustScoreDataExists) {
                            viewModel._chatList.value = viewModel._chatList.value + ChatMessages(
                                from = ChatBotKeys.AI_TRUST_SCORE.value,
                                message = "",
                                chatId = viewModel.prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value)
                                    ?: "",
                                aiAnswerPosition = viewModel.aiAnswerPosition,
                                trustScoreData = it
                            )
                        } else {
                            // Only the matching row's data is replaced; its position, chatId and
                            // aiAnswerPosition stay the same.
                            viewModel._chatList.value = viewModel.chatList.value.map { chatMessage ->
                                if (chatMessage.from == ChatBotKeys.AI_TRUST_SCORE.value &&
                                    chatMessage.trustScoreData?.questionId == it.questionId
                                ) {
                                    chatMessage.copy(trustScoreData = it)
                                } else {
                                    chatMessage
                                }
                            }
                        }
                        // Runs after both the add and the refresh paths.
                        viewModel.updateChips(false)

                    }

                    else -> Unit
                }
            } else {
                // Verified question from another chat: offer a shortcut to it
                val chatIdForQuestion: String? = withContext(Dispatchers.IO) {
                    // Also reached on PAS_V4 with an empty userId, which is then passed to this
                    // lookup.
                    viewModel.pearlChatBotMessagesRepo.getChatIdByQuestionId(
                        userId,
                        it.questionId
                    )
                }
                // A null or empty result means no chat holds the question, and nothing is shown.
                if (!chatIdForQuestion.isNullOrEmpty()) {
                    viewModel._showTopStackBarDialog.value = TopStackBarEvent(
                        message = "Your answer has been verified",
                        questionId = it.questionId,
                        chatId = chatIdForQuestion
                    )
                }
            }
        }
    }
}
