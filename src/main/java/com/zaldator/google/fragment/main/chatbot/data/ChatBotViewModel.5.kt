package com.zaldator.google.fragment.main.chatbot.data

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo
import com.zaldator.google.fragment.main.chatbot.components.ChatBotUiState
import com.zaldator.google.network.chatbot.data.ChatBotRepository
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.network.chatbot.data.ChipsButtons
import com.zaldator.google.network.chatbot.data.firstMessage.SendInitialMessage
import com.zaldator.google.network.chatbot.data.messageResponse.BotMessageResponse
import com.zaldator.google.network.chatbot.data.sendFollowUpMessage.SendFollowUpMessage
import com.zaldator.google.network.chatbot.data.welcomeMessageResponse.BotWelcomeMessage
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for managing the chat bot interactions and state.
 * This class handles chat operations, AI responses, and maintains the chat state.
 *
 * @property prefs Preferences manager for storing app settings
 * @property chatBotRepository Repository for chat bot operations
 * @property pearlChatBotMessagesRepo Repository for managing chat messages
 */
class ChatBotViewModel(
    private val prefs: IPrefs,
    private val chatBotRepository: ChatBotRepository,
    private val pearlChatBotMessagesRepo: PearlChatBotMessagesRepo,
) : ViewModel() {
    private val _uiState = MutableStateFlow<ChatBotUiState>(ChatBotUiState.Initial)

    private val _chatList = MutableStateFlow<List<ChatMessages>>(emptyList())

    private val welcomeMessage: StateFlow<ChatBotResult<BotWelcomeMessage>> = chatBotRepository.botWelcomeMessage
    private val initialMessageResponse: StateFlow<ChatBotResult<BotMessageResponse>> =
        chatBotRepository.botInitialMessage
    val messageResponse: StateFlow<ChatBotResult<BotMessageResponse>> = chatBotRepository.botFollowUpMessage

    private val scope = CoroutineScope(Dispatchers.IO)

    private val _pearl_ai_answer_received = MutableStateFlow(false)

    private var hasLoggedAiAnswerReceive = false
    private var hasLoggedChatbotFinish = false

    private fun logChatbotFinish(chatId: String, action: String) {
        pearlChatBotMessagesRepo.chatBotsByChatId(chatId) { currentChat ->
            val messages = currentChat?.messages.orEmpty()

            // Branch order matters: any NEW_ANSWER chip anywhere in the history reports zero
            // retries and no user change, even when user messages exist. Only the user-message
            // branch can report one retry or a changed answer.
            val (retries, changedByUser) = when {
                messages.isEmpty() -> 0 to false

                messages.any { current ->
                    current.chipsButtons.any { it.tag == ChatBotTags.NEW_ANSWER }
                } -> 0 to false

                messages.any { it.from == ChatBotKeys.USER_RESPONSE_TYPE.value } -> {
                    val lastQ = messages
                        .lastOrNull { it.from == ChatBotKeys.AI_RESPONSE_TYPE.value }
                        ?.message
                        ?.lowercase()
                        .orEmpty()

                    // A retry is counted when any message's lowercased text differs from the last
                    // AI message's text. A null message or a missing AI message compares as an
                    // empty string.
                    val isRetry = messages.any { msg ->
                        msg.message?.lowercase().orEmpty() != lastQ
                    }
                    if (isRetry) 1 to false
                    else {
                        // This is reached only when every message matches the last AI text. It
                        // becomes the negated chatbotAnswerSatisfied value below.
                        val hasNewAnswer = messages
                            .lastOrNull { it.from == ChatBotKeys.AI_RESPONSE_TYPE.value }
                            ?.chipsButtons
                            ?.any { it.isSelected && it.tag == ChatBotTags.NEW_ANSWER }
                            ?: false
                        0 to hasNewAnswer
                    }
                }

                else -> 0 to false
            }

            logChatBotEvent(
                AnalyticsHandler.Event.CHATBOT_FINISH,
                mapOf(
                    "chatbotAns" to if (prefs.getHasNewAnswer()) ContentValues.TRUE else ContentValues.FALSE,
                    "chatbotFrom" to "Chatbot",
                    "chatbotRetry" to retries,
                    "chatbotSatisfied" to ContentValues.TRUE,
                    "chatbotUpgrade" to ContentValues.FALSE,
                    "chatbotAnswerSatisfied" to (!changedByUser).toString(),
                    "startClicked" to prefs.getStartClicked(),
                    "dialed" to prefs.getDialed(),
                    "isPossession" to (chatId == prefs.getPossessionChatId()),
                    "action" to action
                )
            )
            // These flags are set only when the lookup callback runs. From then on,
            // processChatbotFinishLog skips logging.
            hasLoggedChatbotFinish = true
            hasLoggedAiAnswerReceive = false
        }
    }

    fun updateChips(disable: Boolean) {
        updateChatList { list ->
            list.map { chat ->
                if (!chat.reviewInProgress) {
                    val updatedChips = chat.chipsButtons.map { chip ->
                        if (chip.tag == ChatBotTags.VERIFY_ANSWER) {
                            // This applies only to messages not under review. requestInProgress
                            // mirrors disable, while the chip is always left unselected and
                            // enabled.
                            chip.copy(isSelected = false, isEnabled = true, requestInProgress = disable)
                        } else {
                            chip
                        }
                    }
                    chat.copy(chipsButtons = updatedChips)
                } else {
                    chat
                }
            }
        }

        // When re-enabling, review placeholders and AI replies are deleted from storage first,
        // then from the in-memory list, and the remainder is saved.
        if (!disable) {
            viewModelScope.launch {
                // The snapshot is taken before the list is filtered, so the deleted ids match the
                // messages removed next.
                _chatList.value.filter { it.reviewInProgress || it.from == ChatBotKeys.AI_RESPONSE_TYPE.value }
                    .forEach { message ->
                        pearlChatBotMessagesRepo.deleteMessageById(message.randomMessageId)
                    }

                // Sorting by timestamp restores chronological order after the removals.
                updateChatList { list ->
                    list.filterNot { it.reviewInProgress || it.from == ChatBotKeys.AI_RESPONSE_TYPE.value }
                        .sortedBy { it.timestamp }
                }
                // The save runs on the IO dispatcher so the storage write stays off the main
                // thread.
                withContext(Dispatchers.IO) {
                    saveChatListInBackground()
                }
            }
        }
    }

    private val _chipsList: MutableState<List<ChipsButtons>> = mutableStateOf(mutableListOf())

    /**
     * Resets the chip selection state
     */
    fun resetChipSelection() {
        // Only the selection and enabled flags change; the order and count stay the same.
        _chipsList.value = _chipsList.value.map { it.copy(isSelected = false, isEnabled = true) }
    }

    /**
     * Gets the welcome message for a category
     *
     * @param catId The ID of the category
     */
    fun getInitialMessage(catId: String) {
        viewModelScope.launch {
            updateRequestInProgress(true)
            _uiState.value = ChatBotUiState.Loading
            chatBotRepository.getWelcomeMessage(catId, botName)
            // A StateFlow collect never completes, so this coroutine keeps handling later welcome
            // results until viewModelScope is cleared. Each call adds another collector.
            welcomeMessage.collect { result ->
                handleWelcomeMessage(result)
            }
        }
    }

    /**
     * Logs chat bot related analytics events
     * 
     * @param event The name of the event being logged
     * @param extraParams Additional parameters to include with the log event
     * @param position The position of the chat message, included only when positive
     * @param questionId Question ID to include in the log
     */
    fun logChatBotEvent(event: String, extraParams: Map<String, Any?> = emptyMap(), position: Int = 0, questionId: String? = null) {
        val baseParams = mapOf(
            "chatId" to (prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: "N/D"),
            "chatbotName" to botName,
        )

        // The default position of 0 leaves the key out, so only positions of 1 or more are logged.
        val indexParam = if (position > 0) mapOf("position" to position) else emptyMap()

        // Later maps win on duplicate keys, so extraParams can override chatId or chatbotName. For
        // example, extraParams of chatId to null replaces the base value and is then filtered out,
        // so chatId is dropped entirely.
        val mergedParams = (baseParams + indexParam + extraParams)
            .filterValues { it != null }
            .mapValues { it.value as Any } // safe to cast after null filtering
            .also {
                LogUtil.e("mergedParams: $it")
            }

        AnalyticsHandler.log(
            event,
            mergedParams,
            questionId
        )
    }

    /**
     * Sends the initial message from the user
     *
     * @param sendInitialMessage The initial message data
     */
    fun sendInitialMessageFromUser(sendInitialMessage: SendInitialMessage) {
        viewModelScope.launch {
            updateRequestInProgress(true)
            _uiState.value = ChatBotUiState.Loading
            LogUtil.e("sendInitialMessageFromUser: $sendInitialMessage")
            chatBotRepository.sendInitialMessage(sendInitialMessage)
            // collectLatest cancels an unfinished handler when a newer result arrives.
            initialMessageResponse.collectLatest { result ->
                handleInitialResponse(result)
            }
        }
    }

    /**
     * Processes and logs chat bot completion events
     *
     * @param category The category of the chat
     * @param chatId The ID of the chat
     */
    private fun processChatbotFinishLog(category: String, chatId: String) {
        // This is checked before launching, so a finish already logged produces no second lookup.
        if (hasLoggedChatbotFinish) return

        viewModelScope.launch {
            logChatbotFinish(chatId, category)
        }
    }

    /**
     * Sends a follow-up message from the user
     *
     * @param sendInitialMessage The follow-up message data
     */
    fun sendMessageFromUser(sendInitialMessage: SendFollowUpMessage) {
        // These are reset before sending so the answer-received state and its logging can apply
        // again to the coming reply.
        _pearl_ai_answer_received.value = false
        hasLoggedAiAnswerReceive = false
        viewModelScope.launch {
            updateRequestInProgress(true)
            _uiState.value = ChatBotUiState.Loading
            chatBotRepository.sendMessage(sendInitialMessage)
            messageResponse.collectLatest { result ->
                handleFollowUpResponse(result)
            }
        }
    }

}
