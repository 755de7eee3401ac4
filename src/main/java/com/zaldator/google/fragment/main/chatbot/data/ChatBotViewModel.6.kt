package com.zaldator.google.fragment.main.chatbot.data

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldator.google.db.cbImages.ImageModel
import com.zaldator.google.db.cbImages.ImageModelDb
import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.fragment.main.chatbot.components.ChatBotUiState
import com.zaldator.google.model.question.Attachment
import com.zaldator.google.network.chatbot.data.ChatBotRepository
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.network.chatbot.data.RestoreChatResponse.RestoreChatResponse
import com.zaldator.google.network.chatbot.data.getChatHistory.RestoreChat
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.util.CategoryUtils
import com.zaldator.google.util.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Restores a chat from local storage for PAS_V4 and PAS_V2, and otherwise loads it from the API.
 * The verification flags are then set from the restored messages.
 */
class ChatBotViewModel : ViewModel() {

    private val chatBotRepository: ChatBotRepository
    private val prefs: IPrefs
    private val TAG = javaClass.simpleName

    private val _uiState : MutableStateFlow<ChatBotUiState>

    val chatHistory: StateFlow<ChatBotResult<RestoreChatResponse>> = MutableStateFlow<ChatBotResult<RestoreChatResponse>>(ChatBotResult.None)

    private val _chatList : MutableStateFlow<List<ChatMessages>>

    private val _pearl_ai_answer_received : MutableStateFlow<Boolean>


    val isFromRestoreChat: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Must be initialised before getChatHistory runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _showVerificationStep: MutableStateFlow<Boolean>
    private val _verificationStep: MutableStateFlow<Int>
    private val _trustScoreData: MutableState<TrustScoreData?>
    val trustScoreData: State<TrustScoreData?>
    private lateinit var _checkPASV4Assignment: MutableStateFlow<Boolean>

    private lateinit var _isFromRestoreChatDB: MutableStateFlow<Boolean>

    val selectedImageListFromServer: MutableList<Attachment> = mutableListOf()

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Returns null when the id is empty, no conversation is stored, or reading throws. The caller
     * then falls back to the API.
     */
    private fun conversationData(restoreChat: RestoreChat, userId: String): Pair<List<ChatMessages>, List<ImageModelDb>>? {
        return try {
            //restoreChat.questionId represents our localdb convo id
            val conversationId = restoreChat.questionId

            if (conversationId.isEmpty()) {
                LogUtil.e("PAS_V4: Chat restore failed - no questionId in restoreChat params")
                return null
            }

            LogUtil.e("PAS_V4: Chat restore - conversationId: $conversationId, userId: $userId")

            val pasConversation = PasJsonHandler.getConversationById(prefs, conversationId)

            if (pasConversation == null) {
                LogUtil.e("PAS_V4: Chat conversation not found for conversationId: $conversationId")
                return null
            }

            val messages = PasJsonHandler.convertPASMessagesToChatMessages(pasConversation.messages)
            // A conversation with no image list restores as zero images, not as a failure.
            val images = pasConversation.imageUrl ?: emptyList()

            LogUtil.e("PAS_V4: Restored ${messages.size} messages and ${images.size} images from conversation storage")

            Pair(messages, images)
        } catch (e: Exception) {
            LogUtil.e("PAS_V4: Failed to restore from conversation storage: ${e.message}")
            null
        }
    }

    /**
     * Returns null only for an empty id or an exception. A stored but empty category id is
     * replaced by a newly created one.
     */
    private fun chatCatId(restoreChat: RestoreChat): String? {
        // reads the category id stored with the conversation, creating one if it has none
        try {
            val conversationId = restoreChat.questionId

            if (conversationId.isEmpty()) {
                LogUtil.e("PAS_V4: Chat category ID failed - no conversationId in restoreChat")
                return null
            }

            // chatCatId is stored in the PasConversation
            val pasConversation = PasJsonHandler.getConversationById(prefs, conversationId)
            var catId = pasConversation?.chatCatId ?: ""

            if (catId.isEmpty()) {
                // Create a new category if none is stored
                catId = createCategory()
                LogUtil.e("PAS_V4: Created new category for chat restore: $catId")

            }

            return catId
        } catch (e: Exception) {

            return null
        }
    }


