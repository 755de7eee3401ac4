package com.zaldator.google.fragment.main.chatbot.data

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldator.google.db.cbImages.ImageModel
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo
import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.fragment.main.chatbot.util.TopStackBarEvent
import com.zaldator.google.model.category.Category
import com.zaldator.google.model.question.Attachment
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.network.lightStreamer.LightstreamerManager
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ChatBotViewModel(
    val prefs: IPrefs,
    private val lsManager: LightstreamerManager
) : ViewModel() {

    private val lsSubscriptionService = LightstreamerSubscriptionService()
    val TAG: String = ChatBotViewModel::class.java.simpleName

    val pearlChatBotMessagesRepo =
        PearlChatBotMessagesRepo()

    var conversationId: Long = 0
    private val chatList: StateFlow<List<ChatMessages>> = MutableStateFlow(emptyList())
    private val chatCatID: StateFlow<String?> = MutableStateFlow(null)
    private val debugImageList: List<ImageModel> = emptyList()
    private val selectedImageList = listOf<ImageModel>()
    private val selectedImageListFromServer = listOf<Attachment>()
    private val questionIdForReview: StateFlow<String?> = MutableStateFlow(null)
    private var waitForExpertTapped: MutableState<Boolean> = mutableStateOf(false)
    private val showVerificationStep: StateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Coroutines launched here run on the IO dispatcher and are not cancelled with viewModelScope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val verificationStep: StateFlow<Int> = MutableStateFlow(0)
    private val selectedCategory: StateFlow<Category?> = MutableStateFlow(null)
    private val trustScoreData: State<TrustScoreData?> = mutableStateOf(null)

    private val _requestInProgress = MutableStateFlow(false)
    val requestInProgress: StateFlow<Boolean> = _requestInProgress

    // Function to subscribe to LS for active questions and start trust score observation
    fun handleActiveQuestionSubscriptions(questionID: String) {
        // Ensure LS connection is active before subscribing

        if (!lsSubscriptionService.hasActiveSubscriptions) {
            LogUtil.i(TAG, "Forcing LS connect because no other LS subscriptions exist.")
            lsManager.forceConnect()
        } else {
            LogUtil.i(TAG, "Skipping LS connect — already active subscriptions in QuestionsManager.")
        }


        // Subscribe to LS events for this question
        val subscribed = lsSubscriptionService.subscribeToQuestion(
            questionID = questionID,
            userID = prefs.getCurrentUser()?.id ?: ""
        ) { qId, lastId, events ->
            LogUtil.i(TAG, "Received LS events for question: $qId, events count: ${events.size}")
            
            // Events are processed before observation restarts, so the new observer sees the
            // updated data.
            lsSubscriptionService.processTrustScoreLsEvents(qId, lastId, events)
            
            // Restart trust score observation to catch the latest data
            startObservingTrustScore()
        }

        // When subscribing returns false, the callback above is not newly registered, so
        // observation is started here to keep the trust score tracked.
        if (!subscribed) {
            LogUtil.i(TAG, "Question $questionID was already subscribed, starting trust score observation")
            startObservingTrustScore()
        }
    }

    fun sendAskQuestionSubmitEvent(
        params: Map<String, Any>,
        questionId: String
    ) {
        // This scope is not tied to the ViewModel, so the event still runs after the ViewModel is
        // cleared.
        scope.launch {
            askQuestionSubmitEvent(
                params,
                chatbotType,
                questionId
            )
        }
    }

    fun addMessage(message: ChatMessages) {
        LogUtil.e("Ai answer Position: ${getAiAnswerPosition()}")
        // Assistant messages shown to the user take the next slot after the ones already counted,
        // and other messages share the current count. With two shown assistant messages, a new
        // shown AI message gets position 3 and a user message gets 2. The count is taken before
        // this message is added.
        val position = if (message.showAiMessage == true) getAiAnswerPosition() + 1 else getAiAnswerPosition()

        val savedChatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value)
        // The in-memory copy gets an empty chat id when none is saved, but the PAS_V4 branch below
        // stores nothing in that case.
        val chatId = savedChatId ?: ""
        val messageToSave = message.copy(chatId = chatId, position = position)
        // The list is updated before any save is launched, so the message appears even if saving
        // later fails or is skipped.
        updateChatList { it + messageToSave }
        // Only PAS_V2 and PAS_V4 persist messages. Other types keep them in memory only.
        when (chatbotType) {
            ChatBotType.PAS_V2 -> {
                viewModelScope.launch(Dispatchers.IO) {
                    pearlChatBotMessagesRepo.saveMessage(messageToSave)
                }
            }

            ChatBotType.PAS_V4 -> {
                viewModelScope.launch(Dispatchers.IO) {
                    val userId = userId
                    // Append the message to the stored conversation, keeping its images
                    if (userId.isNotEmpty() && savedChatId != null) {
                        // This is a read-modify-write of the whole stored conversation. The stored
                        // images are passed back so that appending a message does not drop them.
                        // With nothing stored, the message list starts empty.
                        val conversationData =
                            pearlChatBotMessagesRepo.getConversationData(
                                conversationId,
                                savedChatId,
                                userId
                            )
                        val updatedMessages =
                            (conversationData?.first ?: emptyList()) + messageToSave
                        val existingImages = conversationData?.second ?: emptyList()
                        pearlChatBotMessagesRepo.saveConversationData(
                            conversationId,
                            savedChatId,
                            userId,
                            updatedMessages,
                            existingImages
                        )
                    }
                }
            }

            else -> {

            }
        }
    }

    /**
     * Counts only assistant messages flagged to be shown. An empty list gives 0.
     */
    fun getAiAnswerPosition(): Int {
        val list = chatList.value.filter {
            it.from == ChatBotKeys.CHATBOT_ASSISTANT.value && it.showAiMessage == true
        }
        return list.size
    }

    /**
     * Drops every placeholder marked as loading, wherever it sits in the list.
     */
    fun removeLoadingMessages() {
        updateChatList { currentList ->
            currentList.filter { !it.isLoading }
        }
    }

    fun addMessages(messages: List<ChatMessages>) {
        updateChatList { currentList ->
            currentList + messages
        }
    }

    fun updateRequestInProgress(inProgess: Boolean) {
        _requestInProgress.value = inProgess
    }

    private val _showDebugDialog = MutableStateFlow(false)
    val showDebugDialog: StateFlow<Boolean> = _showDebugDialog
    fun showDebugDialog() {
        _showDebugDialog.value = true
    }

    fun hideDebugDialog() {
        _showDebugDialog.value = false
    }

    val _showTopStackBarDialog = MutableStateFlow<TopStackBarEvent?>(null)
    fun clearTopStackBarDialogEvent() {
        _showTopStackBarDialog.value = null
    }

    fun getDebugData(): String {
        // "N/A" stands in when no chat id has been saved.
        val finalChatBotId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: "N/A"
        val userId = userId
        val type = chatbotType
        val sb = StringBuilder()
        sb.appendLine("=== ChatBot Debug Info ===\n")
        sb.appendLine("Bot Name: $botName")
        sb.appendLine("ChatBot Type: $type")
        sb.appendLine("Chat ID: $finalChatBotId")
        sb.appendLine("User ID: $userId")
        sb.appendLine("Conversation ID: $conversationId\n")

        sb.appendLine("--- Category Info ---")
        sb.appendLine("Chat Category ID: ${chatCatID.value}")
        sb.appendLine("Selected Category: ${selectedCategory.value?.displayName ?: "None"}")
        sb.appendLine("Selected Category ID: ${selectedCategory.value?.id ?: "N/A"}\n")

        sb.appendLine("--- Verification & Trust Score ---")
        sb.appendLine("Show Verification Step: ${showVerificationStep.value}")
        sb.appendLine("Verification Step: ${verificationStep.value}")
        sb.appendLine("Question ID For Review: ${questionIdForReview.value ?: "N/A"}")
        sb.appendLine("Trust Score Data: ${if (trustScoreData.value != null) "Present (Score: ${trustScoreData.value?.trustScoreValue})" else "None"}")
        sb.appendLine("Wait For Expert Tapped: ${waitForExpertTapped.value}\n")

        sb.appendLine("--- Images Handling ---")
        sb.appendLine("Selected Image List Size: ${selectedImageList.size}")
        sb.appendLine("Selected Image List From Server Size: ${selectedImageListFromServer.size}")
        sb.appendLine("Debug Image List Size: ${debugImageList.size}")
        sb.appendLine("Request In Progress: ${requestInProgress.value}")
        sb.appendLine("Has Images: ${selectedImageList.isNotEmpty() || selectedImageListFromServer.isNotEmpty()}\n")

        if (selectedImageListFromServer.isNotEmpty()) {
            sb.appendLine("Server Images Details:")
            selectedImageListFromServer.forEachIndexed { index, attachment ->
                sb.appendLine("  [$index] Name: ${attachment.name ?: "N/A"}, URL: ${attachment.url ?: "N/A"}")
            }
        }

        if (debugImageList.isNotEmpty()) {
            sb.appendLine("Debug Images Details:")
            debugImageList.forEachIndexed { index, image ->
                sb.appendLine("  [$index] URL: ${image.imageUrl.ifEmpty { "N/A" }}")
            }
        }
        sb.appendLine()

        return sb.toString()
    }
}
