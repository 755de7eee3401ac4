package com.zaldator.google.fragment.main.chatbot.data

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldator.google.db.cbImages.ImageModel
import com.zaldator.google.fragment.main.chatbot.components.ChatBotUiState
import com.zaldator.google.fragment.main.chatbot.components.pasv3.ChatMode
import com.zaldator.google.fragment.main.chatbot.initialScreen.InitialChatBotScreenFragment
import com.zaldator.google.model.category.Category
import com.zaldator.google.model.question.Attachment
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ChatBotViewModel(
    private val prefs: IPrefs
) : ViewModel() {
    private val _uiState = MutableStateFlow<ChatBotUiState>(ChatBotUiState.Initial)
    private val _chatList= MutableStateFlow<List<ChatMessages>>(emptyList())
    private val _chatCompleted = MutableStateFlow(false)
    private val _pearl_ai_answer_received = MutableStateFlow(false)
    /**
     * Fallback category id, used when no category is selected, when an empty id is passed, and
     * again by clear().
     */
    private val generalCatId = "533"
    private val _chatCatId = MutableStateFlow(generalCatId)
    private val selectedImageList: MutableList<ImageModel> = mutableListOf()
    private val selectedImageListFromServer: MutableList<Attachment> = mutableListOf()
    private val isFromRestoreChat: MutableState<Boolean> = mutableStateOf(false)

    fun updateSelectedCategory(category: Category?) {
        _selectedCategory.value = category
        // This raw value may be null, but updateChatCatId below writes the pref again with the
        // fallback applied, so the stored value ends up non-empty.
        prefs.setCustomString("chatbot_category_id", category?.id)

        updateChatCatId(category?.id ?: generalCatId) // Use general category as fallback
    }

    private fun deleteAllImages() {
        viewModelScope.launch(Dispatchers.IO) {
            cbRepo.deleteAllImages()
            LogUtil.e("deleteAllImages: Images are cleared")
        }
    }

    private fun deleteTrustScore() {
        viewModelScope.launch(Dispatchers.IO) {
            LogUtil.e("deleteA saved trust score value")
            trustScoreDbRepo.clear()
        }
    }

    fun updateChatCatId(catId: String, chatId: String? = null) {
        // Fall back to the general category if catId is empty.
        val chatBotCategoryId = catId.ifEmpty {
            // Empty ids are reported but not rejected; the chat continues under the general
            // category.
            CrashHandler.sendError(
                exception = Exception("catId is null or empty in ChatBotViewModel.updateChatCatId()"),
                message = "chatBotCatId validation failed in updateChatCatId"
            )
            generalCatId
        }
        _chatCatId.value = chatBotCategoryId
        prefs.setCustomString("chatbot_category_id", chatBotCategoryId)

        // If the type is PAS_V4, update the chat category.
        if (getChatbotType() == ChatBotType.PAS_V4) {
            // Only PAS_V4 syncs the category remotely. chatId may be null here and is passed
            // through unchanged.
            viewModelScope.launch(Dispatchers.IO) {
                updateChatCatIdOnPasV4(
                    chatId = chatId,
                    viewModel = this@ChatBotViewModel,
                    chatBotCategoryId = chatBotCategoryId
                )
            }
        }
    }

    fun addCustomMessageToList() {
        // The loader and AI-or-Expert choice appear only for chatbot types other than NORMAL and
        // PAS_V4.
        if (getChatbotType() != ChatBotType.NORMAL && getChatbotType() != ChatBotType.PAS_V4) {
            updateChatList { currentList ->
                currentList + ChatMessages(
                    sender = ChatBotKeys.LOADER.value,
                    message = "",
                    isLoading = true
                )
            }

            // This runs on viewModelScope's default dispatcher, so the list update after the 3000
            // ms delay happens off the IO pool.
            viewModelScope.launch {
                // Show the loader before offering the options
                delay(3000) // in milliseconds

                updateChatList { currentList ->
                    // Remove loader message
                    currentList.filter { !it.isLoading } + listOf(
                        ChatMessages(
                            sender = ChatBotKeys.PEARL_AI_BOT.value,
                            message = "Want your answer ever faster? Get an AI answer instantly and an Expert will verify it for accuracy. You can still talk directly with an Expert if you prefer.\u00A0",
                        ),
                        ChatMessages(
                            ChatBotKeys.CUSTOMER.value, "", "", null, false, true, false,
                            _chipsList.value
                        )
                    )
                }

                logChatBotEvent(
                    event = "pearl_ai_search_gambit_display"
                )
            }
        }
    }

    fun clear() {
        _uiState.value = ChatBotUiState.Initial
        _chatCompleted.value = false
        _chatCatId.value = generalCatId
        selectedImageList.clear()
        selectedImageListFromServer.clear()
        _selectedCategory.value = null
        isFromRestoreChat.value = false
        _chat_Mode.value = ChatMode.INSTANT_ANSWER
        compositeDisposable.clear()
        deleteAllImages()
        hasLoggedChatbotFinish = false
        resetChipSelection()
        waitForExpertTapped.value = false

        // Without a PAS_V4 assignment, stored Pearl messages are wiped in the background. With
        // one, they are kept unless the chat holds no AI answer.
        if (!checkPASV4Assignment.value) {
            deleteTrustScore()

            viewModelScope.launch(Dispatchers.IO) {
                pearlChatBotMessagesRepo.clearAll()
            }

            loggedTrustScoreQuestionIds.clear()
        } else {
            // Checking any AI message is present in chat list or not
            val isAnyAiAnswerPresent = _chatList.value.any {
                it.showAiMessage
            }

            // If any AI message is not present, clear the chat data
            if (!isAnyAiAnswerPresent) {
                // Read before line 162 blanks the pref. If no chat id is stored, an empty id is
                // passed to the repo.
                val convId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: ""
                try {
                    // Try-catch block to handle any exceptions during clearing data
                    runBlocking {
                        pearlChatBotMessagesRepo.clearChat(convId)
                        pearlChatBotMessagesRepo.clearConversationForChatId(convId)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "clear: Error clearing chat data", e)
                }
            }
            // The conversation id is reset even when the AI-answer chat rows are kept.
            conversationId = 0

            prefs.setCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value, "")
        }
        _pearl_ai_answer_received.value = false

        _verificationStep.value = 0
        _showBottomBarForHistory.value = 0

        // This removes the category id that updateChatCatId stored.
        prefs.setCustomString("chatbot_category_id", null)

        prefs.setCustomString("pas_question_id_for_review", null)

        // trustScoreData is read here, before _trustScoreData is nulled two lines below, so the
        // current question can still be unsubscribed.
        trustScoreData.value?.let {
            unsubscribePasQuestion(it.questionId)
        }
        _trustScoreData.value = null
        _questionIdForReview.value = null
        containsAIResponseInChatHistory.value = false
        stopObservingTrustScore()
        InitialChatBotScreenFragment.ChatBotConfig.setQuestionText("")
        _showVerificationStep.value = false
        totalNumberOfAiAnswers.intValue = 0
        // Emptied last because the PAS_V4 branch above inspects the list first.
        _chatList.value = emptyList()
        _isFromRestoreChatDB.value = false
    }

    fun onActions(actions: ChatbotActions) {
        when (actions) {
            is ChatbotActions.GetInstantAnswerFromPearl -> {
                // Final Chip Action
                logChatBotEvent(
                    event = "pearl_ai_search_tap_try"
                )
                // The bot reply is appended before prepareAndSendInitialMessage so it shows above
                // whatever that call adds.
                updateChatList {
                    it + ChatMessages(
                        sender = ChatBotKeys.PEARL_AI_BOT.value,
                        message = "Great, let’s go through a few additional questions to find the right answer for you!"
                    )
                }
                prepareAndSendInitialMessage()
            }

            is ChatbotActions.NoThanks -> {
                // This is set before prepareAndSendInitialMessage runs, so that call already sees
                // the user's choice to wait for an Expert.
                waitForExpertTapped.value = true
                updateChatList {
                    it + ChatMessages(
                        sender = ChatBotKeys.PEARL_AI_BOT.value,
                        message = "OK, I will ask you few more questions, then will connect you directly with an Expert."
                    )
                }
                prepareAndSendInitialMessage()
                logChatBotEvent(
                    event = "pearl_ai_search_tap_expert"
                )
            }

            is ChatbotActions.CopyTapped -> {
                logChatBotEvent(
                    event = "ai_answer_copy_tap",
                    position = actions.position
                )
            }

            is ChatbotActions.DislikeTapped -> {
                logChatBotEvent(
                    event = "ai_answer_dislike_tap",
                    position = actions.position
                )
            }

            is ChatbotActions.LikeTapped -> {
                logChatBotEvent(
                    event = "ai_answer_like_tap",
                    position = actions.position
                )
            }

            is ChatbotActions.ShareTapped -> {
                logChatBotEvent(
                    event = "ai_answer_share_tap",
                    position = actions.position
                )
            }

            is ChatbotActions.SatisfiedWithAnswer -> {
                logChatBotEvent(
                    event = "ai_answer_satisfied_tap",
                    position = actions.position
                )
            }

            is ChatbotActions.VerifyWithExpert -> {
                logChatBotEvent(
                    event = "ai_answer_verify_tap",
                    position = actions.position
                )
            }

            is ChatbotActions.ConnectToExpert -> {
                // These trust-score events carry no position, unlike the answer-tap events above.
                commonTrustScoreEvent(
                    event = "ai_answer_expert_connect",
                )
            }

            is ChatbotActions.ThanksDoneTap -> {
                commonTrustScoreEvent(
                    event = "ai_answer_done_tap",
                )
            }

            is ChatbotActions.ReviewAnswerTrustScore -> {
                commonTrustScoreEvent(
                    event = "ai_answer_review_trustscore_tap",
                )
            }
        }

    }
}
