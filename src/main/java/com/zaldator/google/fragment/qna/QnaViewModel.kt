package com.zaldator.google.fragment.qna

import android.annotation.SuppressLint
import android.text.TextUtils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zaldator.google.fragment.main.inbox.QuestionsListViewModel
import com.zaldator.google.fragment.qna.psOffer.PremiumServiceState
import com.zaldator.google.fragment.qna.psOffer.PremiumServiceStatus
import com.zaldator.google.fragment.qna.summary.SummaryMessage
import com.zaldator.google.fragment.qna.summary.SummaryViewAction
import com.zaldator.google.fragment.qna.summary.SummaryViewState
import com.zaldator.google.interfaces.Session
import com.zaldator.google.model.question.Message
import com.zaldator.google.model.question.Question
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.lightStreamer.ps.PremiumService
import com.zaldator.google.network.revizely.Experiments
import com.zaldator.google.network.revizely.StandAloneExperimentController
import com.zaldator.google.network.revizelydb.SummarizedQuestionEntity
import com.zaldator.google.network.summary.domain.SummaryRequest
import com.zaldator.google.network.summary.repository.SummaryRepository
import com.zaldator.google.network.summary.repository.mysecure.MySecureRepoImpl
import com.zaldator.google.network.summary.repository.mysecure.MySecureRepository
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.safeSubscribe

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Holds the summary and premium service state for one question screen; saved summaries are read
 * from and written back to the shared QuestionsListViewModel list.
 */
