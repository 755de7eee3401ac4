package com.zaldator.google.fragment.main.chatbot.data

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldator.google.R
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.network.chatbot.data.firstMessage.Attribute
import com.zaldator.google.network.chatbot.data.firstMessage.Attributes
import com.zaldator.google.network.chatbot.data.firstMessage.Params
import com.zaldator.google.network.chatbot.data.firstMessage.SendInitialMessage
import com.zaldator.google.network.chatbot.data.firstMessage.Visitor
import com.zaldator.google.network.mobileAppApi.IMobileAppApiRepo
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.CategoryUtils
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.generateUUIDFromString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.Credentials
import org.json.JSONObject
import java.util.UUID

class ChatBotViewModel(
    private val context: Context,
    internal val prefs: IPrefs,
    internal val pearlChatBotMessagesRepo: PearlChatBotMessagesRepo,
    private val mobileAppApiRepository: IMobileAppApiRepo,
) : ViewModel() {

    /**
     * Construction throws ClassCastException unless chatList is a MutableStateFlow instance.
     * Writes through this field go to that same shared flow.
     */
    private val _chatList: MutableStateFlow<List<ChatMessages>> = chatList as MutableStateFlow<List<ChatMessages>>
    private val _pearl_ai_answer_received: MutableStateFlow<Boolean> =
        pearl_ai_answer_received as MutableStateFlow<Boolean>
    private val _questionIdForReview: MutableStateFlow<String?> =
        questionIdForReview as MutableStateFlow<String?>
    /**
     * Handed to postFreeQuestionReviewData so that work can outlive the IO coroutine that calls
     * it.
     */
    private val scope = viewModelScope
    private val _verificationStep: MutableStateFlow<Int> = verificationStep as MutableStateFlow<Int>

    /**
     * Reads chatList.value[0] as the first message, so the chat list must not be empty here. The
     * category fallback uses !!, so it throws if the misc category key has no id.
     */
    private fun prepareAndSendInitialMessage() {
        val attributeList: MutableList<Attribute> = mutableListOf()
        val attribute = Attribute("source", "Android Customers App")
        val attribute1 = Attribute("botName", botName)
        // Shared attributes come first, then source and botName. instancesSize counts all of them.
        attributeList.addAll(ChatBotParams.attributeList)
        attributeList.addAll(listOf(attribute, attribute1))
        val attributes = Attributes(attribute = attributeList, instancesSize = attributeList.size)
        val params = Params(
            attributes = attributes,
            botName = botName,
            category = selectedCategory.value?.id ?: prefs.getCategoryIdFromKey("MISCELLANEOUSEXPERTS001KEY")!!,
            sender = "Customer",
            message = chatList.value[0].message,
            visitor = Visitor(
                appState = context.getString(R.string.partner_id),
                google_client_id = generateUUIDFromString(prefs.getAccountInfo()?.id).toString()
            ),
        )
        val sendInitialMessage = SendInitialMessage(method = "sendFirstMessage", params = params)
        LogUtil.e("sendInitialMessage: $sendInitialMessage $selectedCategory")
        sendInitialMessageFromUser(sendInitialMessage = sendInitialMessage)
    }
    /**
     * Does nothing until an AI answer has been received. Safe to call repeatedly, except in the
     * review-in-progress branch.
     */
    fun handleAiVerification() {
        if (_pearl_ai_answer_received.value) {
            val aiVerification =
                "Feel confident with a verified answer. Tap to get this AI answer reviewed by a human professional in minutes, at no extra cost."
            // The prompt is matched by sender and exact text, so it is added at most once.
            if (chatList.value.none {
                    it.from == ChatBotKeys.PEARL_AI_BOT.value &&
                            it.message == aiVerification
                }) {
                updateChatList {
                    it + ChatMessages(
                        from = ChatBotKeys.PEARL_AI_BOT.value,
                        message = aiVerification,
                        chatID = "",
                        aiPosition = aiAnswerPosition
                    )
                }
            }
            if (chatbotType != ChatBotType.PAS_V2) {
                // Outside PAS_V2, only one AI response entry is ever added.
                if (chatList.value.none { it.from == ChatBotKeys.AI_RESPONSE_TYPE.value }) {
                    updateChatList {
                        it + ChatMessages(
                            from = ChatBotKeys.AI_RESPONSE_TYPE.value,
                            message = "",
                            chatID = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: "",
                            aiPosition = aiAnswerPosition,
                        )
                    }
                }
            } else {
                // PAS_V2 only. If any message has a review in progress, disabled verify chips are
                // shown instead of active ones.
                var startReview = false
                for (it in chatList.value) {
                    if (it.reviewInProgress) {
                        startReview = true
                        break
                    }
                }
                if(startReview) {
                    // This branch has no duplicate check. Each call appends another response entry
                    // and another chip row, each with a fresh random id.
                    updateChatList {
                        it + listOf(
                            ChatMessages(
                                from = ChatBotKeys.AI_RESPONSE_TYPE.value,
                                message = "",
                                id = UUID.randomUUID().toString(),
                                aiPosition = aiAnswerPosition
                            ),
                            ChatMessages(
                                from = ChatBotKeys.CUSTOMER.value,
                                message = "",
                                id = UUID.randomUUID().toString(),
                                showAiMessage = chatbotType == ChatBotType.PAS_V2,
                                chipsType = ChatBotKeys.AI_VERIFICATION_CHIPS.value,
                                chipsList = ChatBotParams.verifyButtonsDisabledChipsList.value,
                                aiPosition = aiAnswerPosition
                            )
                        )
                    }
                } else {
                    updateChatList { list ->
                        val aiAnswerCount = list.count {
                            it.from == ChatBotKeys.CHATBOT_ASSISTANT.value && it.showAiMessage
                        }
                        val chipsCount = list.count {
                            it.chipsType == ChatBotKeys.AI_VERIFICATION_CHIPS.value
                        }
                        LogUtil.e("AI answers count: $aiAnswerCount, Chips added count: $chipsCount")
                        // Adds one chip row per assistant AI answer. With 2 answers and 1 chip
                        // row, one row is added; with 2 and 2, nothing is added. Disabled chip
                        // rows count toward chipsCount too.
                        if (aiAnswerCount > chipsCount) {
                            list + ChatMessages(
                                from = ChatBotKeys.CUSTOMER.value,
                                message = "",
                                showAiMessage = chatbotType == ChatBotType.PAS_V2,
                                chipsType = ChatBotKeys.AI_VERIFICATION_CHIPS.value,
                                chipsList = ChatBotParams.verifyButtonsChipsList.value,
                                aiPosition = aiAnswerPosition,
                            )
                        } else {
                            list
                        }
                    }
                }
            }
        }
    }
    fun commonTrustScoreEvent(event: String) {
        viewModelScope.launch {
            val messages = pearlChatBotMessagesRepo.getAllMessages()
            val messagesCount = messages.filter { it.trustScoreData != null }.size
            logChatBotEvent(
                event,
                null,
                messagesCount
            )
        }
    }
    fun postFreeQuestion(pendingQuestionId: String) {
        // The step is set before the request starts and stays unchanged if the request fails.
        _verificationStep.value = VerificationStep.QUESTION_POSTED.step
        viewModelScope.launch {
            updateRequestInProgress(true)
            val chatID = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value)
            // loadGuestUser() is dereferenced with !!, so this throws when no guest user is
            // stored. A missing chat id is sent as "N/D".
            val result = mobileAppApiRepository.postFreeQuestion(
                pendingQuestionId = pendingQuestionId,
                userID = prefs.loadGuestUser()!!.userId,
                chatID = chatID ?: "N/D",
                cookieID = prefs.loadGuestUser()!!.autologinToken,
                basicToken = Credentials.basic(
                    prefs.loadGuestUser()!!.email,
                    prefs.loadGuestUser()!!.password
                )
            )
            // Both outcomes clear the in-progress flag.
            result.onSuccess { success ->
                updateRequestInProgress(inProgress = false)
                LogUtil.e("Free question posted successfully: $success")
                // Throws JSONException if the body is not a JSON object. Without "Data", neither
                // the question id nor the step changes.
                val jsonObject = JSONObject(success.toString())
                // The id of the posted question comes back under "Data"
                if (jsonObject.has("Data")) {
                    _questionIdForReview.value = jsonObject.getString("Data")
                    LogUtil.e("Free question posted successfully: ${_questionIdForReview.value}")
                    // The stored previous question is unsubscribed before its id is overwritten.
                    // After the overwrite it can no longer be found.
                    val previousId = prefs.getCustomString("pas_question_id_for_review")
                    if (!previousId.isNullOrEmpty()) {
                        unsubscribePasQuestion(questionID = previousId)
                    }
                    prefs.setCustomString("pas_question_id_for_review", _questionIdForReview.value)
                    _verificationStep.value = VerificationStep.REVIEWING_QUESTION.step
                    logChatBotEvent(
                        "ai_answer_verify_submit",
                        null,
                        aiAnswerPosition,
                        _questionIdForReview.value
                    )
                    val category = CategoryUtils.getCategoryByID(prefs.getCategories(), chatCatID.value)
                    // One-based position. With two messages already carrying trust score data,
                    // this gives 3.
                    val chatTrustScoreCount = _chatList.value.filter { it.trustScoreData != null }.size + 1
                    LogUtil.e("Trust score position: $chatTrustScoreCount")
                    val data = TrustScoreData(
                        questionId = _questionIdForReview.value ?: return@launch,
                        categoryID = chatCatID.value,
                        position = chatTrustScoreCount,
                    )
                    // Posting review data runs on IO in its own coroutine, so this coroutine does
                    // not wait for it.
                    viewModelScope.launch(Dispatchers.IO) {
                        postFreeQuestionReviewData(
                            data = data,
                            prefs = prefs,
                            category = category,
                            chatId = chatID ?: "N/D",
                            viewModelScope = scope
                        )
                    }
                }
            }
            result.onFailure { failure ->
                updateRequestInProgress(inProgress = false)
                LogUtil.e("Error posting free question: ${failure.message}")
                CrashHandler.sendError(Exception(failure.message), "post free question error")
                logChatBotEvent(
                    "ai_answer_fail",
                    params = mapOf("step" to "post free question")
                )
                // Clearing the id drops any earlier review id held in this flow. The id stored in
                // prefs is kept.
                _questionIdForReview.value = null
            }
        }
    }
    /**
     * Falls back to the generic expert label when the chat has no category id, the category is not
     * found, or it has no expertType.
     */
    fun getExpertOccupation(): String {
        if (chatCatID.value.isNotEmpty()) {
            val category = CategoryUtils.getCategoryByID(prefs.getCategories(), chatCatID.value)
            return category?.expertType ?: context.getString(R.string.expert)
        } else {
            return context.getString(R.string.expert)
        }
    }
}
