/*
 * Logs an analytics event for a tapped chat, enriched with the count of distinct stored
 * conversations and the tapped conversation's status. The repository is read on
 * Dispatchers.Default inside the injected scope, so logPASEvent returns at once. Nothing is logged
 * when the list is empty or no row matches chatId.
 */
package com.zaldator.google.fragment.main.chatbot.util

import com.zaldator.google.db.pearlAiConversation.ConversationStatus
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PasEventsHelper @Inject constructor(
    private val prefs: IPrefs,
    private val pasConversationRepo: PearlChatBotMessagesRepo,
    private val scope: CoroutineScope
) {

    fun logPASEvent(chatId: String, eventName: String = "ai_question_cell_tap") {
        scope.launch(Dispatchers.Default) {
            val allConversations = pasConversationRepo.getAllPasV4Conversations(getUserId())

            // Rows are deduplicated by chatId before counting, so rows with chatIds a, a and b
            // give a count of 2.
            val uniqueConversations = allConversations.distinctBy { it.chatId }
            val totalAiQuestions = uniqueConversations.size

            if (allConversations.isNotEmpty()) {
                // The first row with the tapped chatId supplies the status that is reported.
                val currentConversation = allConversations.firstOrNull { it.chatId == chatId }
                currentConversation?.let { conversation ->
                    AnalyticsHandler.log(
                        eventName,
                        mapOf("chatId" to chatId,
                            "stored_ai_questions_count" to totalAiQuestions,
                            "conversation_state" to getConversationStatus(conversation.status)
                        )
                    )
                }
            }
        }
    }

    /**
     * The when is used as an expression without an else branch, so it must cover every
     * ConversationStatus value to compile. Adding a status therefore requires a new label here.
     */
    fun getConversationStatus(status: ConversationStatus): String {
        return when (status) {
            ConversationStatus.ANSWER_READY -> "ai_answer"
            ConversationStatus.EXPERT_REVIEWING -> "ai_answer_verification"
            ConversationStatus.EXPERT_RATED -> "ai_answer_rated"
            ConversationStatus.CLOSED -> "ai_answer_closed"
        }
    }

    private fun getUserId(): String {
        // Prefers the current user's id and falls back to the account info id. It uses an empty
        // string when neither exists.
        return prefs.getCurrentUser()?.id ?: prefs.getAccountInfo()?.id ?: ""
    }
}