    fun getChatHistory(restoreChat: RestoreChat, isFromStoredChat: Boolean) {
        viewModelScope.launch {
            // Loading state and both restore flags are set before branching, so the API fallback
            // sees them too.
            updateRequestInProgress(true)
            _uiState.value = ChatBotUiState.Loading
            _checkPASV4Assignment.value = isFromStoredChat
            _isFromRestoreChatDB.value = isFromStoredChat

            when(chatbotType){

                ChatBotType.PAS_V4->{
                    // Read once on the main thread so the IO block and the logging use the same
                    // value.
                    val currentUserId = userId
                    val convData = withContext(Dispatchers.IO){
                        conversationData(restoreChat, currentUserId)
                    }

                    // Runs even when convData is null, so a category may be created although the
                    // chat then comes from the API.
                    val catId = withContext(Dispatchers.IO){
                        chatCatId(restoreChat)
                    }

                    // A null convData skips this block and falls through to the API request below.
                    convData?.let { (savedMessages, savedImages) ->
                        Log.d(TAG, "PAS_V4: Restoring chat from PasConversation (${savedMessages.size} messages, ${savedImages.size} images) for user: $currentUserId")

                        updateRequestInProgress(false)

                        // distinctBy keeps the first message for each randomMessageId, so
                        // duplicates keep their original position.
                        _chatList.value = savedMessages.distinctBy { it.randomMessageId }

                        // Both lists are cleared first so a repeated restore does not append
                        // images twice. They are then filled in the same order, so index i refers
                        // to the same image in each.
                        selectedImageListFromServer.clear()
                        selectedImageList.clear()

                        //restore images from database to UI lists
                        if (savedImages.isNotEmpty()) {
                            LogUtil.e("PAS_V4 Restore: Processing ${savedImages.size} images")
                            savedImages.forEachIndexed { index, image ->
                                LogUtil.e("PAS_V4 Restore: Image $index - URL: ${image.imageUrl}, Name: ${image.imageName}")

                                val attachment = Attachment().apply {
                                    url = image.imageUrl
                                    name = image.imageName
                                }
                                selectedImageListFromServer.add(attachment)
                                selectedImageList.add(ImageModel(
                                    image = image.imageUrl
                                ))
                            }
                            LogUtil.e("PAS_V4 Restore: Restored ${savedImages.size} images to UI lists")
                            LogUtil.e("PAS_V4 Restore: selectedImageListFromServer size: ${selectedImageListFromServer.size}")
                            LogUtil.e("PAS_V4 Restore: selectedImageList size: ${selectedImageList.size}")
                        } else {
                            LogUtil.e("PAS_V4 Restore: No images to restore")
                        }

                        _uiState.value = ChatBotUiState.SuccessChatHistory(null)
                        isFromRestoreChat.value = true
                        removeLoadingMessages()
                        // Only a non-empty category id is passed on. Null or empty leaves the
                        // stored value untouched.
                        if (catId.isNullOrEmpty().not()) {
                            updateChatCatId(catId!!, restoreChat.params.chatId)
                        }
                        // Check for AI message
                        if (savedMessages.any { it.showAiMessage }) {
                            _pearl_ai_answer_received.value = true
                        }

                        // Only the most recent trust-score message that carries data decides the
                        // state. A non-zero value means verified. Null or zero means still under
                        // review.
                        val trustScore = savedMessages.lastOrNull {
                            it.from == ChatBotKeys.AI_TRUST_SCORE.value && it.trustScoreData != null
                        }?.trustScoreData
                        if (trustScore?.trustScoreValue != null && trustScore.trustScoreValue != 0) {
                            // apply runs its block even when no category matches. The flags and
                            // verification step are therefore updated before the null check below.
                            val categoryData = CategoryUtils.getCategoryByID(prefs.categories, trustScore.category).apply {
                                _pearl_ai_answer_received.value = true
                                updateShowVerificationStep(
                                    show = false, VerificationStep.ANSWER_VERIFIED.step
                                )
                                handleAiVerification()
                            }
                            categoryData?.let {
                                addPearlReviewInProgressMessage(categoryData)
                                _trustScoreData.value=trustScore
                                // The placeholder is added only when no trust-score message is in
                                // the list, so one never appears twice.
                                if (chatList.value.any { msg -> msg.from == ChatBotKeys.AI_TRUST_SCORE.value }.not()){
                                    addMessage(ChatMessages(from= ChatBotKeys.AI_TRUST_SCORE.value, message ="", ""))
                                }
                            }?:return@launch

                        } else {
                            if (trustScore!=null){
                                val categoryData = CategoryUtils.getCategoryByID(prefs.categories, trustScore.category).apply {
                                    _pearl_ai_answer_received.value = true
                                    updateShowVerificationStep(
                                        show = false, VerificationStep.REVIEWING_QUESTION.step
                                    )
                                    handleAiVerification()
                                }
                                categoryData?.let {
                                    addPearlReviewInProgressMessage(categoryData)
                                    handleActiveQuestionSubscriptions(trustScore.questionId)
                                }?:return@launch
                            }else{
                                _pearl_ai_answer_received.value = true
                                handleAiVerification()
                            }

                        }

                        return@launch
                    }

                }

                ChatBotType.PAS_V2->{
                    val savedMessages = withContext(Dispatchers.IO) {
                        savedMessages(restoreChat)
                    }

                    // An empty result, including a failed read, falls through to the API request.
                    if (savedMessages.isNotEmpty()) {
                        Log.d(TAG, "PAS_V2: Restoring chat from DB (${savedMessages.size} messages)")
                        updateRequestInProgress(false)

                        // Populate UI with local DB messages
                        _chatList.value = savedMessages.distinctBy { it.randomMessageId }
                        _uiState.value = ChatBotUiState.SuccessChatHistory(null)
                        isFromRestoreChat.value = true
                        removeLoadingMessages()
                        getImagesList()

                        // Sync chatCatId from local DB to prefs
                        val savedCatId = savedMessages.firstOrNull { it.chatCatId.isNotEmpty() }?.chatCatId
                        if (!savedCatId.isNullOrEmpty()) {
                            prefs.setCustomString("chatbot_category_id", savedCatId)
                        }

                        // Check for AI message
                        if (savedMessages.any { it.showAiMessage }) {
                            _pearl_ai_answer_received.value = true
                        }

                        // Check AI trust score verification state
                        val trustScore = savedMessages.lastOrNull {
                            it.from == ChatBotKeys.AI_TRUST_SCORE.value && it.trustScoreData != null
                        }?.trustScoreData

                        // Without a trust-score message the verification state is left as it was.
                        if (trustScore != null) {
                            if (trustScore.trustScoreValue != null && trustScore.trustScoreValue != 0) {
                                updateShowVerificationStep(false, VerificationStep.ANSWER_VERIFIED.step)
                                updateChips(false)
                                _verificationStep.value = VerificationStep.ANSWER_VERIFIED.step
                            } else {
                                updateShowVerificationStep(true, VerificationStep.REVIEWING_QUESTION.step)
                                _verificationStep.value = VerificationStep.REVIEWING_QUESTION.step
                            }
                            _pearl_ai_answer_received.value = true
                        }

                        return@launch
                    }

                }
                else ->{
                    Log.d(TAG, "$chatbotType: Skipping local DB, calling API for chat history")
                }
            }

            // no stored chat was restored, so load the history from the API
            chatBotRepository.restoreChat(restoreChat)

            // StateFlow collection never completes, so this coroutine runs until viewModelScope is
            // cancelled. It first receives whatever value chatHistory already holds.
            chatHistory.collectLatest { response ->
                this@ChatBotViewModel.chatHistoryCollector(response, restoreChat)
            }
        }

    }

    /**
     * Visibility and step are always updated together so they cannot disagree.
     */
    fun updateShowVerificationStep(show: Boolean, step: Int) {
        _showVerificationStep.value = show
        _verificationStep.value = step
    }
}
