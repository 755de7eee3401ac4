/*
 * Drives a chat screen that can run as a normal, PAS V1, PAS V2 or PAS V4 bot. The type is
 * recomputed on every read of chatbotType from experiment assignments, attached images, restore
 * state and chat mode. Requests go through ChatBotRepository; its result StateFlows are collected
 * here and handed to separate handler classes. Messages live in _chatList and are changed through
 * updateChatList, which also persists PAS V2 and PAS V4 chats. Images are uploaded through the
 * network provider and stored per type. After an AI answer, postFreeQuestion starts an expert
 * review whose question id is followed over LS subscriptions that feed trust score data back into
 * the chat, while prefs keys such as the chat id and review id carry state until clear() resets
 * them.
 */
package com.zaldator.google.fragment.main.chatbot.data

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.zaldator.google.R
import com.zaldator.google.db.cbImages.CbImages
import com.zaldator.google.db.cbImages.CbRepo
import com.zaldator.google.db.cbImages.ImageModel
import com.zaldator.google.db.cbImages.ImageModelDb
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo
import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.db.trustscore.TrustScoreDbRepo
import com.zaldator.google.fragment.main.chatbot.components.ChatBotUiState
import com.zaldator.google.fragment.main.chatbot.components.pasv3.ChatMode
import com.zaldator.google.fragment.main.chatbot.initialScreen.InitialChatBotScreenFragment
import com.zaldator.google.fragment.main.chatbot.util.DebouncedAction
import com.zaldator.google.fragment.main.chatbot.util.TopStackBarEvent
import com.zaldator.google.model.category.Category
import com.zaldator.google.model.question.Attachment
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.chatbot.data.ChatBotRepository
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.network.chatbot.data.ChipsButtons
import com.zaldator.google.network.chatbot.data.RestoreChatResponse.RestoreChatResponse
import com.zaldator.google.network.chatbot.data.firstMessage.Attribute
import com.zaldator.google.network.chatbot.data.firstMessage.Attributes
import com.zaldator.google.network.chatbot.data.firstMessage.Params
import com.zaldator.google.network.chatbot.data.firstMessage.SendInitialMessage
import com.zaldator.google.network.chatbot.data.firstMessage.Visitor
import com.zaldator.google.network.chatbot.data.getChatHistory.RestoreChat
import com.zaldator.google.network.chatbot.data.messageResponse.BotMessageResponse
import com.zaldator.google.network.chatbot.data.sendFollowUpMessage.SendFollowUpMessage
import com.zaldator.google.network.chatbot.data.welcomeMessageResponse.BotWelcomeMessage
import com.zaldator.google.network.lightStreamer.LightstreamerManager
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService
import com.zaldator.google.network.mobileAppApi.IMobileAppApiRepo
import com.zaldator.google.network.revizely.ExperimentAssignedChecker
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.Categorizator
import com.zaldator.google.util.CategoryUtils
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.generateUUIDFromString
import com.zaldator.google.util.safeSubscribe
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Credentials
import org.json.JSONObject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

/**
 * Inside ChatBotViewModel an unqualified botName resolves to the member getter rather than this
 * constant, because a member property takes precedence over a top-level one; for NORMAL chats the
 * getter returns the same text.
 */
const val botName = "AppCrew_ChatBot_V2"

/**
 * Keeps the receiver when it has any non-whitespace character; an empty or blank value is reported
 * through CrashHandler with source in the message and replaced by fallbackCatId. Example: "
 * ".orFallbackCategory("12", "restore") reports once and returns "12", while "7" comes back
 * unchanged with no report.
 */
internal fun String.orFallbackCategory(fallbackCatId: String, source: String): String =
    takeIf { it.isNotBlank() } ?: run {
        CrashHandler.sendError(
            Exception("FINAL_CATEGORY_ID is empty/blank in $source, API value: '$this'"),
            "ChatBot $source returned invalid FINAL_CATEGORY_ID - using fallback"
        )
        fallbackCatId
    }

/**
 * Several members are internal rather than private so that the package-level helpers, such as
 * updateChatListConversation and loadChatList, can read the repositories and write _chatList
 * directly.
 */
