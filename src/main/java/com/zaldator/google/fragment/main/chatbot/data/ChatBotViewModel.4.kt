package com.zaldator.google.fragment.main.chatbot.data

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldator.google.R
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo
import com.zaldator.google.db.trustscore.TrustScoreDbRepo
import com.zaldator.google.fragment.main.chatbot.components.pasv3.ChatMode
import com.zaldator.google.model.category.Category
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.safeSubscribe
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Messages are persisted only for PAS_V2 and PAS_V4. Other types keep the chat in memory only.
 */
class ChatBotViewModel(private val context: Context,
                       // ---- Trust Score States ----
                       private val prefs: IPrefs,
                       private val pearlChatBotMessagesRepo: PearlChatBotMessagesRepo,
                       private val trustScoreDbRepo: TrustScoreDbRepo
) : ViewModel() {

    /**
     * Marks the current PAS V4 conversation as closed in the DB and clears the stored chat id.
     * Returns true only when the conversation was closed; on error the chat id is cleared as well.
     */
    suspend fun closeTrustScoreAndWait(): Boolean = withContext(Dispatchers.IO) {
        try {
            // return@withContext is needed because this return is inside the withContext lambda.
            if (chatbotType != ChatBotType.PAS_V4) return@withContext false

            val chatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: ""
            val currentUserId = userId
            // An empty user id or chat id counts as missing, and nothing is written in that case.
            if (currentUserId.isEmpty() || chatId.isEmpty()) return@withContext false

            pearlChatBotMessagesRepo.updateConversationClosed(chatId, currentUserId, true)
            // The chat id is cleared only after the DB update returns. The catch block clears it
            // too, so after any call that gets past the type and id checks, no chat id is left and
            // isConversationClosed returns false.
            prefs.setCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value, "")
            true
        } catch (e: Exception) {
            LogUtil.e("closeTrustScore: Error closing trust score: ${e.message}")
            prefs.setCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value, "")
            e.printStackTrace()
            false
        }
    }

    /**
     * Returns whether the current PAS V4 conversation is stored as closed.
     * Any other chatbot type, a missing user/chat id or an error yields false.
     */
    suspend fun isConversationClosed(): Boolean {
        return try {
            if (chatbotType != ChatBotType.PAS_V4) return false

            val chatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: ""
            val currentUserId = userId
            if (currentUserId.isEmpty() || chatId.isEmpty()) return false

            pearlChatBotMessagesRepo.isConversationClosed(chatId, currentUserId)
        } catch (e: Exception) {
            LogUtil.e("isConversationClosed: Error checking closed status: ${e.message}")
            false
        }
    }

    /**
     * Verifies if the current chat already has a saved trust score for the question being reviewed.
     *
     * Logic:
     *  1. Read "pas_question_id_for_review" from prefs. If null → mark the AI answer as received
     *     and trigger verification directly.
     *  2. Load the saved trust score entry from DB for that question ID.
     *  3. Apply the result on the main thread.
     */
    private fun checkSavedTrustScore() {
        viewModelScope.launch(Dispatchers.IO) {
            // 1 — Get the question ID the user confirmed
            val pasQuestionIdForReview: String? = prefs.getCustomString("pas_question_id_for_review")

            // Only null takes this path. A stored empty string still goes on to the DB lookup.
            if (pasQuestionIdForReview == null) {
                // No review question selected yet – go straight to verification
                _pearl_ai_answer_received.value = true
                handleAiVerification()
                return@launch
            }

            // 2 — Look up the saved trust score for that question
            val savedTrustScore = trustScoreDbRepo.getById(pasQuestionIdForReview)

            // applySavedTrustScore runs on Main, while the DB read above stays on IO.
            withContext(Dispatchers.Main) {
                applySavedTrustScore(savedTrustScore, pasQuestionIdForReview)
            }
        }
    }

    /**
     * Shows a "review in progress" informational message in the chat.
     * Only adds the message if one for the same category doesn't already exist.
     */
    private fun addPearlReviewInProgressMessage(category: Category) {
        // The check matches the exact text built from the same fallback chain: expertType, then
        // displayName, then the expert string resource. It only finds an earlier message whose
        // label resolved to the same text.
        val alreadyExists = chatList.value.any { message ->
            message.from == ChatBotKeys.PEARL_AI_BOT.value &&
                    message.message == ChatBotParams.pearlReviewInProgressMessage(
                        category.expertType ?: category.displayName ?: context.getString(R.string.expert)
                    )
        }
        if (!alreadyExists) {
            addMessage(
                ChatMessages(
                    ChatBotKeys.PEARL_AI_BOT.value,
                    ChatBotParams.pearlReviewInProgressMessage(
                        category.expertType ?: category.displayName ?: context.getString(R.string.expert)
                    ),
                    "",
                )
            )
        }
    }

    // ===== AUTOMATIC CATEGORY DETECTION =====
    fun initAutoCategorization() {
        // Apply debounce (500ms) and switchMap to cancela requests automáticamente
        val subscription = userInputSubject
            .debounce(500, TimeUnit.MILLISECONDS) // Wait 500ms without typing
            .switchMap { text ->
                // Automatically cancels the previous request when the user types
                categorizator.updateText(text, forceChange = true)
                    .subscribeOn(Schedulers.io()) // Background thread for request
                    .onErrorReturn { null } // Return null in case of error
            }
            .observeOn(AndroidSchedulers.mainThread()) // UI updates in main thread
            .safeSubscribe(
                logTag = "ChatBotViewModel.setupCategoryDetection",
                onNext = { category: Category? ->
                    if (category != null) {
                        // Update detected category
                        _selectedCategory.value = category

                        // Validate category.id to avoid crashes
                        val categoryId = category.id ?: run {
                            // Report null category.id situation
                            val categoryName = category.displayName ?: category.keyName ?: "unknown"
                            // A null id is reported but does not stop detection. generalCatId is
                            // used instead, so updateChatCatId is always called once a category
                            // arrives.
                            CrashHandler.sendError(
                                Exception("Category.id is null in auto-detection, category: $categoryName"),
                                "ChatBot category auto-detection returned null category.id - using generalCatId fallback"
                            )
                            generalCatId
                        }

                        // Update catId in currentChat
                        updateChatCatId(categoryId)
                    }
                },
                onError = { error ->
                    LogUtil.e("ChatBotViewModel: Category detection error - ${error.message}")
                }
            )

        // The subscription is disposed in onCleared. Each call adds another subscription to the
        // same subject.
        compositeDisposable.add(subscription)
    }

    fun onTextChanged(text: String) {
        // Texts shorter than 20 characters never reach the subject, so they neither start
        // detection nor restart the 500 ms debounce. For example, 19 typed characters do nothing,
        // and the 20th emits.
        if (text.length >= 20) {
            userInputSubject.onNext(text)
        }
    }

    override fun onCleared() {
        // clear() disposes the subscriptions before the ViewModel finishes clearing.
        compositeDisposable.clear()
        super.onCleared()
    }

    // ===================== CHAT CONFIGURATION =====================

    /**
     * Returns the chatbot name according to the current chatbot type.
     * PAS V4: Retrieves the name based on the current chat mode.
     * NORMAL: Returns the AppCrew standard chatbot name.
     * PAS V1/V2: Retrieves the name from preferences (mobile_config).
     */
    fun getBotName(): String {
        return when (chatbotType) {
            ChatBotType.PAS_V4 -> {
                val currentMode = chat_Mode.value
                // Only INSTANT_ANSWER takes its name from variation_mobile_config. Every other
                // mode gets the fixed AppCrew name.
                if (currentMode == ChatMode.INSTANT_ANSWER) {
                    prefs.getCustomString("variation_mobile_config") ?: "N/D"
                } else {
                    // Appcrew chatbot mode - no name from config
                    "AppCrew_ChatBot_V2"
                }
            }

            ChatBotType.NORMAL -> {
                "AppCrew_ChatBot_V2"
            }

            ChatBotType.PAS_V1, ChatBotType.PAS_V2 -> {
                // "N/D" is returned when mobile_config is not stored.
                prefs.getCustomString("mobile_config") ?: "N/D"
            }
        }
    }

    /**
     * Updates `_chatList` by applying the given transform **and** persists the
     * resulting list to the DB based on the current [chatbotType].
     *
     * Use this in the ViewModel whenever you need to add, update or delete
     * messages from the chat list so that PAS V2 and PAS V4 can save the
     * conversation.  Messages with a repeated randomMessageId are dropped from
     * the in-memory list.  For the other types nothing is saved.
     */
    private fun updateChatList(
        transform: (List<ChatMessages>) -> List<ChatMessages>
    ) {
        // 1. Update the in-memory state
        val newList= transform(_chatList.value)

        // distinctBy keeps the first message for each randomMessageId and drops later ones.
        // Messages that share an empty id count as duplicates too, so only the first of them
        // stays.
        val filteredList = newList.distinctBy { it.randomMessageId }

        _chatList.value = filteredList

        // 2. Save to DB based on the current type
        val currentChatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: ""

        when (chatbotType) {
            ChatBotType.PAS_V2 -> {
                // The write runs on IO after _chatList is already set, so the UI does not wait for
                // it. The job belongs to viewModelScope and is cancelled when the ViewModel is
                // cleared.
                viewModelScope.launch(Dispatchers.IO) {
                    saveChatListPasV2(currentChatId, newList)
                }
            }
            ChatBotType.PAS_V4 -> {
                viewModelScope.launch(Dispatchers.IO) {
                    saveChatListPasV4(currentChatId, newList)
                }
            }
            else -> {
                LogUtil.e("$chatbotType: No automatic message save")
            }
        }
    }

    /**
     * Convenience wrapper: marks the chips with the selected tag as
     * selected/highlighted, clears the others and persists the updated message list.
     */
    fun updateChipSelection(selectedTag: ChatBotTags, messageId: String) {
        updateChatList { list ->
            list.map { message ->
                if (message.randomMessageId == messageId) {
                    // Every chip whose tag equals selectedTag is marked both selected and
                    // highlighted, and all others are unmarked. If no message has messageId, the
                    // list is unchanged but is still saved.
                    message.copy(
                        chipsButtons = message.chipsButtons.map { chip ->
                            chip.copy(
                                selected = chip.tag == selectedTag,
                                highlighted = chip.tag == selectedTag
                            )
                        }
                    )
                } else message
            }
        }
    }

    /**
     * Convenience wrapper: updates the inProgress flag of a message and
     * persists the updated list.
     */
    fun updateReviewInProgress(messageId: String, inProgress: Boolean) {
        // If no message has messageId, the unchanged list is still saved for PAS V2 and PAS V4.
        updateChatList { list ->
            list.map { message ->
                if (message.randomMessageId == messageId) message.copy(inProgress = inProgress)
                else message
            }
        }
    }
}
