package com.zaldator.google.fragment.main.chatbot.data

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import com.zaldator.google.db.cbImages.CbRepo
import com.zaldator.google.db.cbImages.ImageModel
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo
import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.db.trustscore.TrustScoreDbRepo
import com.zaldator.google.fragment.main.chatbot.components.ChatBotUiState
import com.zaldator.google.fragment.main.chatbot.components.pasv3.ChatMode
import com.zaldator.google.fragment.main.chatbot.util.DebouncedAction
import com.zaldator.google.fragment.main.chatbot.util.TopStackBarEvent
import com.zaldator.google.model.category.Category
import com.zaldator.google.model.question.Attachment
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.chatbot.data.ChatBotRepository
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.network.chatbot.data.ChipsButtons
import com.zaldator.google.network.chatbot.data.RestoreChatResponse.RestoreChatResponse
import com.zaldator.google.network.chatbot.data.messageResponse.BotMessageResponse
import com.zaldator.google.network.chatbot.data.welcomeMessageResponse.BotWelcomeMessage
import com.zaldator.google.network.lightStreamer.LightstreamerManager
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService
import com.zaldator.google.network.mobileAppApi.IMobileAppApiRepo
import com.zaldator.google.network.revizely.ExperimentAssignedChecker
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.util.Categorizator
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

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
     * These flows come from the repository when the ViewModel is built, so they reflect whatever
     * that repository currently holds.
     */
    private val welcomeMessage: StateFlow<ChatBotResult<BotWelcomeMessage>> =
        chatBotRepository.getWelcomeMessage()
    private val initialMessageResponse: StateFlow<ChatBotResult<BotMessageResponse>> =
        chatBotRepository.getFirstMessageResponse()
    val messageResponse: StateFlow<ChatBotResult<BotMessageResponse>> =
        chatBotRepository.getMessageResponse()
    val chatHistory: StateFlow<ChatBotResult<RestoreChatResponse>> =
        chatBotRepository.getMessagesHistory()
    private val _uiState = MutableStateFlow<ChatBotUiState>(ChatBotUiState.Initial)
    val uiState: StateFlow<ChatBotUiState> = _uiState.asStateFlow()

    private val _chatList = MutableStateFlow<List<ChatMessages>>(emptyList())
    val chatList = _chatList.asStateFlow()

    private val _chatCompleted = MutableStateFlow(false)
    val isChatCompleted = _chatCompleted.asStateFlow()

    private val _pearl_ai_answer_received = MutableStateFlow(false)
    val pearlAiAnswerReceived = _pearl_ai_answer_received.asStateFlow()

    val cachedChatBotCategoryId = prefs.getCustomString("chatbot_category_id")
    val generalCatId = prefs.getCategoryIdFromKey("MISCELLANEOUSEXPERTS001KEY")
    /**
     * A non-empty cached chatbot category wins. An empty or missing cache falls back to the
     * general category id, which itself may be null.
     */
    private val _chatCatId = MutableStateFlow<String?>(
        if (cachedChatBotCategoryId != null && cachedChatBotCategoryId.length > 0) {
            cachedChatBotCategoryId
        } else {
            generalCatId
        }
    )
    val chatCatID = _chatCatId.asStateFlow()

    var hasLoggedAiAnswerReceive: Boolean = false
    var hasLoggedChatbotFinish: Boolean = false
    var conversationId: Long = 0L
    private var trustScoreJob: Job? = null
    /**
     * Snapshot state lists let Compose recompose when images are added or removed.
     */
    val debugImageList: MutableList<ImageModel> = mutableStateListOf<ImageModel>()

    val selectedImageList: MutableList<ImageModel> = mutableStateListOf<ImageModel>()
    val selectedImageListFromServer: MutableList<Attachment> = mutableStateListOf<Attachment>()

    val isFromRestoreChat = mutableStateOf(false)

    private val categorizator = Categorizator(networkProvider, prefs)

    // Store category selection state
    private val _selectedCategory = MutableStateFlow<Category?>(null)
    val selectedCategory: StateFlow<Category?> = _selectedCategory.asStateFlow()

    private val _questionIdForReview = MutableStateFlow<String?>(null)
    val questionIdForReview: StateFlow<String?> = _questionIdForReview.asStateFlow()

    private val userInputSubject = PublishSubject.create<String>()
    private val compositeDisposable = CompositeSubscription()

    val shouldFocusTextField = mutableStateOf(false)
    private var waitForExpertTapped = mutableStateOf(false)

    private var _showVerificationStep  =MutableStateFlow(false)
    val showVerificationStep: StateFlow<Boolean> = _showVerificationStep

    private var _showSpeakButton  =MutableStateFlow(false)
    val showSpeakButton = _showSpeakButton.asStateFlow()

    private var _checkPASV4Assignment  =MutableStateFlow(false)
    val checkPASV4Assignment = _checkPASV4Assignment.asStateFlow()

    private var _isFromRestoreChatDB  =MutableStateFlow(false)
    val isFromRestoreChatDB = _isFromRestoreChatDB.asStateFlow()

    private var _chat_Mode  =MutableStateFlow(ChatMode.INSTANT_ANSWER)
    val chat_Mode = _chat_Mode.asStateFlow()

    /**
     * Falls back from the current user to the account info, and yields an empty string when
     * neither has an id.
     */
    internal fun getUserId() = prefs.getCurrentUser()?.getId() ?: prefs.getAccountInfo()?.getId() ?: ""

    // Coroutine scope for cancellation
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    internal val _verificationStep = MutableStateFlow(0)
    val verificationStep = _verificationStep.asStateFlow()

    internal val _trustScoreData = mutableStateOf<TrustScoreData?>(null)
    val trustScoreData: State<TrustScoreData?> = _trustScoreData

    private val _scrollTrigger = MutableStateFlow(0)
    val scrollTrigger = _scrollTrigger.asStateFlow()

    private val _showBottomBarForHistory = MutableStateFlow(0)
    val showBottomBarForHistory = _showBottomBarForHistory.asStateFlow()

    private val _requestInProgress = MutableStateFlow(false)
    val requestInProgress = _requestInProgress.asStateFlow()

    private val _showDebugDialog = MutableStateFlow(false)
    val showDebugDialog = _showDebugDialog.asStateFlow()

    internal val _showTopStackBarDialog = MutableStateFlow<TopStackBarEvent?>(null)
    val showTopStackBarDialog = _showTopStackBarDialog.asStateFlow()

    val containsAIResponseInChatHistory = mutableStateOf(false)
    val totalNumberOfAiAnswers = mutableIntStateOf(0)
    val totalPASConversations = mutableIntStateOf(0)

    private val debouncedAction = DebouncedAction()
    private val _scrollToTrustScoreTrigger = MutableStateFlow(0)
    val scrollToTrustScoreTrigger = _scrollToTrustScoreTrigger.asStateFlow()

    private val loggedTrustScoreQuestionIds = mutableSetOf<String>()

    // Quick-reply chips offered while waiting for an expert
    private val _chipsList = mutableStateOf(
        listOf(
            ChipsButtons(ChatBotTags.GET_INSTANT_ANSWER.value, ChatBotTags.GET_INSTANT_ANSWER, null, false, true),
            ChipsButtons(ChatBotTags.NO_THANKS_I_WAIT.value, ChatBotTags.NO_THANKS_I_WAIT, null, false, true)
        )
    )
    val chipsList: State<List<ChipsButtons>> = _chipsList

    /**
     * Runs on construction. The AI answer count is read before the experiment checks and the
     * conversation count.
     */
    init {
        observeQuestionIdForReview()
        totalNumberOfAiAnswers.intValue = getAiAnswerPosition()


        checkBotWithImagesTestAndPAS_V4()

        countNumberOfConversations()
    }

    fun updateBottomBarForHistory() {
        // A counter is used so every call emits a new value. StateFlow drops a value equal to the
        // current one, so toggling a flag could be missed.
        _showBottomBarForHistory.value++
    }

    // Call the state update when you want to signal a scroll
    fun triggerScrollToBottom() {
        // Increment the counter to ensure StateFlow emits a *new* value, even if previous value was the same (e.g., 0)
        _scrollTrigger.value++
    }

    /**
     * Bumps the scroll counter and then dispatches the trust-score review action with 0, so the UI
     * scrolls and the action runs on each call.
     */
    fun triggerScrollToTrustScore() {
        // Counter to signal the UI to scroll
        _scrollToTrustScoreTrigger.value++

        onActions(ChatbotActions.ReviewAnswerTrustScore(0))
    }


    /**
     * Chooses the chatbot flow from the current selection and experiment flags. The checks run in
     * a fixed order, and the first match wins. With images attached, only PAS_V4 or NORMAL can
     * result, so PAS_V2 and PAS_V1 are never chosen when images are present.
     */
    fun getChatbotType(): ChatBotType {
        // Images count as selected whether they were picked on the device or came back from the
        // server as attachments.
        val imagesSelected = selectedImageList.isNotEmpty() || selectedImageListFromServer.isNotEmpty()
        val isWaitForExpertTapped = waitForExpertTapped.value

        if (imagesSelected) {
            // A chat restored from the local database follows the PAS_V4 rules even when the user
            // is not assigned to that experiment. Any mode other than INSTANT_ANSWER falls back to
            // NORMAL.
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
            // Tapping wait-for-expert overrides the PAS_V2 and PAS_V1 assignments. It is only
            // reached when neither the PAS_V4 assignment nor a restored chat applies.
            if (isWaitForExpertTapped) {
                return ChatBotType.NORMAL
            } else {
                // PAS_V2 is checked before the Pearl AI search flag, so a user assigned to both
                // gets PAS_V2.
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

}