class QnaViewModel @Inject constructor(
    private val standAloneExperimentController: StandAloneExperimentController,
    private val prefs: IPrefs,
    private val summaryRepository: SummaryRepository,
    private val mySecureRepository: MySecureRepository,
    private val networkProviderImp: INetworkProvider,
    private val questionsListViewModel: QuestionsListViewModel) : ViewModel() {
    private val _summaryState= MutableStateFlow(SummaryViewState())
    val summaryState  = _summaryState.asStateFlow()
    var isPhoneButtonCallEnabled: Boolean= false
    var isPhoneCallRequested : Boolean = false
    /**
     * Fallback list position for summaries whose saved entry has no position of its own.
     */
    var questionsAdapterLastPosition = 0
    private val _premiumServiceState = MutableStateFlow(PremiumServiceState())
    val premiumServiceState = _premiumServiceState.asStateFlow()
    var currentPremiumService: PremiumService? = null

    /**
     * Starts as Cancel and is replaced wholesale by retryAction.
     */
    private var _retryMessage = MutableStateFlow<RetryAction>(RetryAction.Cancel)
    val retryMessage: StateFlow<RetryAction> = _retryMessage.asStateFlow()

    init {
        LogUtil.e("I am qnaViewModel.......")
    }

    /**
     * Accept the premium service for the given question.
     * @param questionId The ID of the question.
     */
    fun acceptPremiumService(questionId: String) {
        processPremiumService(true, questionId)
    }

    /**
     * Reject the premium service for the given question.
     * @param questionId The ID of the question.
     */
    fun rejectPremiumService(questionId: String) {
        processPremiumService(false, questionId)
    }

    /**
     * Process the premium service, either accept or reject.
     * @param isAccept Whether to accept or reject the service.
     * @param questionId The ID of the question.
     */
    private fun processPremiumService(isAccept: Boolean, questionId: String) {
        val loginToken = prefs.currentUser?.loginToken
        // Check if login token is valid
        if (!loginToken.isNullOrEmpty()) {
            sendPremiumServiceRequest(loginToken, isAccept, questionId)
        } else {
            fetchTokenAndProcessPremiumService(isAccept, questionId)
        }
    }

    /**
     *  Fetch the login token if it's null or empty
     * @param isAccept Whether to accept or reject the service.
     * @param questionId The ID of the question.
     */
    @SuppressLint("CheckResult")
    private fun fetchTokenAndProcessPremiumService(isAccept: Boolean, questionId: String) {
        // Without a user id no token can be fetched, so the error state is set at once and carries
        // no message.
        val currentUserId = prefs.currentUser?.id

        if(currentUserId == null) {
            _premiumServiceState.value = PremiumServiceState(
                if (isAccept) PremiumServiceStatus.ACCEPTED_ERROR else PremiumServiceStatus.REJECTED_ERROR
            )
            return
        }

        // The request runs on the io scheduler and the result is observed on the main thread, so
        // the state updates and launch below happen on main.
        val observable : Observable<String> = networkProviderImp.getAutologinToken(currentUserId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.safeSubscribe(
            "QnaViewModel.fetchTokenAndProcessPremiumService",
            { loginToken ->
                sendPremiumServiceRequest(loginToken, isAccept, questionId)
            },
            { e ->
                LogUtil.e("Token fetch failed: ${e.message}")
                _premiumServiceState.value = PremiumServiceState(
                    if (isAccept) PremiumServiceStatus.ACCEPTED_ERROR else PremiumServiceStatus.REJECTED_ERROR,
                    e.message
                )
            }
        )

    }

    /**
     *  Send the request to accept/reject the premium service
     * @param token The login token.
     * @param isAccept Whether to accept or reject the service.
     * @param questionId The ID of the question.
     */
    private fun sendPremiumServiceRequest(token: String, isAccept: Boolean, questionId: String) {
        // LOADING is set before launching so observers see it before the repository call returns.
        _premiumServiceState.value = PremiumServiceState(PremiumServiceStatus.LOADING)

        // With no current user, an empty id is sent rather than stopping here.
        val currentUserId = prefs.currentUser?.id ?:""
        viewModelScope.launch {
            val result = if (isAccept) {
                mySecureRepository.acceptPremiumService(questionId,currentUserId, token)
            } else {
                mySecureRepository.rejectPremiumService(questionId,currentUserId, token)
            }

            // Success and failure are checked separately, but a Result holds exactly one of them,
            // so only one of the two blocks runs.
            if (result.isSuccess) {
                val response = result.getOrNull()
                _premiumServiceState.value = PremiumServiceState(
                    if (isAccept) PremiumServiceStatus.ACCEPTED else PremiumServiceStatus.REJECTED,
                    "Premium service ${if (isAccept) "accepted" else "rejected"} successfully."
                )
                LogUtil.e("Premium Service ${if (isAccept) "Accepted" else "Rejected"}: ${response?.success}")
            }

            result.exceptionOrNull()?.let { error ->
                val errorMessage = error.message ?: "Error processing request"
                // A status code of -1 means the error carried no HTTP code (it is not an
                // ApiResponseError), so it falls into the else branch below and keeps the error's
                // own message.
                val statusCode = (error as? MySecureRepoImpl.ApiResponseError)?.code ?: -1
                LogUtil.e("Premium Service Error: $errorMessage")
                // Only 4xx codes get a fixed user-facing message; 5xx and -1 keep the raw error
                // message, and every branch keeps the code for observers.
                if (statusCode in 400..499) {
                    _premiumServiceState.value = PremiumServiceState(
                        if (isAccept) PremiumServiceStatus.ACCEPTED_ERROR else PremiumServiceStatus.REJECTED_ERROR,
                        "A request error occurred. Please check your input.",
                        statusCode
                    )
                } else {
                    _premiumServiceState.value = PremiumServiceState(
                        if (isAccept) PremiumServiceStatus.ACCEPTED_ERROR else PremiumServiceStatus.REJECTED_ERROR,
                        errorMessage,
                        statusCode
                    )
                }
            }
        }
    }

    /**
     * Save the phone call status for a specific question ID.
     *
     * This function checks if there is already a saved status for the given question ID. If there is no saved status,
     * it updates the summarized answer status for the question to indicate that a phone call is requested.
     *
     * @param questionId The ID of the question for which to save the phone call status.
     */
    fun savePhoneCallStatusForTheQuestion(questionId: String) {
        // Writes only when nothing is saved for this question, so an existing summary with its
        // likes is never overwritten by the phone call entry.
        val summarizedAnswer = questionsListViewModel.savedSummarizedAnswersList.firstOrNull { it.questionId == questionId }
        if(summarizedAnswer == null){
            updateSummarizedAnswers(questionId,
                "Phone call requested",
                false,
                false,
                isPhoneCallRequested,
                questionsAdapterLastPosition
            )
        }
    }

    /**
     * Create a summary message for the phone call status of a specific question ID.
     *
     * @param questionId The ID of the question for which to create the summary message.
     *
     * This function first saves the phone call status for the given question ID using the
     * [savePhoneCallStatusForTheQuestion] function. It then updates the summary state with the
     * newly created [SummarizedQuestionEntity] object using the [updateSummaryState] function.
     * Finally, it logs an analytics event using the [AnalyticsHandler].
     */
    private fun createSummaryMessageForPhoneCallStatus(questionId: String){
        // The persisted entry is written asynchronously using the isPhoneCallRequested field,
        // while the on-screen state below always shows the request as sent.
        savePhoneCallStatusForTheQuestion(questionId)
        updateSummaryState(SummarizedQuestionEntity(questionId,
            questionsAdapterLastPosition,
            false,
            false,
            "Phone call requested",
            true),
            questionId)
        AnalyticsHandler.log("qna_summary_phonecall_try", questionId = questionId)
    }

    fun checkSavedSummarizedAnswers(questionId: String) {
        val savedAnswer = questionsListViewModel.savedSummarizedAnswersList.firstOrNull { it.questionId == questionId }
        // A null isPhoneCallRequested counts as not requested, so such entries are still shown;
        // entries marked true are skipped.
        if (savedAnswer != null && savedAnswer.isPhoneCallRequested != true) {
            updateSummaryState(savedAnswer, questionId)
        }
    }

    fun onAction(action: SummaryViewAction) {
        when (action) {
            is SummaryViewAction.OpenSummaryBottomSheet -> {
                _summaryState.update { it.copy(isSummaryBottomSheetOpened = true) }
            }

            is SummaryViewAction.SummaryRequested -> {
                _summaryState.update { it.copy(isSummaryBottomSheetOpened = false) }
            }

            is SummaryViewAction.SummaryDisliked -> {
                // Like and dislike apply only to summaries already saved; otherwise the action is
                // ignored. The two flags are written as opposites, and the phone call flag comes
                // from this view model, not from the saved entry.
                val savedSummary = questionsListViewModel.savedSummarizedAnswersList.firstOrNull { it.questionId == action.questionID }
                if (savedSummary != null) {
                    updateSummarizedAnswers(
                        action.questionID,
                        savedSummary.summarizedAnswer ?: "",
                        isLiked = false,
                        isDisliked = true,
                        isPhoneCallRequested = isPhoneCallRequested,
                        position = savedSummary.position ?: questionsAdapterLastPosition
                    )
                }
            }

            is SummaryViewAction.SummaryLiked -> {
                val savedSummary = questionsListViewModel.savedSummarizedAnswersList.firstOrNull { it.questionId == action.questionID }
                if (savedSummary != null) {
                    updateSummarizedAnswers(
                        action.questionID,
                        savedSummary.summarizedAnswer ?: "",
                        isLiked = true,
                        isDisliked = false,
                        isPhoneCallRequested = isPhoneCallRequested,
                        position = savedSummary.position ?: questionsAdapterLastPosition
                    )
                }
            }
        }
    }

    /**
     * Process the question and fetch the summary if necessary.
     * @param question The question to process.
     */
    fun createSummaryMessage(question: Question) {
        // A pending phone call request takes priority over both a saved summary and a new fetch.
        if (isPhoneCallRequested) {
            createSummaryMessageForPhoneCallStatus(question.questionId)
            return
        }
        val savedSummary = questionsListViewModel.savedSummarizedAnswersList.firstOrNull { it.questionId == question.questionId }
        if (savedSummary != null) {
            updateSummaryState(savedSummary, question.questionId)
        } else {
            viewModelScope.launch {
                val requestText = generateFormattedString(question.text, question.messages as ArrayList<Message>)
                val summaryRequest = SummaryRequest(requestText)
                getSummary(summaryRequest, question.questionId)
            }
        }
    }

    /**
     * Fetch the summary, getting a login token first if it's null or empty.
     * @param summaryRequest The request to fetch the summary.
     * @param questionId The ID of the question.
     */
    @SuppressLint("CheckResult")
    private fun getSummary(summaryRequest: SummaryRequest,questionId: String) {
        // A token failure is only logged: the loading message is posted only once a token is in
        // hand, so the summary state is left unchanged.
        val loginToken = prefs.currentUser?.loginToken

        // Check if login token is valid
        if (!loginToken.isNullOrEmpty()) {
            getSummaryWithToken(loginToken, summaryRequest,questionId)
        } else {
            // Fetch token and get the summary
            networkProviderImp.getAutologinToken(prefs.currentUser?.id)
                .subscribeOn(Schedulers.newThread())
                ?.observeOn(Schedulers.computation())
                ?.let { observable ->
                    observable.safeSubscribe(
                        "QnaViewModel.getSummary",
                        { loginToken ->
                            getSummaryWithToken(loginToken, summaryRequest, questionId)
                        },
                        { e ->
                            LogUtil.e("Failed to get token for summary: ${e.message}")
                        }
                    )
                }
        }
    }

    /**
     * Fetch the summary using the login token.
     * @param token The login token.
     * @param summaryRequest The request to fetch the summary.
     * @param questionId The ID of the question.
     */
    private fun getSummaryWithToken(token: String, summaryRequest: SummaryRequest, questionId: String) {
        viewModelScope.launch {
            // Show a loading summary message while the request runs
            val summaryMessage = Message().apply {
                type = "pearl_summary_message"
                posted = System.currentTimeMillis() / 1000
                // posted is in seconds and messageId in milliseconds, e.g. at 12,345,678 ms posted
                // is 12,345 and the id is "12345678"; two messages built in the same millisecond
                // share an id.
                messageId = System.currentTimeMillis().toString()
                summaryMessage = SummaryMessage(
                    isRequested = true,
                    isLoading = true
                )
                this.questionId = questionId
            }
            // This placeholder is shown at the last adapter position until the request finishes.
            _summaryState.update {
                it.copy(
                    isSummaryBottomSheetOpened = false,
                    summaryMessage = summaryMessage,
                    adapterPosition = questionsAdapterLastPosition
                )
            }

            // Get the summary from the repository
            val responseResult = summaryRepository.getSummary(token, summaryRequest)

            // Update the summary state with the summary
            if (responseResult.isSuccess) {
                // Shows the summary at once and persists it in parallel; a null response skips
                // both, but the success event is still logged.
                val response = responseResult.getOrNull()
                response?.let {
                    updateSummaryState(SummarizedQuestionEntity(questionId,
                        questionsAdapterLastPosition,
                        false,
                        false,
                        response.data,
                        isPhoneCallRequested),
                        questionId)
                    updateSummarizedAnswers(questionId,
                        response.data,
                        false,
                        false,
                        isPhoneCallRequested,
                        questionsAdapterLastPosition
                    )
                }
                AnalyticsHandler.log("qna_summarize_success", questionId = questionId)
            }

            // On failure the placeholder is replaced by a message with loading off, so the spinner
            // stops.
            responseResult.exceptionOrNull()?.let { error ->
                val updateErroredSummaryMessage = Message().apply {
                    type = "pearl_summary_message"
                    posted = System.currentTimeMillis() / 1000
                    messageId = System.currentTimeMillis().toString()
                    this.summaryMessage = SummaryMessage(
                        isRequested = true,
                        isLoading = false
                    )
                }
                _summaryState.update {
                    it.copy(
                        isSummaryBottomSheetOpened = false,
                        summaryMessage = updateErroredSummaryMessage,
                        adapterPosition = questionsAdapterLastPosition
                    )
                }
                AnalyticsHandler.log("qna_summarize_fail", questionId = questionId)
            }
        }
    }

    /**
     * Update the summarized answers with the new summary.
     * @param questionId The ID of the question.
     * @param answer The summarized answer.
     * @param isLiked Whether the answer is liked.
     * @param isDisliked Whether the answer is disliked.
     * @param isPhoneCallRequested Whether the phone call is requested.
     * @param position The position of the item in the list.
     */
    private fun updateSummarizedAnswers(questionId: String, answer: String?, isLiked: Boolean, isDisliked: Boolean, isPhoneCallRequested: Boolean, position: Int) {
        viewModelScope.launch {
            val student = prefs.accountInfo
            val universalUserId = student?.universalUserId
            val summarizedQuestionEntity = SummarizedQuestionEntity(
                questionId,
                position,
                summarizedAnswer = answer,
                isLiked = isLiked,
                isDisliked = isDisliked,
                isPhoneCallRequested = isPhoneCallRequested
            )

            // addOrReplaceItem keeps at most one entry per question id.
            val updatedList = questionsListViewModel.savedSummarizedAnswersList.toMutableList()
            updatedList.addOrReplaceItem(summarizedQuestionEntity)

            // The whole list is sent, not just the changed entry; an empty user id is used when
            // account info has none.
            val updateResponse = summaryRepository.updateSummarizedAnswers(universalUserId ?: "", updatedList)

            // Keep the saved list and the session in sync
            if (updateResponse.isSuccess) {
                val response = updateResponse.getOrNull()
                // The saved list and the Session are updated only when the server accepts the
                // write; on failure they are left as before.
                questionsListViewModel.savedSummarizedAnswersList = updatedList.toMutableList()
                // A null question id becomes "" and a null phone call flag becomes false.
                Session.updateSummarizationQuestionState(
                        summarizedQuestionEntity.questionId ?: "",
                        summarizedQuestionEntity.summarizedAnswer ?: "",
                        summarizedQuestionEntity.isPhoneCallRequested ?: false)
                LogUtil.e("Summary Response: ${response?.success}")
            }

            // A failed write is only logged; no state is changed.
            updateResponse.exceptionOrNull()?.let { error ->
                LogUtil.e("Summary Response: ${error.message}")
            }
        }
    }

    /**
     * Update the summary state with the summary message entity.
     * @param summarizedEntity The summary message entity.
     * @param questionId The ID of the question.
     */
    private fun updateSummaryState(summarizedEntity: SummarizedQuestionEntity, questionId: String) {
        // A non-empty answer shows its text with copy and like/dislike; a null or empty one shows
        // only the like/dislike buttons.
        val summaryMessage = if (!summarizedEntity.summarizedAnswer.isNullOrEmpty()) {
            SummaryMessage(
                message = summarizedEntity.summarizedAnswer?:"",
                isLiked = summarizedEntity.isLiked?:false,
                isDisliked = summarizedEntity.isDisliked?:false,
                isSuccess = true,
                isPhoneCallRequested = summarizedEntity.isPhoneCallRequested?: false
            )
        } else {
            SummaryMessage()
        }
        val summaryMessageApplied = createMessage(summaryMessage, questionId)

        _summaryState.update {
            it.copy(
                isSummaryBottomSheetOpened = false,
                summaryMessage = summaryMessageApplied,
                adapterPosition = summarizedEntity.position ?: questionsAdapterLastPosition
            )
        }
    }

    private fun createMessage(
        summaryMsg : SummaryMessage,
        questionId: String
    ) : Message = Message().apply {
        type = "pearl_summary_message"
        posted = System.currentTimeMillis() / 1000
        messageId = System.currentTimeMillis().toString()
        summaryMessage = summaryMsg
        this.questionId = questionId
    }

    /**
     * Add or replace the item in the list based on the question ID.
     * @param item The item to add or replace.
     */
    fun MutableList<SummarizedQuestionEntity>.addOrReplaceItem(item: SummarizedQuestionEntity) {
        // Only the first entry with a matching id is replaced; an item with a null questionId
        // matches the first entry whose questionId is also null.
        val index = this.indexOfFirst { it.questionId == item.questionId }
        if (index != -1) {
            this[index] = item  // Replace item
        } else {
            this.add(item)  // Add item if not found
        }
    }

    fun isSummaryExperimentAssigned(): Boolean {
        val assignedGroup = prefs.getCustomString(Experiments.QUESTION_SUMMARY_IN_CHAT.experimentId)

        // The experiment counts as assigned only when the group stored under its experiment id
        // equals its variation id; any other stored value means not assigned.
        return assignedGroup == Experiments.QUESTION_SUMMARY_IN_CHAT.variationId
    }

    /**
     * Generate a formatted string from the question and the answers.
     * @param question The question.
     * @param answers The answers.
     * @return The formatted string.
     */
    fun generateFormattedString(question: String, answers: List<Message>): String {
        // For question "Hi" with messages CustomerResponse "More" and ExpertResponse "Sure" this
        // builds "QUESTION: Customer: Hi ANSWER: Customer: More Expert: Sure"; with no messages it
        // ends in "ANSWER: ".
        val customerLabel = "QUESTION: Customer: $question ANSWER: "
        val answerText = answers.joinToString(" ") {
            // Message types other than the three listed are labelled "Unknown" rather than
            // dropped.
            val role = when (it.type) {
                "CustomerResponse" -> "Customer"
                "ExpertResponse", "ExpertAcceptedAnswer" -> "Expert"
                else -> "Unknown"
            }
            "$role: ${it.text}"
        }
        return "$customerLabel$answerText"
    }

    fun isQuestionClosed(question: Question?): Boolean {
        // A missing question is treated as open.
        if(question == null) return false
        // Counts as closed only in these states, when not closed by refund, and when an expert id
        // is set; TextUtils.isEmpty treats a null expert id as empty.
        val isClosed = listOf("Closed", "Frozen", "InsufficientFunds").contains(question.state)
        val isRefund = question.closedReason == "ClosedDueToRefund"
        val isAnyExpertAccepted = !TextUtils.isEmpty(question.expertId)

        return isClosed && !isRefund && isAnyExpertAccepted
    }

    fun retryAction(retryAction: RetryAction) {
        // StateFlow skips values equal to the current one, so setting the same action again emits
        // nothing.
        _retryMessage.value = retryAction
    }
}