class ChatBotViewModel @Inject constructor(
    private val context: Context,
    private val chatBotRepository: ChatBotRepository,
    internal val prefs: IPrefs,
    private val cbRepo: CbRepo,
    internal val pearlChatBotMessagesRepo: PearlChatBotMessagesRepo,
    internal val trustScoreDbRepo: TrustScoreDbRepo,
    internal val networkProvider: INetworkProvider,
    private val experimentAssignedChecker: ExperimentAssignedChecker,
    private val mobileAppApiRepository: IMobileAppApiRepo,
    private val lsManager: LightstreamerManager,
    private val lsSubscriptionService: LightstreamerSubscriptionService
) : ViewModel() {
    internal val TAG = "ChatBotViewModel"
    /**
     * Both are the repository's shared StateFlows: they keep the last result between requests, so
     * a new collector is handed the current value at once, before any response to its own request.
     */
    private val welcomeMessage: StateFlow<ChatBotResult<BotWelcomeMessage?>> =
        chatBotRepository.welcomeMessage
    private val initialMessageResponse: StateFlow<ChatBotResult<BotMessageResponse?>> =
        chatBotRepository.firstMessageResponse
    val messageResponse: StateFlow<ChatBotResult<BotMessageResponse?>> =
        chatBotRepository.messageResponse
    val chatHistory: StateFlow<ChatBotResult<RestoreChatResponse?>> =
        chatBotRepository.messagesHistory
    /**
     * Moves to Loading when a request starts; the result handlers and restore code set the later
     * states, and clear() puts it back to Initial.
     */
    internal val _uiState = MutableStateFlow<ChatBotUiState>(ChatBotUiState.Initial)
    val uiState: StateFlow<ChatBotUiState> = _uiState.asStateFlow()

    /**
     * The single in-memory message list for the screen; updateChatList, the restore paths and
     * clear() replace it wholesale instead of mutating it, so every change emits a new list.
     */
    internal val _chatList = MutableStateFlow<List<ChatMessages>>(emptyList())
    val chatList = _chatList.asStateFlow()

    internal val _chatCompleted = MutableStateFlow(false)
    val isChatCompleted = _chatCompleted.asStateFlow()

    /**
     * Set once an AI answer is known to exist; handleAiVerification does nothing while it is
     * false, and sendMessageFromUser and clear() reset it.
     */
    internal val _pearl_ai_answer_received = MutableStateFlow(false)
    val pearlAiAnswerReceived = _pearl_ai_answer_received.asStateFlow()

    /**
     * Read once at construction; later changes to the pref reach only _chatCatId, not this value.
     */
    val cachedChatBotCategoryId = prefs.getCustomString("chatbot_category_id")
    /**
     * Category id looked up for the key, or the literal "533" when prefs has no mapping; it is the
     * fallback wherever a category id is empty or missing.
     */
    val generalCatId = prefs.getCategoryIdFromKey("MISCELLANEOUSEXPERTS001KEY") ?: "533"
    /**
     * Starts from the cached pref when it has at least one character, otherwise from generalCatId;
     * a cached "" or null yields generalCatId.
     */
    internal val _chatCatId = MutableStateFlow<String>(
        if (cachedChatBotCategoryId != null && cachedChatBotCategoryId.length > 0) {
            cachedChatBotCategoryId
        } else {
            generalCatId
        }
    )
    val chatCatID = _chatCatId.asStateFlow()

    /**
     * hasLoggedAiAnswerReceive is cleared by sendMessageFromUser and logChatbotFinish;
     * hasLoggedChatbotFinish is set by logChatbotFinish, makes processChatbotFinishLog return
     * early and is cleared by clear().
     */
    var hasLoggedAiAnswerReceive: Boolean = false
    var hasLoggedChatbotFinish: Boolean = false
    /**
     * Zero means no conversation id yet; getOrCreateConversationId fills it on first use and
     * clear() sets it back to zero on the PAS V4 branch.
     */
    var conversationId: Long = 0L
    /**
     * Each job reference lets the matching start call cancel the previous run, so only one trust
     * score collector, one follow-up send and one first-message send are active at a time.
     */
    private var trustScoreJob: Job? = null
    private var sendMessageJob: Job? = null
    private var sendInitialMessageJob: Job? = null
    /**
     * Images queued with addCustomDebugImage; insertImages appends them after a successful upload
     * and then empties the list.
     */
    val debugImageList: MutableList<ImageModel> = mutableStateListOf<ImageModel>()

    /**
     * The two lists are filled together by restore, upload and getImagesList, with one entry each
     * per image in the same order; chatbotType treats either one being non-empty as an image chat.
     * Being snapshot state lists, changes reach Compose readers.
     */
    val selectedImageList: MutableList<ImageModel> = mutableStateListOf<ImageModel>()
    val selectedImageListFromServer: MutableList<Attachment> = mutableStateListOf<Attachment>()

    /**
     * Set true once a stored history has been shown; clear() resets it.
     */
    val isFromRestoreChat = mutableStateOf(false)

    private val categorizator = Categorizator(networkProvider, prefs)

    // Store category selection state
    private val _selectedCategory = MutableStateFlow<Category?>(null)
    val selectedCategory: StateFlow<Category?> = _selectedCategory.asStateFlow()

    internal val _questionIdForReview = MutableStateFlow<String?>(null)
    val questionIdForReview: StateFlow<String?> = _questionIdForReview.asStateFlow()

    /**
     * Fed by onTextChanged and consumed by the pipeline built in initAutoCategorization; a
     * PublishSubject drops texts sent before that pipeline subscribes.
     */
    private val userInputSubject = PublishSubject.create<String>()
    /**
     * Holds the auto-categorization subscription; onCleared and clear() both clear it.
     */
    private val compositeDisposable = CompositeSubscription()

    val shouldFocusTextField = mutableStateOf(false)
    /**
     * Set by the NoThanks action; for chats without images and outside the PAS V4 rules it forces
     * chatbotType to NORMAL.
     */
    internal var waitForExpertTapped = mutableStateOf(false)

    private var _showVerificationStep  =MutableStateFlow(false)
    val showVerificationStep: StateFlow<Boolean> = _showVerificationStep

    private var _showSpeakButton  =MutableStateFlow(false)
    val showSpeakButton = _showSpeakButton.asStateFlow()

    /**
     * Holds the PAS V4 assignment read at construction, is overwritten by getChatHistory with
     * isFromStoredChat, and decides which cleanup branch clear() takes.
     */
    private var _checkPASV4Assignment  =MutableStateFlow(false)
    val checkPASV4Assignment = _checkPASV4Assignment.asStateFlow()

    /**
     * When true, chatbotType follows the PAS V4 rules even without the experiment assignment.
     */
    private var _isFromRestoreChatDB  =MutableStateFlow(false)
    val isFromRestoreChatDB = _isFromRestoreChatDB.asStateFlow()

    /**
     * With the PAS V4 rules active, INSTANT_ANSWER yields PAS_V4 and any other mode NORMAL;
     * clear() restores INSTANT_ANSWER.
     */
    private var _chat_Mode  =MutableStateFlow(ChatMode.INSTANT_ANSWER)
    val chat_Mode = _chat_Mode.asStateFlow()

    /**
     * Prefers the current user's id, then the account info id; an empty string means no user, and
     * the PAS V4 storage paths skip their work on it.
     */
    internal val userId get() = prefs.getCurrentUser()?.getId() ?: prefs.getAccountInfo()?.getId() ?: ""

    // Coroutine scope for cancellation
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Holds a VerificationStep step value and is 0 after clear(); updateShowVerificationStep, the
     * restore paths and postFreeQuestion set it.
     */
    internal val _verificationStep = MutableStateFlow(0)
    val verificationStep = _verificationStep.asStateFlow()

    /**
     * The trust score shown for the review; clear() reads it to unsubscribe its question before
     * setting it to null.
     */
    internal val _trustScoreData = mutableStateOf<TrustScoreData?>(null)
    val trustScoreData: State<TrustScoreData?> = _trustScoreData

    /**
     * Counters rather than booleans: each trigger increments, so the StateFlow emits even when the
     * UI already handled the previous value.
     */
    private val _scrollTrigger = MutableStateFlow(0)
    val scrollTrigger = _scrollTrigger.asStateFlow()

    /**
     * Incremented by updateBottomBarForHistory on each call and reset to 0 in clear().
     */
    private val _showBottomBarForHistory = MutableStateFlow(0)
    val showBottomBarForHistory = _showBottomBarForHistory.asStateFlow()

    private val _requestInProgress = MutableStateFlow(false)
    val requestInProgress = _requestInProgress.asStateFlow()

    private val _showDebugDialog = MutableStateFlow(false)
    val showDebugDialog = _showDebugDialog.asStateFlow()

    /**
     * null means no pending event; clearTopStackBarDialogEvent resets it after the UI has shown
     * one.
     */
    internal val _showTopStackBarDialog = MutableStateFlow<TopStackBarEvent?>(null)
    val showTopStackBarDialog = _showTopStackBarDialog.asStateFlow()

    val containsAIResponseInChatHistory = mutableStateOf(false)
    /**
     * totalNumberOfAiAnswers starts from aiAnswerPosition and is reset to 0 in clear();
     * totalPASConversations is filled once by countNumberOfConversations.
     */
    val totalNumberOfAiAnswers = mutableIntStateOf(0)
    val totalPASConversations = mutableIntStateOf(0)

    internal val debouncedAction = DebouncedAction()
    private val _scrollToTrustScoreTrigger = MutableStateFlow(0)
    val scrollToTrustScoreTrigger = _scrollToTrustScoreTrigger.asStateFlow()

    /**
     * Question ids whose trust score was already logged; logTrustScoreReceived logs each id once,
     * and clear() empties the set only on the branch without PAS V4.
     */
    private val loggedTrustScoreQuestionIds = mutableSetOf<String>()

    // Quick-reply chips offered while waiting for an expert
    private val _chipsList = mutableStateOf(
        listOf(
            ChipsButtons(ChatBotTags.GET_INSTANT_ANSWER.value, ChatBotTags.GET_INSTANT_ANSWER, null, false, true),
            ChipsButtons(ChatBotTags.NO_THANKS_I_WAIT.value, ChatBotTags.NO_THANKS_I_WAIT, null, false, true)
        )
    )
    /**
     * addCustomMessageToList copies the current chips into a chat message; resetChipSelection maps
     * both chips back to unselected and enabled.
     */
    val chipsList: State<List<ChipsButtons>> = _chipsList

    /**
     * Runs after every property declared above it. The helpers it calls read chatList, the image
     * lists, chat mode and the restore flags, all initialized earlier, so moving this block higher
     * would make them read fields that are not yet set.
     */
    init {
        observeQuestionIdForReview()
        // chatList is still empty at this point, so this sets 0.
        totalNumberOfAiAnswers.intValue = aiAnswerPosition


        checkBotWithImagesTestAndPAS_V4()

        countNumberOfConversations()
    }

    fun updateBottomBarForHistory() {
        _showBottomBarForHistory.value++
    }

    // Call the state update when you want to signal a scroll
    fun triggerScrollToBottom() {
        // Increment the counter to ensure StateFlow emits a *new* value, even if previous value was the same (e.g., 0)
        _scrollTrigger.value++
    }

    /**
     * Besides signalling a scroll, it logs ai_answer_review_trustscore_tap. The 0 passed in is not
     * read, because that branch of onActions calls commonTrustScoreEvent, which counts its own
     * position.
     */
    fun triggerScrollToTrustScore() {
        // Counter to signal the UI to scroll
        _scrollToTrustScoreTrigger.value++

        onActions(ChatbotActions.ReviewAnswerTrustScore(0))
    }


    /**
     * Recomputed on each read, so the type can change during a chat and every caller sees the
     * value at the moment it reads. The PAS V4 rules (assignment or restored stored chat) come
     * first; then images force NORMAL; then wait-for-expert forces NORMAL; then PAS_V2 beats
     * PAS_V1. Example: no images, no PAS V4, and both PAS V2 and search assigned gives PAS_V2;
     * adding one image gives NORMAL.
     */
    val chatbotType: ChatBotType get() {
        val imagesSelected = selectedImageList.isNotEmpty() || selectedImageListFromServer.isNotEmpty()
        val isWaitForExpertTapped = waitForExpertTapped.value

        if (imagesSelected) {
            // Images do not change the PAS V4 outcome: both branches apply the same mode test.
            if (experimentAssignedChecker.isPASV4Assigned() || isFromRestoreChatDB.value) {
                return if (chat_Mode.value == ChatMode.INSTANT_ANSWER) {
                    ChatBotType.PAS_V4
                } else {
                    ChatBotType.NORMAL
                }
            }
            return ChatBotType.NORMAL
        } else {
            if (experimentAssignedChecker.isPASV4Assigned() || isFromRestoreChatDB.value) {
                return if (chat_Mode.value == ChatMode.INSTANT_ANSWER) {
                    ChatBotType.PAS_V4
                } else {
                    ChatBotType.NORMAL
                }
            }
            if (isWaitForExpertTapped) {
                return ChatBotType.NORMAL
            } else {
                if (experimentAssignedChecker.isPASV2Assigned()) {
                    return ChatBotType.PAS_V2
                }

                if (experimentAssignedChecker.isPearlAISearchAssigned()) {
                    return ChatBotType.PAS_V1
                }

                return ChatBotType.NORMAL
            }
        }
    }

    /**
     * Runs on IO and stores how many PAS V4 conversations the repository holds for the current
     * user id.
     */
    private fun countNumberOfConversations() {
        viewModelScope.launch(Dispatchers.IO) {
            val totalPassConversations = pearlChatBotMessagesRepo.getAllPasV4Conversations(userId).size
            totalPASConversations.intValue = totalPassConversations
        }
    }

    /**
     * Changing the mode changes chatbotType and botName under the PAS V4 rules; for example, a
     * mode other than INSTANT_ANSWER turns a PAS_V4 chat into NORMAL.
     */
    fun setChatMode(mode: ChatMode) {
        _chat_Mode.value = mode
    }

    // ==================== Conversation Management ====================

    private fun generateConversationId(): Long {
        // ORs the millisecond clock shifted left 16 bits, the low 16 bits of the user id hash
        // shifted left 8, and a random value in 0..65534. Example: clock 2, hash low bits 1 and
        // random 5 give 131072 or 256 or 5 = 131333. A clock value below 2^47 keeps the Long
        // positive.
        val ts = System.currentTimeMillis() shl 16
        val userHash = (userId.hashCode().toLong() and 0xFFFF) shl 8
        val random = (Math.random() * 0xFFFF).toLong() and 0xFFFF
        return ts or userHash or random
    }

    /**
     * Returns the cached id when it is non-zero. For PAS_V4 with a stored chat id and a user id,
     * it reuses the id of the stored conversation. Otherwise, or when the lookup throws or finds
     * nothing, it generates a new id and caches it.
     */
    fun getOrCreateConversationId(): Long {
        if (conversationId != 0L) return conversationId

        if (chatbotType == ChatBotType.PAS_V4) {
            val storedChatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value).orEmpty()
            if (storedChatId.isNotEmpty() && userId.isNotEmpty()) {
                try {
                    // runBlocking holds the calling thread until the repository lookup returns.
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
        // Only PAS_V2 restores the review question id from prefs at start; the other types begin
        // with null.
        if (chatbotType == ChatBotType.PAS_V2) {
            _questionIdForReview.value = prefs.getCustomString("pas_question_id_for_review")
        }
        viewModelScope.launch {
            // collectLatest cancels an unfinished collector call when a new id arrives, so only
            // the handling for the newest id runs to completion; collection lasts as long as
            // viewModelScope.
            questionIdForReview.collectLatest {
                observeQuestionIdForReviewCollector(it)
            }
        }
    }

    /**
     * After this call the speak button flag is false in both cases; the assignment only decides
     * whether the display event is logged.
     */
    fun checkVoiceModeTest() {
        _showSpeakButton.value = false
        val hasSpeakButtonAssigned = experimentAssignedChecker.isVoiceModeAssigned()
        if (hasSpeakButtonAssigned) {
            AnalyticsHandler.log("ask_question_chatbot_speak_display")
        }
    }

    /**
     * Caches the PAS V4 assignment in a flow for the UI and for the branch taken in clear().
     */
    fun checkBotWithImagesTestAndPAS_V4() {
        _checkPASV4Assignment.value = experimentAssignedChecker.isPASV4Assigned()
    }

    // ==================== Trust Score Flow ====================
    private fun unsubscribePasQuestion(questionID: String) {
        // Runs in viewModelScope, so an unsubscribe requested during clear() still proceeds after
        // clear() returns.
        viewModelScope.launch {
            lsSubscriptionService.unsubscribeFromQuestion(questionID)
        }
    }

    /**
     * Cancelling first keeps a single collector; handleActiveQuestionSubscriptions calls this
     * again after each LS event batch, replacing the running collector.
     */
    fun startObservingTrustScore() {
        trustScoreJob?.cancel()
        trustScoreJob = viewModelScope.launch {
            // asFlow observes the LiveData and delivers its current value and later ones; each
            // value goes to a new TrustScoreCollector built around this view model.
            lsSubscriptionService.lsTrustScoreLiveData.asFlow().collect { trustScore ->
                TrustScoreCollector(this@ChatBotViewModel).emit(trustScore)
            }
        }
    }

    /**
     * Logs ai_answer_trustscore once per question id; a null score or a null question id returns
     * before anything is recorded.
     */
    internal fun logTrustScoreReceived(trustScore: TrustScoreData?) {
        val questionId = trustScore?.questionId ?: return
        // Set.add returns false for an id already present, so a repeated score for the same
        // question is not logged again.
        if (!loggedTrustScoreQuestionIds.add(questionId)) return

        viewModelScope.launch {
            // The number of stored messages carrying trust score data becomes the position. Two
            // such messages log position 2; zero omits position, because logChatBotEvent only adds
            // positive values.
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

    /**
     * Fire-and-forget wrapper; the Boolean from closeTrustScoreAndWait is dropped.
     */
    fun closeTrustScore() {
        viewModelScope.launch {
            closeTrustScoreAndWait()
        }
    }

    /**
     * Marks the current PAS V4 conversation as closed in the DB and clears the stored chat id.
     * Returns true only when the conversation was closed; on error the chat id is cleared as well.
     */
    suspend fun closeTrustScoreAndWait(): Boolean = withContext(Dispatchers.IO) {
        try {
            // chatbotType is read on the IO thread at the time of the call.
            if (chatbotType != ChatBotType.PAS_V4) return@withContext false

            val chatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: ""
            val currentUserId = userId
            if (currentUserId.isEmpty() || chatId.isEmpty()) return@withContext false

            // The conversation is marked closed before the chat id is cleared, because the update
            // needs that id to find the conversation.
            pearlChatBotMessagesRepo.updateConversationClosed(chatId, currentUserId, true)
            prefs.setCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value, "")
            true
        } catch (e: Exception) {
            LogUtil.e("closeTrustScore: Error closing trust score: ${e.message}")
            // Clearing here as well means a failed close also leaves no stored chat id for the
            // next call.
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

            // Only reached for PAS_V4 with both ids present; the repository's answer is returned
            // as is.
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
    internal fun checkSavedTrustScore() {
        // Runs the lookup on IO and switches to Main only to apply the result; the early path
        // without a review id calls handleAiVerification on the IO thread.
        viewModelScope.launch(Dispatchers.IO) {
            // 1 — Get the question ID the user confirmed
            val pasQuestionIdForReview: String? = prefs.getCustomString("pas_question_id_for_review")

            if (pasQuestionIdForReview == null) {
                // No review question selected yet – go straight to verification
                _pearl_ai_answer_received.value = true
                handleAiVerification()
                return@launch
            }

            // 2 — Look up the saved trust score for that question
            val savedTrustScore = trustScoreDbRepo.getById(pasQuestionIdForReview)

            withContext(Dispatchers.Main) {
                checkSavedTrustScoreBody(savedTrustScore, pasQuestionIdForReview)
            }
        }
    }

    /**
     * Shows a "review in progress" informational message in the chat.
     * Only adds the message if one for the same category doesn't already exist.
     */
    internal fun addPearlReviewInProgressMessage(category: Category) {
        // The text is built from the same name fallback both times (expertType, then displayName,
        // then the localized expert string), so the duplicate check compares exactly the text that
        // would be added.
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
                categorizator.updateText(text, isChatBot = true)
                    .subscribeOn(Schedulers.io()) // Background thread for request
                    .onErrorReturn { null } // Return null in case of error
            }
            .observeOn(AndroidSchedulers.mainThread()) // UI updates in main thread
            .safeSubscribe(
                tag = "ChatBotViewModel.setupCategoryDetection",
                onNext = { category: Category? ->
                    if (category != null) {
                        // Update detected category
                        _selectedCategory.value = category

                        // Validate category.id to avoid crashes
                        val categoryId = category.id ?: run {
                            // Report null category.id situation
                            val categoryName = category.displayName ?: category.keyName ?: "unknown"
                            // A detected category without an id is reported and replaced by
                            // generalCatId, so updateChatCatId never receives null from this path.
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

        // Tracking the subscription lets onCleared and clear() unsubscribe it. Once clear() has
        // run, detection stays off until this method is called again, and each call builds one
        // more pipeline on the same subject.
        compositeDisposable.add(subscription)
    }

    /**
     * Only texts of 20 or more characters reach the subject. The pipeline then waits 500 ms with
     * no newer text, and switchMap drops any request still running for an older text. Example: a
     * 19-character text sends nothing; a 25-character text followed within 500 ms by a
     * 30-character one categorizes only the 30-character text.
     */
    fun onTextChanged(text: String) {
        if (text.length >= 20) {
            userInputSubject.onNext(text)
        }
    }

    /**
     * Only the Rx subscriptions are released here; viewModelScope is cancelled by the framework
     * when the view model is cleared.
     */
    override fun onCleared() {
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
    val botName: String get() {
        // Depends on chatbotType, so the name sent in requests and analytics follows the same
        // rules; the PAS V4 and PAS V1/V2 branches read different pref keys and use "N/D" when the
        // key is missing.
        return when (chatbotType) {
            ChatBotType.PAS_V4 -> {
                val currentMode = chat_Mode.value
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
    internal fun updateChatList(
        transform: (List<ChatMessages>) -> List<ChatMessages>
    ) {
        // 1. Update the in-memory state
        val newList= transform(_chatList.value)

        // distinctBy keeps the first message for each randomMessageId in list order; for example
        // [A(id1), B(id2), C(id1)] becomes [A, B].
        val filteredList = newList.distinctBy { it.randomMessageId }

        _chatList.value = filteredList

        // 2. Save to DB based on the current type
        val currentChatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: ""

        // The type and chat id are read at call time, and the save is launched on IO without
        // waiting, so _chatList shows the change before storage does; the helpers skip the save
        // when the chat id is empty.
        when (chatbotType) {
            ChatBotType.PAS_V2 -> {
                viewModelScope.launch(Dispatchers.IO) {
                    updateChatListMessages(currentChatId, newList, this@ChatBotViewModel)
                }
            }
            ChatBotType.PAS_V4 -> {
                viewModelScope.launch(Dispatchers.IO) {
                    updateChatListConversation(currentChatId, this@ChatBotViewModel, newList)
                }
            }
            else -> {
                LogUtil.e("$chatbotType: No automatic message save")
            }
        }
    }

    /**
     * Saves the current chat list the way updateChatList does, for PAS V2 and PAS V4 only.
     */
    private suspend fun saveChatListInBackground() {
        // Unlike updateChatList, it runs in the caller's coroutine and finishes before returning,
        // and it saves the current _chatList rather than a transformed list.
        val currentChatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: ""
        when (chatbotType) {
            ChatBotType.PAS_V2 -> updateChatListMessages(currentChatId, _chatList.value, this)
            ChatBotType.PAS_V4 -> updateChatListConversation(currentChatId, this, _chatList.value)
            else -> Unit
        }
    }

    /**
     * Convenience wrapper: marks the chips with the selected tag as
     * selected/highlighted, clears the others and persists the updated message list.
     */
    fun updateChipSelection(selectedTag: ChatBotTags, messageId: String) {
        // Only the message with messageId changes: each of its chips becomes selected exactly when
        // its tag equals selectedTag, so a previous selection is cleared.
        updateChatList { list ->
            list.map { message ->
                if (message.randomMessageId == messageId) {
                    message.copy(
                        chipsButtons = message.chipsButtons.map { chip ->
                            chip.copy(
                                isSelected = chip.tag == selectedTag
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
        // Other messages are returned unchanged; an unknown messageId leaves the list as is but
        // still triggers a save.
        updateChatList { list ->
            list.map { message ->
                if (message.randomMessageId == messageId) message.copy(reviewInProgress = inProgress)
                else message
            }
        }
    }

    /**
     * Runs on the separate scope, reads the chat's stored messages, derives the retry and
     * changed-by-user values and logs CHATBOT_FINISH. It then marks the finish as logged, which
     * stops further logs through processChatbotFinishLog.
     */
    private fun logChatbotFinish(chatId: String, action: String) {
        scope.launch {
            val messages = pearlChatBotMessagesRepo.getMessagesForChat(chatId)

            // Branches are tried in order and the first match wins: no messages, any message with
            // a NEW_ANSWER chip, any customer message, otherwise nothing. Only the customer branch
            // can give a retry count of 1.
            val (retries, changedByUser) = when {
                messages.isEmpty() -> 0 to false

                messages.any { current ->
                    current.chipsButtons.any { it.tag == ChatBotTags.NEW_ANSWER }
                } -> 0 to false

                messages.any { it.from == ChatBotKeys.CUSTOMER.value } -> {
                    // lastQ is the lowercased text of the last AI_RESPONSE_TYPE message, or empty
                    // when there is none.
                    val lastQ = messages
                        .lastOrNull { it.from == ChatBotKeys.AI_RESPONSE_TYPE.value }
                        ?.message
                        ?.lowercase()
                        .orEmpty()

                    // True when any stored message, from any sender, has lowercased text different
                    // from lastQ. Example: texts "Hi" and "hi" with lastQ "hi" give no retry;
                    // adding "Other" makes the count 1.
                    val isRetry = messages.any { msg ->
                        msg.message?.lowercase().orEmpty() != lastQ
                    }
                    if (isRetry) 1 to false
                    else {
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

            // chatbotAns comes from the hasNewAnswer pref, not from the computed pair; only the
            // retry count and the negated changed-by-user value come from the branches above.
            logChatBotEvent(
                AnalyticsHandler.Event.CHATBOT_FINISH,
                mapOf(
                    "chatbotAns" to if (prefs.getCustomBoolean("hasNewAnswer")) ContentValues.TRUE else ContentValues.FALSE,
                    "chatbotFrom" to "Chatbot",
                    "chatbotRetry" to retries,
                    "chatbotSatisfied" to ContentValues.TRUE,
                    "chatbotUpgrade" to ContentValues.FALSE,
                    "chatbotAnswerSatisfied" to (!changedByUser).toString(),
                    "startClicked" to prefs.getCustomBoolean("startClicked"),
                    "dialed" to prefs.getCustomBoolean("dialed"),
                    "isPossession" to (chatId == prefs.getCustomString("possessionChatId")),
                    "action" to action
                )
            )
            hasLoggedChatbotFinish = true
            hasLoggedAiAnswerReceive = false
        }
    }

    /**
     * For every message not in review, VERIFY_ANSWER chips become unselected and enabled, with
     * showDisabled set to disable; other chips, and messages in review, keep their state.
     */
    fun updateChips(disable: Boolean) {
        updateChatList { list ->
            list.map { chat ->
                if (!chat.reviewInProgress) {
                    val updatedChips = chat.chipsButtons.map { chip ->
                        if (chip.tag == ChatBotTags.VERIFY_ANSWER) {
                            chip.copy(isSelected = false, isEnabled = true, showDisabled = disable)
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

        // With disable false, messages in review and AI_RESPONSE_TYPE rows are removed: first from
        // the repository by id, then from the list, which is re-sorted by timestamp and saved
        // again. sortedBy is stable, so messages with equal timestamps keep their order.
        if (!disable) {
            viewModelScope.launch {
                _chatList.value.filter { it.reviewInProgress || it.from == ChatBotKeys.AI_RESPONSE_TYPE.value }
                    .forEach { message ->
                        pearlChatBotMessagesRepo.deleteMessageById(message.randomMessageId)
                    }

                updateChatList { list ->
                    list.filterNot { it.reviewInProgress || it.from == ChatBotKeys.AI_RESPONSE_TYPE.value }
                        .sortedBy { it.timestamp }
                }
                // Waits for the save on IO, so storage holds the pruned list by the time the
                // coroutine ends.
                withContext(Dispatchers.IO) {
                    saveChatListInBackground()
                }
            }
        }
    }

    /**
     * Resets the chip selection state
     */
    fun resetChipSelection() {
        // Affects only the quick-reply chips in _chipsList; chips already copied into chat
        // messages keep their state.
        _chipsList.value = _chipsList.value.map { it.copy(isSelected = false, isEnabled = true) }
    }

    /**
     * Gets the welcome message for a category
     *
     * @param catId The ID of the category
     */
    fun getInitialMessage(catId: String) {
        // Marks the request as in progress, asks the repository for the welcome message with the
        // current botName, then hands each result to a new InitialMessageCollector.
        viewModelScope.launch {
            updateRequestInProgress(true)
            _uiState.value = ChatBotUiState.Loading
            chatBotRepository.getWelcomeMessage(catId, botName)
            // collect on a StateFlow never completes, so this coroutine keeps handling welcome
            // results, starting with the value current when it begins, until viewModelScope is
            // cancelled.
            welcomeMessage.collect { result ->
                InitialMessageCollector(this@ChatBotViewModel).emit(result)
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
        // chatId falls back to "N/D" when no chat id is stored.
        val baseParams = mapOf(
            "chatId" to (prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: "N/D"),
            "chatbotName" to botName,
        )

        // Example: position 0 adds no key, while position 3 adds position=3.
        val indexParam = if (position > 0) mapOf("position" to position) else emptyMap()

        // Map addition lets later maps win, so extraParams can override chatId, chatbotName and
        // position. Entries with null values are then dropped, which is what makes the cast to Any
        // hold.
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
        // Cancelling the old job stops its collector, so results for an earlier first message are
        // no longer handled once a new one is sent.
        sendInitialMessageJob?.cancel()
        sendInitialMessageJob = viewModelScope.launch {
            updateRequestInProgress(true)
            _uiState.value = ChatBotUiState.Loading
            LogUtil.e("sendInitialMessageFromUser: $sendInitialMessage")
            chatBotRepository.sendInitialMessage(sendInitialMessage)
            // The StateFlow delivers its current value first, and collectLatest cancels a handler
            // still running when a newer result arrives.
            initialMessageResponse.collectLatest { result ->
                InitialMessageResultHandler(this@ChatBotViewModel).handle(result)
            }
        }
    }

    /**
     * Processes and logs chat bot completion events
     *
     * @param category The category of the chat
     * @param chatId The ID of the chat
     */
    internal fun processChatbotFinishLog(category: String?, chatId: String?) {
        // Logs the finish at most once per chat; clear() resets the flag.
        if (hasLoggedChatbotFinish) return

        ProcessChatbotFinishLog(chatId, category, this).process()
    }

    /**
     * Sends a follow-up message from the user
     *
     * @param sendInitialMessage The follow-up message data
     */
    fun sendMessageFromUser(sendInitialMessage: SendFollowUpMessage) {
        // Both flags are reset before sending, so the answer to this message can mark itself
        // received and be logged again.
        _pearl_ai_answer_received.value = false
        hasLoggedAiAnswerReceive = false
        sendMessageJob?.cancel()
        sendMessageJob = viewModelScope.launch {
            updateRequestInProgress(true)
            _uiState.value = ChatBotUiState.Loading
            chatBotRepository.sendMessage(sendInitialMessage)
            messageResponse.collectLatest { result ->
                SendMessageResultHandler(this@ChatBotViewModel).handle(result)
            }
        }
    }


    /**
     * Returns the stored messages and images for the chat named in restoreChat. It returns null
     * when the chat id is empty, nothing is stored or loading throws, and null sends
     * getChatHistory on to the API.
     */
    private suspend fun conversationData(restoreChat: RestoreChat, userId: String): Pair<List<ChatMessages>, List<ImageModelDb>>? {
        return try {
            // the chat id names the conversation stored in the local db
            val conversationId = restoreChat.params.ChatId

            if (conversationId.isEmpty()) {
                LogUtil.e("PAS_V4: Chat restore failed - no questionId in restoreChat params")
                return null
            }

            LogUtil.e("PAS_V4: Chat restore - conversationId: $conversationId, userId: $userId")

            val pasConversation = loadConversationData(restoreChat, userId)

            if (pasConversation == null) {
                LogUtil.e("PAS_V4: Chat conversation not found for conversationId: $conversationId")
                return null
            }

            val messages = pasConversation.first
            val images = pasConversation.second

            LogUtil.e("PAS_V4: Restored ${messages.size} messages and ${images.size} images from conversation storage")

            Pair(messages, images)
        } catch (e: Exception) {
            LogUtil.e("PAS_V4: Failed to restore from conversation storage: ${e.message}")
            null
        }
    }

    /**
     * Returns the category stored with the conversation, else the current chat category. It
     * returns null on an empty chat id or an exception, and getChatHistory then leaves the
     * category alone.
     */
    private suspend fun chatCatId(restoreChat: RestoreChat): String? {
        // reads the category id stored with the conversation, creating one if it has none
        try {
            val conversationId = restoreChat.params.ChatId

            if (conversationId.isEmpty()) {
                LogUtil.e("PAS_V4: Chat category ID failed - no conversationId in restoreChat")
                return null
            }

            // chatCatId is stored in the PasConversation
            var catId = resolveChatCategoryId(restoreChat) ?: ""

            if (catId.isEmpty()) {
                // Create a new category if none is stored
                catId = chatCatID.value ?: generalCatId ?: ""
                LogUtil.e("PAS_V4: Created new category for chat restore: $catId")

            }

            return catId
        } catch (e: Exception) {

            return null
        }
    }


    /**
     * PAS V4 and PAS V2 first try the local stores and return when they find data; every other
     * type, and a PAS chat with nothing stored, falls through to the API request and its result
     * handler.
     */
    fun getChatHistory(restoreChat: RestoreChat, isFromStoredChat: Boolean) {
        viewModelScope.launch {
            updateRequestInProgress(true)
            _uiState.value = ChatBotUiState.Loading
            // These flags are set before chatbotType is read below. A stored chat marks
            // restore-from-DB, which makes chatbotType follow the PAS V4 rules, for example PAS_V4
            // in INSTANT_ANSWER mode even without the experiment.
            _checkPASV4Assignment.value = isFromStoredChat
            _isFromRestoreChatDB.value = isFromStoredChat

            when(chatbotType){

                ChatBotType.PAS_V4->{
                    val currentUserId = userId
                    val convData = withContext(Dispatchers.IO){
                        conversationData(restoreChat, currentUserId)
                    }

                    val catId = withContext(Dispatchers.IO){
                        chatCatId(restoreChat)
                    }

                    // Only a found conversation is restored here; with null, the when ends and the
                    // API path runs.
                    convData?.let { (savedMessages, savedImages) ->
                        Log.d(TAG, "PAS_V4: Restoring chat from PasConversation (${savedMessages.size} messages, ${savedImages.size} images) for user: $currentUserId")

                        updateRequestInProgress(false)

                        // Written directly rather than through updateChatList, so the restored
                        // list is deduplicated but not saved again.
                        _chatList.value = savedMessages.distinctBy { it.randomMessageId }

                        // Both image lists are rebuilt from the stored images in the same order,
                        // replacing any images selected before the restore.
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
                                    imageUrl = image.imageUrl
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
                        // catId is null or empty only when the lookup failed; otherwise it is
                        // applied and saved to the conversation named by the chat id.
                        if (catId.isNullOrEmpty().not()) {
                            updateChatCatId(catId!!, restoreChat.params.ChatId)
                        }
                        // Check for AI message
                        if (savedMessages.any { it.showAiMessage }) {
                            _pearl_ai_answer_received.value = true
                        }

                        // The last trust score message that carries data decides the state: a
                        // non-zero value means the answer was verified, while a null or zero value
                        // means the review is still running.
                        val trustScore = savedMessages.lastOrNull {
                            it.from == ChatBotKeys.AI_TRUST_SCORE.value && it.trustScoreData != null
                        }?.trustScoreData
                        if (trustScore?.trustScoreValue != null && trustScore.trustScoreValue != 0) {
                            // apply runs its block even when no category matches, so the received
                            // flag, verification step and prompt are set in either case; only the
                            // later steps need a category, and a null one ends the coroutine
                            // through return@launch.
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
                                // A trust score row is added only if the chat has none yet.
                                if (chatList.value.any { msg -> msg.from == ChatBotKeys.AI_TRUST_SCORE.value }.not()){
                                    addMessage(ChatMessages(from= ChatBotKeys.AI_TRUST_SCORE.value, message ="", ""))
                                }
                            }?:return@launch

                        } else {
                            // A score without a value still resubscribes to its question, so later
                            // updates arrive over LS.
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
                                // With no trust score stored, only the verification prompt and the
                                // placeholder are added.
                                _pearl_ai_answer_received.value = true
                                handleAiVerification()
                            }

                        }

                        // Ends the coroutine so the API restore below does not run after a local
                        // restore.
                        return@launch
                    }

                }

                ChatBotType.PAS_V2->{
                    val savedMessages = withContext(Dispatchers.IO) {
                        loadSavedMessages(restoreChat)
                    }

                    // An empty stored list falls through to the API request, like the PAS V4 miss
                    // above.
                    if (savedMessages.isNotEmpty()) {
                        Log.d(TAG, "PAS_V2: Restoring chat from DB (${savedMessages.size} messages)")
                        updateRequestInProgress(false)

                        // Populate UI with local DB messages
                        _chatList.value = savedMessages.distinctBy { it.randomMessageId }
                        _uiState.value = ChatBotUiState.SuccessChatHistory(null)
                        isFromRestoreChat.value = true
                        removeLoadingMessages()
                        // Reloads both image lists from the store that this chat type uses.
                        getImagesList()

                        // Sync chatCatId from local DB to prefs
                        val savedCatId = savedMessages.firstOrNull { it.chatCatId.isNotEmpty() }?.chatCatId
                        // The first message with a non-empty category id decides the pref; when
                        // there is none, the pref stays as it was.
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

                        if (trustScore != null) {
                            // A non-zero value shows the verified step and calls
                            // updateChips(false), which also removes review rows and AI response
                            // rows from storage and the list; zero or null keeps the review step
                            // visible.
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

            // The result handler runs for each history value, including the one current when
            // collection starts; collectLatest cancels a handler still running for an older value.
            chatHistory.collectLatest { response ->
                this@ChatBotViewModel.handleChatHistoryResult(response, restoreChat)
            }
        }

    }

    fun updateShowVerificationStep(show: Boolean, step: Int) {
        _showVerificationStep.value = show
        _verificationStep.value = step
    }

    /**
     * Uploads the picked local images and replaces both image lists with the uploaded ones plus
     * any debug images, then stores them. onComplete gets false and a message on each failure. On
     * success it is called from the IO dispatcher after the save, while failure calls come from
     * the main thread.
     */
    fun insertImages(
        contentResolver: ContentResolver,
        onComplete: ((success: Boolean, errorMessage: String?) -> Unit)? = null
    ) {
        viewModelScope.launch {
            // Set request in progress
            updateRequestInProgress(true)
            
            val imageURIList = arrayListOf<Uri>()
            val imageList = arrayListOf<ImageModelDb>()
            
            // Filter out images with null URIs to prevent NPE
            val validImages = selectedImageList.filter { it.uri != null }
            
            // Entries whose uri is null are skipped; with none left, the call reports failure at
            // once.
            if (validImages.isEmpty()) {
                LogUtil.e("No images with URIs to upload")
                updateRequestInProgress(false)
                onComplete?.invoke(false, "No images to upload")
                return@launch
            }
            
            // Add local attachments (skip null URIs)
            validImages.forEach { model ->
                imageURIList.add(model.uri!!)
            }
            
            // Store the count of images we're trying to upload
            val uploadCount = imageURIList.size

            // uploadImages runs on IO and its result is handled on the main thread, where the
            // progress flag is cleared first in both outcomes.
            networkProvider.uploadImages(contentResolver, imageURIList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(
                    "ChatBotViewModel.uploadImages", { result ->
                        updateRequestInProgress(false)
                        if (result != null) {
                            // Check if all images failed (empty result means complete failure)
                            if (result.size == 0 && uploadCount > 0) {
                                // An empty result for a non-empty upload counts as total failure.
                                // A shorter result is partial success and continues with only the
                                // uploaded images; for example, 2 of 3 leaves two entries in each
                                // list.
                                LogUtil.e("All images failed to upload: 0/$uploadCount succeeded")
                                onComplete?.invoke(false, context.getString(R.string.error_uploading_attachments))
                                return@safeSubscribe
                            }
                            
                            // Check if some images failed (partial failure)
                            if (result.size < uploadCount) {
                                LogUtil.e("Partial upload success: ${result.size}/$uploadCount images uploaded")
                            }
                            
                            // Clear previous images and add only the newly uploaded images
                            selectedImageList.clear()
                            // Both lists are cleared here, so images selected earlier that were
                            // not part of this upload are dropped.
                            selectedImageListFromServer.clear()
                            
                            for (attachment in result) {
                                imageList.add(
                                    ImageModelDb(
                                        imageUrl = attachment.url,
                                        imageName = attachment.name
                                    )
                                )
                                
                                selectedImageList.add(ImageModel(imageUrl = attachment.url))

                                selectedImageListFromServer.add(Attachment().apply {
                                    url = attachment.url
                                    name = attachment.name
                                })
                                LogUtil.e("Image uploaded successfully   ${attachment.url}  ${selectedImageList.count()}")
                            }
                            
                            // Add debug images after server upload
                            if (debugImageList.isNotEmpty()) {
                                // Debug images join the lists and the stored set with generated
                                // names; debugImageList is then emptied, so they are added only
                                // once.
                                LogUtil.e("Adding ${debugImageList.size} debug images after regular upload")
                                for (debugImage in debugImageList) {
                                    // Add to database list
                                    imageList.add(
                                        ImageModelDb(
                                            imageUrl = debugImage.imageUrl,
                                            imageName = "debug_image_${System.currentTimeMillis()}.jpg"
                                        )
                                    )
                                    
                                    selectedImageList.add(ImageModel(imageUrl = debugImage.imageUrl))
                                    selectedImageListFromServer.add(Attachment().apply {
                                        url = debugImage.imageUrl
                                        name = "debug_image_${System.currentTimeMillis()}.jpg"
                                    })
                                    LogUtil.e("Debug image added: ${debugImage.imageUrl}")
                                }
                                // Clear debug images after adding them
                                debugImageList.clear()
                            }
                            
                            AnalyticsHandler.log(
                                "ask_question_chatbot_add_attachment", mapOf(
                                    Pair("images", selectedImageList.size),
                                    Pair("files", selectedImageListFromServer.size)
                                )
                            )

                            // If saveImagesToDatabase throws, the error leaves this coroutine and
                            // onComplete is not called.
                            viewModelScope.launch(Dispatchers.IO) {
                                saveImagesToDatabase(imageList)
                                onComplete?.invoke(true, null)
                            }
                        } else {
                            LogUtil.e("Error in uploading images - response is null")
                            onComplete?.invoke(
                                false,
                                context.getString(R.string.error_uploading_attachments)
                            )
                        }
                    }, { error ->
                        updateRequestInProgress(false)
                        LogUtil.e("Error in uploading images: ${error.message}")
                        onComplete?.invoke(
                            false,
                            context.getString(R.string.error_uploading_attachments)
                        )
                    })
        }
    }

    /**
     * Replaces both image lists with the images stored for the chat. PAS_V4 with a user id reads
     * the conversation's images; any other case reads the images of the last CbRepo row, or none.
     */
    suspend fun getImagesList() {
        withContext(Dispatchers.IO) {
            val chatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: ""
            val userId = userId
            
            // For PAS_V4, images are stored in PasConversation
            // For the other chatbot types, images are stored in CbRepo
            val imageList = if (chatbotType == ChatBotType.PAS_V4 && userId.isNotEmpty()) {
                // Fetch from PasConversation
                pearlChatBotMessagesRepo.getConversationImages(conversationId, chatId, userId)
                    .also { LogUtil.e("PAS_V4: Loading ${it.size} images from PasConversation for chatId: $chatId, userId: $userId") }
            } else {
                // Fetch from CbRepo for legacy types
                (cbRepo.getAllImages().lastOrNull()?.images
                    ?: emptyList())
                        .also { LogUtil.e("Legacy ($chatbotType): Loading ${it.size} images from CbRepo") }
            }
            
            LogUtil.e("getImagesList: Loading ${imageList.size} images from DB, clearing existing ${selectedImageList.count()} images")
            
            // Both lists are cleared even when the store is empty, so a chat without stored images
            // ends with no selected images.
            selectedImageListFromServer.clear()
            selectedImageList.clear()

            // Preparing list for server to be passed
            selectedImageListFromServer.addAll(imageList.map {
                Attachment().apply {
                    url = it.imageUrl
                    name = it.imageName
                }
            })

            if (imageList.isNotEmpty()) {
                imageList.forEach {
                    selectedImageList.add(ImageModel(imageUrl = it.imageUrl))
                }
            }
            LogUtil.e("getImagesList: Loaded ${selectedImageList.count()} images from DB")
        }
    }

    /**
     * Stores the given images for the current chat and rethrows any failure after logging it.
     */
    suspend fun saveImagesToDatabase(imagesList: List<ImageModelDb>) {
        withContext(Dispatchers.IO) {
            try {
                val chatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: ""
                val currentChatbotType = chatbotType
                
                if (currentChatbotType == ChatBotType.PAS_V4) {
                    // For PAS_V4, save images to PasConversation
                    val userId = userId
                    if (userId.isEmpty()) {
                        LogUtil.e("PAS_V4: Cannot save images - userId is empty")
                        return@withContext
                    }
                    
                    // Get existing conversation data to preserve messages
                    val existingData = if (chatId.isNotEmpty()) {
                        // saveConversationData writes messages and images together, so the stored
                        // messages are read first and written back. With an empty chat id nothing
                        // is read, and the conversation is saved with no messages.
                        pearlChatBotMessagesRepo.getConversationData(chatId = chatId, userId = userId)
                    } else {
                        null
                    }
                    
                    val messages = existingData?.first ?: emptyList()
                    
                    // Save images to PasConversation
                    pearlChatBotMessagesRepo.saveConversationData(
                        conversationId = conversationId,
                        chatId = chatId,
                        userId = userId,
                        messages = messages,
                        images = imagesList
                    )
                    LogUtil.e("PAS_V4: Saved ${imagesList.size} images to PasConversation for chatId: $chatId, userId: $userId")
                } else {
                    // For the other chatbot types, save to CbRepo
                    cbRepo.insertImages(CbImages(imagesList))
                    LogUtil.e("Legacy ($currentChatbotType): Saved ${imagesList.size} images to CbRepo")
                }
            } catch (e: Exception) {
                LogUtil.e("Error saving images to DB: ${e.message}")
                throw e
            }
        }
    }
    
    /**
     * Add debug images for feature testing purposes
     * Automatically clears after successful image transfer
     */
    fun addDebugImages() {
        val debugImageUrls = listOf<String>()
        
        debugImageUrls.forEach { url ->
            debugImageList.add(
                ImageModel(
                    imageUrl = url
                )
            )
        }
    }

    /**
     * Blank URLs are ignored; accepted ones are merged in by the next successful insertImages.
     */
    fun addCustomDebugImage(imageUrl: String) {
        if (imageUrl.isNotBlank()) {
            debugImageList.add(
                ImageModel(
                    imageUrl = imageUrl
                )
            )
        } else {
            LogUtil.e("addCustomDebugImage: Empty URL provided")
        }
    }

    /**
     * With a null category, the pref is first set to null and then set to generalCatId through
     * updateChatCatId.
     */
    fun updateSelectedCategory(category: Category?) {
        _selectedCategory.value = category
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
            // An empty id is reported and replaced by generalCatId; for example,
            // updateChatCatId("") leaves _chatCatId and the pref at generalCatId.
            CrashHandler.sendError(
                Exception("catId is null or empty in ChatBotViewModel.updateChatCatId()"),
                "chatBotCatId validation failed in updateChatCatId"
            )
            generalCatId
        }
        _chatCatId.value = chatBotCategoryId
        prefs.setCustomString("chatbot_category_id", chatBotCategoryId)

        // If the type is PAS_V4, update the chat category.
        if (chatbotType == ChatBotType.PAS_V4) {
            viewModelScope.launch(Dispatchers.IO) {
                // With three arguments this call resolves to the package-level updateChatCatId,
                // which stores the category on the PAS conversation; a null chatId makes it return
                // without saving.
                updateChatCatId(chatId, this@ChatBotViewModel, chatBotCategoryId)
            }
        }
    }

    fun addCustomMessageToList() {
        // Only PAS_V1 and PAS_V2 chats get the loader and the offer; NORMAL and PAS_V4 leave the
        // list unchanged.
        if (chatbotType != ChatBotType.NORMAL && chatbotType != ChatBotType.PAS_V4) {
            updateChatList { currentList ->
                currentList + ChatMessages(
                    from = ChatBotKeys.LOADER.value,
                    message = "",
                    isLoading = true
                )
            }

            viewModelScope.launch {
                // Show the loader before offering the options
                delay(3000) // in milliseconds

                // After three seconds, every loading message is removed and the offer text is
                // appended, followed by a customer message holding the current quick-reply chips.
                // The coroutine runs in viewModelScope, so it is dropped if the view model is
                // cleared first.
                updateChatList { currentList ->
                    // Remove loader message
                    currentList.filter { !it.isLoading } + listOf(
                        ChatMessages(
                            from = ChatBotKeys.PEARL_AI_BOT.value,
                            message = "Want your answer ever faster? Get an AI answer instantly and an Expert will verify it for accuracy. You can still talk directly with an Expert if you prefer.\u00A0",
                        ),
                        ChatMessages(
                            ChatBotKeys.CUSTOMER.value, "", "", "", false, true, false,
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

    /**
     * Resets the view model for a new chat. The cached PAS V4 assignment chooses the cleanup:
     * without it, all stored messages and trust scores are deleted; with it, the stored
     * conversation is kept when it holds an AI answer, deleted otherwise, and the chat id is
     * cleared.
     */
    fun clear() {
        _uiState.value = ChatBotUiState.Initial
        _chatCompleted.value = false
        _chatCatId.value = generalCatId
        selectedImageList.clear()
        selectedImageListFromServer.clear()
        _selectedCategory.value = null
        isFromRestoreChat.value = false
        _chat_Mode.value = ChatMode.INSTANT_ANSWER
        // This also ends auto-categorization until initAutoCategorization is called again.
        compositeDisposable.clear()
        deleteAllImages()
        hasLoggedChatbotFinish = false
        resetChipSelection()
        waitForExpertTapped.value = false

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
                // Reads the chat id before it is cleared below; the AI check above also depends on
                // _chatList, which is emptied only at the end of this method.
                val convId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: ""
                try {
                    // Try-catch block to handle any exceptions during clearing data
                    runBlocking {
                        // runBlocking waits for both deletions on the calling thread, and an
                        // exception is logged instead of stopping the rest of the reset.
                        pearlChatBotMessagesRepo.clearChat(convId)
                        pearlChatBotMessagesRepo.clearConversationForChatId(convId)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "clear: Error clearing chat data", e)
                }
            }
            // A zero id makes the next getOrCreateConversationId look up or generate a fresh one.
            conversationId = 0

            prefs.setCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value, "")
        }
        _pearl_ai_answer_received.value = false

        _verificationStep.value = 0
        _showBottomBarForHistory.value = 0

        prefs.setCustomString("chatbot_category_id", null)

        prefs.setCustomString("pas_question_id_for_review", null)

        // Reads the current trust score before it is set to null below, so its question can be
        // unsubscribed.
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
        // Set directly, bypassing updateChatList, so the emptied list is not saved over the stored
        // conversation.
        _chatList.value = emptyList()
        _isFromRestoreChatDB.value = false
    }

    /**
     * The tap actions only log an event with the message position they carry, while the three
     * trust score actions log with a position counted from stored trust score messages.
     */
    fun onActions(actions: ChatbotActions) {
        when (actions) {
            is ChatbotActions.GetInstantAnswerFromPearl -> {
                // Final Chip Action
                logChatBotEvent(
                    event = "pearl_ai_search_tap_try"
                )
                updateChatList {
                    it + ChatMessages(
                        from = ChatBotKeys.PEARL_AI_BOT.value,
                        message = "Great, let’s go through a few additional questions to find the right answer for you!"
                    )
                }
                // The bot reply is appended before the request; the request takes its text from
                // the first message in the list, not from this one.
                prepareAndSendInitialMessage()
            }

            is ChatbotActions.NoThanks -> {
                // Setting the flag before prepareAndSendInitialMessage switches chatbotType to
                // NORMAL for chats without images outside the PAS V4 rules, so the request carries
                // the normal bot name.
                waitForExpertTapped.value = true
                updateChatList {
                    it + ChatMessages(
                        from = ChatBotKeys.PEARL_AI_BOT.value,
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

    /**
     * Builds the first-message request from the shared attribute list plus source and botName
     * attributes; the category is the selected one or the pref mapped from
     * MISCELLANEOUSEXPERTS001KEY. It needs a non-empty chat list and, with no selected category,
     * that pref, or it throws.
     */
    private fun prepareAndSendInitialMessage() {
        val attributeList: MutableList<Attribute> = mutableListOf()
        val attribute = Attribute("source", "Android Customers App")
        val attribute1 = Attribute("botName", botName)
        attributeList.addAll(ChatBotParams.attributeList)
        attributeList.addAll(listOf(attribute, attribute1))
        // Count is the final list size; for example, 3 shared attributes give Count 5.
        val attributes = Attributes(Attributes = attributeList, Count = attributeList.size)
        val params = Params(
            Attributes = attributes,
            BotName = botName,
            InitialCategoryId = selectedCategory.value?.id ?: prefs.getCategoryIdFromKey("MISCELLANEOUSEXPERTS001KEY")!!,
            Role = "Customer",
            Text = chatList.value[0].message,
            Visitor = Visitor(
                PartnerId = context.getString(R.string.partner_id),
                VisitorGuid = generateUUIDFromString(prefs.getAccountInfo()?.id).toString()
            ),
        )
        val sendInitialMessage = SendInitialMessage(method = "sendFirstMessage", params = params)
        LogUtil.e("sendInitialMessage: $sendInitialMessage $selectedCategory")
        sendInitialMessageFromUser(sendInitialMessage = sendInitialMessage)
    }
    /**
     * Does nothing until an AI answer is marked received. It then adds the verification prompt
     * once, matched by text, and, depending on the type, either a single AI_RESPONSE_TYPE
     * placeholder or, for PAS_V2, chip rows.
     */
    fun handleAiVerification() {
        if (_pearl_ai_answer_received.value) {
            val aiVerification =
                "Feel confident with a verified answer. Tap to get this AI answer reviewed by a human professional in minutes, at no extra cost."
            if (chatList.value.none {
                    it.from == ChatBotKeys.PEARL_AI_BOT.value &&
                            it.message == aiVerification
                }) {
                updateChatList {
                    it + ChatMessages(
                        from = ChatBotKeys.PEARL_AI_BOT.value,
                        message = aiVerification,
                        chatId = "",
                        aiAnswerPosition = aiAnswerPosition
                    )
                }
            }
            if (chatbotType != ChatBotType.PAS_V2) {
                if (chatList.value.none { it.from == ChatBotKeys.AI_RESPONSE_TYPE.value }) {
                    updateChatList {
                        it + ChatMessages(
                            from = ChatBotKeys.AI_RESPONSE_TYPE.value,
                            message = "",
                            chatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: "",
                            aiAnswerPosition = aiAnswerPosition,
                        )
                    }
                }
            } else {
                // For PAS_V2, if any message is in review, a new AI response row and a disabled
                // chip row are appended; fresh UUIDs keep distinctBy in updateChatList from
                // collapsing them with earlier rows.
                var startReview = false
                for (it in chatList.value) {
                    if (it.reviewInProgress) {
                        startReview = true
                        break
                    }
                }
                if(startReview) {
                    updateChatList {
                        it + listOf(
                            ChatMessages(
                                from = ChatBotKeys.AI_RESPONSE_TYPE.value,
                                message = "",
                                randomMessageId = UUID.randomUUID().toString(),
                                aiAnswerPosition = aiAnswerPosition
                            ),
                            ChatMessages(
                                from = ChatBotKeys.CUSTOMER.value,
                                message = "",
                                randomMessageId = UUID.randomUUID().toString(),
                                showAiMessage = chatbotType == ChatBotType.PAS_V2,
                                chipsType = ChatBotKeys.AI_VERIFICATION_CHIPS.value,
                                chipsButtons = ChatBotParams.verifyButtonsDisabledChipsList.value,
                                aiAnswerPosition = aiAnswerPosition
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
                        // Adds one verify chip row only while shown AI answers outnumber chip
                        // rows. Example: 2 AI answers and 1 chip row add a row; 2 and 2 add
                        // nothing.
                        if (aiAnswerCount > chipsCount) {
                            list + ChatMessages(
                                from = ChatBotKeys.CUSTOMER.value,
                                message = "",
                                showAiMessage = chatbotType == ChatBotType.PAS_V2,
                                chipsType = ChatBotKeys.AI_VERIFICATION_CHIPS.value,
                                chipsButtons = ChatBotParams.verifyButtonsChipsList.value,
                                aiAnswerPosition = aiAnswerPosition,
                            )
                        } else {
                            list
                        }
                    }
                }
            }
        }
    }
    /**
     * The position is the number of stored messages with trust score data; 0 leaves position out
     * of the event.
     */
    fun commonTrustScoreEvent(event: String) {
        viewModelScope.launch {
            val messages = pearlChatBotMessagesRepo.getAllMessages()
            val messagesCount = messages.filter { it.trustScoreData != null }.size
            logChatBotEvent(
                event,
                emptyMap(),
                messagesCount
            )
        }
    }
    /**
     * Posts the AI answer for expert review and starts tracking the returned question id; it needs
     * a stored guest user, since each loadGuestUser() result is force-unwrapped.
     */
    fun postFreeQuestion(pendingQuestionId: String) {
        // Set before the request, so the UI moves to the posted step even if the request then
        // fails.
        _verificationStep.value = VerificationStep.QUESTION_POSTED.step
        viewModelScope.launch {
            updateRequestInProgress(true)
            val chatID = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value)
            val result = mobileAppApiRepository.postFreeQuestion(
                pendingQuestionId = pendingQuestionId,
                customerId = prefs.loadGuestUser()!!.userId,
                chatId = chatID ?: "N/D",
                autologinToken = prefs.loadGuestUser()!!.autologinToken.orEmpty(),
                authorization = Credentials.basic(
                    prefs.loadGuestUser()!!.email,
                    prefs.loadGuestUser()!!.password
                )
            )
            result.onSuccess { success ->
                updateRequestInProgress(inProgress = false)
                LogUtil.e("Free question posted successfully: $success")
                // The success value's text is parsed as JSON; without a Data key, the progress
                // flag is cleared but no id is stored.
                val jsonObject = JSONObject(success.toString())
                // The id of the posted question comes back under "Data"
                if (jsonObject.has("Data")) {
                    _questionIdForReview.value = jsonObject.getString("Data")
                    LogUtil.e("Free question posted successfully: ${_questionIdForReview.value}")
                    // The previous review question, if any, is unsubscribed before its id is
                    // overwritten in prefs.
                    val previousId = prefs.getCustomString("pas_question_id_for_review")
                    if (!previousId.isNullOrEmpty()) {
                        unsubscribePasQuestion(questionID = previousId)
                    }
                    prefs.setCustomString("pas_question_id_for_review", _questionIdForReview.value)
                    _verificationStep.value = VerificationStep.REVIEWING_QUESTION.step
                    logChatBotEvent(
                        "ai_answer_verify_submit",
                        emptyMap(),
                        aiAnswerPosition,
                        _questionIdForReview.value
                    )
                    val category = CategoryUtils.getCategoryByID(prefs.getCategories(), chatCatID.value)
                    // The new trust score takes the position after those already in the chat; for
                    // example, two messages with trust score data give position 3.
                    val chatTrustScoreCount = _chatList.value.filter { it.trustScoreData != null }.size + 1
                    LogUtil.e("Trust score position: $chatTrustScoreCount")
                    val data = TrustScoreData(
                        questionId = _questionIdForReview.value ?: return@launch,
                        category = chatCatID.value,
                        position = chatTrustScoreCount,
                    )
                    viewModelScope.launch(Dispatchers.IO) {
                        postFreeQuestionTask(
                            category = category,
                            trustScoreData = data,
                            chatId = chatID ?: "N/D"
                        )
                    }
                }
            }
            // On failure, the review id goes back to null and ai_answer_fail is logged; the
            // verification step stays at QUESTION_POSTED.
            result.onFailure { failure ->
                updateRequestInProgress(inProgress = false)
                LogUtil.e("Error posting free question: ${failure.message}")
                CrashHandler.sendError(Exception(failure.message), "post free question error")
                logChatBotEvent(
                    "ai_answer_fail",
                    extraParams = mapOf("step" to "post free question")
                )
                _questionIdForReview.value = null
            }
        }
    }
    /**
     * Uses the expert type of the current chat category, or the localized expert string when the
     * id is empty or unknown or the category has no expert type.
     */
    fun getExpertOccupation(): String {
        if (chatCatID.value.isNotEmpty()) {
            val category = CategoryUtils.getCategoryByID(prefs.getCategories(), chatCatID.value)
            return category?.expertType ?: context.getString(R.string.expert)
        } else {
            return context.getString(R.string.expert)
        }
    }

    // Function to subscribe to LS for active questions and start trust score observation
    fun handleActiveQuestionSubscriptions(questionID: String) {
        // Ensure LS connection is active before subscribing

        if (!lsSubscriptionService.hasActiveSubscriptions) {
            // A connection is forced only when no other LS subscription exists; otherwise the
            // existing connection is reused.
            LogUtil.i(TAG, "Forcing LS connect because no other LS subscriptions exist.")
            lsManager.forceConnect()
        } else {
            LogUtil.i(TAG, "Skipping LS connect — already active subscriptions in QuestionsManager.")
        }


        // Subscribe to LS events for this question
        val subscribed = lsSubscriptionService.subscribeToQuestion(
            questionId = questionID,
            customerAccountId = prefs.loadGuestUser()?.userId ?: ""
        ) { qId, lastId, events ->
            LogUtil.i(TAG, "Received LS events for question: $qId, events count: ${events.size}")
            
            // After each event batch is processed, observation restarts, which cancels the
            // previous collector and collects the LiveData again from its current value.
            lsSubscriptionService.processTrustScoreLsEvents(qId, lastId, events)
            
            // Restart trust score observation to catch the latest data
            startObservingTrustScore()
        }

        // A false result is treated as an existing subscription, so observation starts at once
        // without waiting for events.
        if (!subscribed) {
            LogUtil.i(TAG, "Question $questionID was already subscribed, starting trust score observation")
            startObservingTrustScore()
        }
    }

    fun sendAskQuestionSubmitEvent(
        params: Map<String, Any>,
        questionId: String
    ) {
        // Runs on the separate IO scope rather than viewModelScope.
        scope.launch {
            SendAskQuestionSubmitEvent(
                params,
                this@ChatBotViewModel,
                questionId
            ).send()
        }
    }

    /**
     * Stamps the message with the stored chat id and an answer position and appends it through
     * updateChatList; for PAS_V2 and PAS_V4 it also writes the message to storage directly.
     */
    fun addMessage(message: ChatMessages) {
        LogUtil.e("Ai answer Position: ${aiAnswerPosition}")
        // An AI message takes the next position and other messages the current count; with 2 shown
        // AI answers, an AI message gets 3 and a plain message 2.
        val position = if (message.showAiMessage == true) aiAnswerPosition + 1 else aiAnswerPosition

        val savedChatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value)
        val chatId = savedChatId ?: ""
        val messageToSave = message.copy(chatId = chatId, aiAnswerPosition = position)
        updateChatList { it + messageToSave }
        when (chatbotType) {
            ChatBotType.PAS_V2 -> {
                viewModelScope.launch(Dispatchers.IO) {
                    pearlChatBotMessagesRepo.saveMessage(messageToSave)
                }
            }

            // PAS_V4 appends the message to the stored conversation's messages and saves them back
            // with its images; nothing is written without a user id or a stored chat id.
            ChatBotType.PAS_V4 -> {
                viewModelScope.launch(Dispatchers.IO) {
                    val userId = userId
                    // Append the message to the stored conversation, keeping its images
                    if (userId.isNotEmpty() && savedChatId != null) {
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
     * Counts the assistant's shown AI answers in the current list; recomputed on every read.
     */
    val aiAnswerPosition: Int get() {
        val list = chatList.value.filter {
            it.from == ChatBotKeys.CHATBOT_ASSISTANT.value && it.showAiMessage == true
        }
        return list.size
    }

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

    fun updateRequestInProgress(inProgress: Boolean) {
        _requestInProgress.value = inProgress
    }

    fun showDebugDialog() {
        _showDebugDialog.value = true
    }

    fun hideDebugDialog() {
        _showDebugDialog.value = false
    }

    fun clearTopStackBarDialogEvent() {
        _showTopStackBarDialog.value = null
    }

    /**
     * Builds a multi-line text report of ids, category, verification and image state, with "N/A"
     * marking a missing chat id.
     */
    fun getDebugData(): String {
        val finalChatBotId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: "N/A"
        val userId = userId
        val type = chatbotType
        val sb = StringBuilder()
        // The embedded newline plus appendLine leaves a blank line after the heading.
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
