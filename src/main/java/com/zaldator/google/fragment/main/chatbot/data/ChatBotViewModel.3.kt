package com.zaldator.google.fragment.main.chatbot.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo
import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.fragment.main.chatbot.components.pasv3.ChatMode
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService
import com.zaldator.google.network.revizely.ExperimentAssignedChecker
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

class ChatBotViewModel : ViewModel() {

    // ==================== Dependencies ====================

    private lateinit var prefs: IPrefs

    private lateinit var pearlChatBotMessagesRepo: PearlChatBotMessagesRepo
    private lateinit var experimentAssignedChecker: ExperimentAssignedChecker
    private lateinit var lsSubscriptionService: LightstreamerSubscriptionService

    // ==================== State ====================

    private val _questionIdForReview = MutableStateFlow<String?>(null)
    val questionIdForReview: StateFlow<String?> = _questionIdForReview.asStateFlow()

    private lateinit var _showSpeakButton: MutableStateFlow<Boolean>
    private lateinit var _checkPASV4Assignment: MutableStateFlow<Boolean>

    private lateinit var _chat_Mode: MutableStateFlow<ChatMode>

    // ==================== Jobs ====================

    private lateinit var scope: CoroutineScope

    private fun countNumberOfConversations() {
        // The repository read runs on the IO dispatcher, off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val totalPassConversations = pearlChatBotMessagesRepo.getAllPasV4Conversations(userId).size
            totalPASConversations.intValue = totalPassConversations
        }
    }

    fun setChatMode(mode: ChatMode) {
        _chat_Mode.value = mode
    }

    // ==================== Conversation Management ====================

    private var conversationId: Long = 0L

    private fun generateConversationId(): Long {
        // Timestamp goes above bit 16, so the result is never 0 and 0L stays free as the "no id
        // yet" marker that getOrCreateConversationId checks.
        val ts = System.currentTimeMillis() shl 16
        // Low 16 bits of the user id hash, placed from bit 8 up.
        val userHash = (userId.hashCode().toLong() and 0xFFFF) shl 8
        val random = (Math.random() * 0xFFFF).toLong() and 0xFFFF
        return ts or userHash or random
    }

    fun getOrCreateConversationId(): Long {
        // 0L means not resolved yet. Once set, the same id is returned for the life of this view
        // model.
        if (conversationId != 0L) return conversationId

        if (chatbotType == ChatBotType.PAS_V4) {
            // Only PAS_V4 reuses a stored chat id, and only when both the stored id and userId are
            // non-empty.
            val storedChatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value).orEmpty()
            if (storedChatId.isNotEmpty() && userId.isNotEmpty()) {
                try {
                    // runBlocking holds the calling thread until the repository lookup finishes.
                    val pasConversation = runBlocking {
                        pearlChatBotMessagesRepo.getSinglePASConversation(storedChatId, userId)
                    }
                    if (pasConversation != null) {
                        conversationId = pasConversation.id
                        return conversationId
                    }
                } catch (e: Exception) {
                    // Lookup failed; a new id is generated below
                }
            }
        }

        conversationId = generateConversationId()
        return conversationId
    }

    // ==================== Experiment Handling ====================

    private fun observeQuestionIdForReview() {
        // Only PAS_V2 seeds the id from prefs. collectLatest cancels handling of an older id when
        // a newer one arrives.
        if (chatbotType == ChatBotType.PAS_V2) {
            _questionIdForReview.value = prefs.getCustomString("pas_question_id_for_review")
        }
        viewModelScope.launch {
            questionIdForReview.collectLatest {
                onQuestionIdForReviewChanged(this@ChatBotViewModel, it)
            }
        }
    }

    fun checkVoiceModeTest() {
        _showSpeakButton.value = false
        val hasSpeakButtonAssigned = experimentAssignedChecker.isVoiceModeAssigned()
        if (hasSpeakButtonAssigned) {
            AnalyticsHandler.log("ask_question_chatbot_speak_display")
        }
    }

    fun checkBotWithImagesTestAndPAS_V4() {
        _checkPASV4Assignment.value = experimentAssignedChecker.isPASV4Assigned()
    }

    // ==================== Trust Score Flow ====================

    private var trustScoreJob: Job? = null

    private fun unsubscribePasQuestion(questionID: String) {
        viewModelScope.launch {
            lsSubscriptionService.unsubscribeFromQuestion(questionID)
        }
    }

    fun startObservingTrustScore() {
        // Cancelling the earlier job keeps a single collector, so repeated calls don't deliver
        // each update twice.
        trustScoreJob?.cancel()
        trustScoreJob = viewModelScope.launch {
            lsSubscriptionService.lsTrustScoreLiveData.asFlow().collect { trustScore ->
                onTrustScoreUpdate(this@ChatBotViewModel, trustScore)
            }
        }
    }

    private val loggedTrustScoreQuestionIds = mutableSetOf<String>()

    private fun logTrustScoreReceived(trustScore: TrustScoreData?) {
        val questionId = trustScore?.questionId ?: return
        // add returns false for a question id already seen, so each question is logged at most
        // once per view model.
        if (!loggedTrustScoreQuestionIds.add(questionId)) return

        viewModelScope.launch {
            val totalMessages = pearlChatBotMessagesRepo.getAllMessages()
                .count { it.trustScoreData != null }
            // A missing score value is logged as "N/D".
            val trustScoreValue = trustScore.trustScoreValue ?: "N/D"
            logChatBotEvent(
                "ai_answer_trustscore",
                mapOf("trustscore" to trustScoreValue),
                totalMessages,
            )
        }
    }

    fun stopObservingTrustScore() {
        trustScoreJob?.cancel()
        trustScoreJob = null
    }

    fun closeTrustScore() {
        viewModelScope.launch {
            closeTrustScoreAndWait()
        }
    }
}
