/*
 * Records a trust-score result for a free question, with the behaviour chosen by the chatbot type.
 * NORMAL does nothing. PAS_V1 and PAS_V4 need a category and first add an in-progress review
 * message; PAS_V1 then stores the score locally, and PAS_V4 appends it to the stored conversation.
 * PAS_V2 saves it as one message and refreshes the chips.
 */
package com.zaldator.google.fragment.main.chatbot.data

import com.zaldator.google.model.category.Category
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.db.trustscore.TrustScoreData
import kotlinx.coroutines.delay

internal suspend fun ChatBotViewModel.postFreeQuestionTask(
    category: Category?,
    trustScoreData: TrustScoreData,
    chatId: String?
) {

    when (this.chatbotType) {
        ChatBotType.NORMAL -> return
        ChatBotType.PAS_V1 -> {
            // A null category ends the call before any message or score is saved.
            category ?: return
            addPearlReviewInProgressMessage(category)
            trustScoreDbRepo.saveTrustScore(trustScoreData)
        }

        ChatBotType.PAS_V4 -> {
            category ?: return

            addPearlReviewInProgressMessage(category)

            // The score travels in trustScoreData; the chat ID comes from preferences, or is empty
            // if none is stored.
            val fullChatMessages = ChatMessages(
                from = ChatBotKeys.AI_TRUST_SCORE.value,
                "",
                chatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: "",
                aiAnswerPosition = this.aiAnswerPosition,
                trustScoreData = trustScoreData
            )

            // With an empty user ID, PAS_V4 saves nothing after the progress message.
            val uid = this.userId
            if (uid.isNotEmpty()) {
                // A null or empty chatId, or a null lookup result, gives an empty list, so the
                // saved conversation then holds only the new message.
                val messages = chatId?.takeIf { it.isNotEmpty() }?.let {
                    pearlChatBotMessagesRepo.getConversationData(
                        chatId = it,
                        userId = uid
                    )
                }?.first ?: emptyList()

                val updatedMessages = messages.toMutableList()
                updatedMessages.add(fullChatMessages)

                delay(500)
                pearlChatBotMessagesRepo.saveConversationData(
                    this.conversationId,
                    chatId ?: "",
                    uid,
                    updatedMessages
                )
            }
        }

        ChatBotType.PAS_V2 -> {
            this@postFreeQuestionTask.pearlChatBotMessagesRepo.saveMessage(
                ChatMessages(
                    from = ChatBotKeys.AI_TRUST_SCORE.value,
                    "",
                    chatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: "",
                    aiAnswerPosition = this@postFreeQuestionTask.aiAnswerPosition,
                    trustScoreData = trustScoreData
                )
            )
            updateChips(true)
        }
    }

}
