/*
 * Keeps the user's question pages in step with the local database, the server and Lightstreamer
 * push events, and publishes results through flows. getQuestions serves a stored page first and
 * fetches from the network when needed. fetchFromServer stores the page with its messages and
 * questions, then reconciles Lightstreamer subscriptions over all stored pages. New events on a
 * subscribed question call updateOrInsertQuestion, which fetches that question again, writes it
 * into the stored pages and emits page and single-question results; activeUpdates and
 * lastUpdateTimestamps throttle this per question. Rx network calls deliver on the main thread,
 * getQuestionDetailsSuspend bridges them into coroutines, and all coroutines run in
 * viewModelScope, so they stop when the ViewModel is cleared.
 */
package com.zaldator.google.domain.questions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zaldator.google.db.messages.MessageDbHelper
import com.zaldator.google.db.messages.MessagesRepo
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo
import com.zaldator.google.db.question.QuestionDbHelper
import com.zaldator.google.db.question.QuestionsRepo
import com.zaldator.google.db.questionPage.QuestionPageRepo
import com.zaldator.google.fragment.main.ask_question.controller.IQuestionSender
import com.zaldator.google.model.question.Question
import com.zaldator.google.model.question.QuestionPage
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.lightStreamer.LightstreamerManager
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService
import com.zaldator.google.network.lightStreamer.events.AdditionalServiceStatusChangedEvent
import com.zaldator.google.network.lightStreamer.events.CustomerRatedEvent
import com.zaldator.google.network.lightStreamer.events.ExpertOptOutEvent
import com.zaldator.google.network.lightStreamer.events.LsEvent
import com.zaldator.google.network.lightStreamer.events.TextReplyEvent
import com.zaldator.google.network.lightStreamer.ps.PremiumServicesManager
import com.zaldator.google.network.response.UserInfo
import com.zaldator.google.network.revizely.ExperimentAssignedChecker
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.BuildTypeHelper
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.safeSubscribe

import javax.inject.Inject

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * lsManager and lsSubscriptionService are public, so code outside this class can reach the same
 * connection and subscription map that handleActiveQuestionSubscriptions reconciles.
 */
class QuestionsManager @Inject constructor(
    private val prefs: IPrefs,
    private val networkProvider: INetworkProvider,
    private val questionPageRepo: QuestionPageRepo,
    private val messagesRepo: MessagesRepo,
    private val questionsRepo: QuestionsRepo,
    val lsManager: LightstreamerManager,
    val lsSubscriptionService: LightstreamerSubscriptionService,
    private val pearlChatBotMessagesRepo: PearlChatBotMessagesRepo,
    private val experimentAssignedChecker: ExperimentAssignedChecker
) : ViewModel() {

    /**
     * Public flow of question pages
     * */
    val questionPages = questionPageRepo.getAllQuestionPages()

    /**
     * Listener to handle send questions to server
     * */
    var onSendQuestionListener: IQuestionSender? = null

    // State for reactive UI
    private val _userLogin = MutableStateFlow<Result<UserInfo>>(Result.Loading())
    /**
     * Starts as Loading and changes only when checkAutologinToken finishes: Success with the user
     * or Error with the failure. As a StateFlow it keeps just the latest of these.
     */
    val checkUserLogin: StateFlow<Result<UserInfo>> = _userLogin
    /**
     * replay = 1 lets a collector that starts late still get the latest page state. The
     * single-question flow replays its last value too, so a chat opened while an update of its
     * question holds new requests back still gets that question (collectors skip other ids).
     */
    private val _questionsUpdates = MutableSharedFlow<Result<QuestionPage>>(replay = 1)
    val questionsUpdates = _questionsUpdates.asSharedFlow()
    private val _singleQuestionUpdate = MutableSharedFlow<Result<Question>>(replay = 1)
    /**
     * Fed by getQuestionByID and by non-silent runs of updateOrInsertQuestion;
     * observeSingleQuestionUpdate is one consumer.
     */
    val singleQuestionUpdate = _singleQuestionUpdate.asSharedFlow()
    /**
     * Starts true and is set only when page 1 arrives from the server, to whether that page has no
     * questions; stored pages never change it.
     */
    var isQuestionListEmpty: Boolean = true

    /**
     * Tag
     * */
    private val TAG = "QuestionsManager"

    /**
     * Validates the stored autologin token and publishes the result to checkUserLogin
     * */
    fun checkAutologinToken() {
        if (!BuildTypeHelper.isRelease()) {
            // Outside release builds only whether a token exists is logged, never the token value
            // itself.
            CrashHandler.log("Authentication token present: ${prefs.currentUser?.loginToken != null}")
        }
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where _userLogin is set.
        networkProvider
            .getUserByLoginToken(prefs.currentUser?.loginToken, null, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                safeSubscribe(
                    tag = "QuestionsManager_validateToken",
                    observable = it,
                    onSuccess = { value ->
                        _userLogin.value = Result.Success(value)
                        LogUtil.i(TAG, "Autologin token valid, user: ${value.id}")
                    },
                    onError = { error ->
                        _userLogin.value = Result.Error(error)
                        LogUtil.e(TAG, "Autologin token error: ${error.message}")
                    }
                )
            }
    }

    /**
     * Load questions page — DB first, then network if DB empty, push notifications are off or a refresh is forced
     * */
    fun getQuestions(page: Int, pageSize: Int, fetchFromServer: Boolean = false) {

        viewModelScope.launch {
            // Loading goes out first so collectors can show progress; with replay 1 it is also
            // what a late collector gets until a page or error follows.
            _questionsUpdates.emit(Result.Loading())
            withContext(Dispatchers.Main) {
                val cached = questionPageRepo.getQuestionPage(page)
                LogUtil.i(TAG, "getQuestions: page ${cached?.page}")
                // Nothing is stored for this page, so the server is the only source, and the page
                // reaches collectors when fetchFromServer emits it.
                if (cached == null) {
                    fetchFromServer(page, pageSize)
                    LogUtil.i(TAG, "getQuestions: fetching from server")
                } else {
                    _questionsUpdates.emit(Result.Success(cached))
                    // The stored page is emitted at once, and a server refresh follows only when
                    // push notifications are off or the caller forces it. Example: page 2 stored,
                    // pushes on, fetchFromServer false gives only the stored page.
                    if (!prefs.pushNotificationsOn || fetchFromServer) {
                        fetchFromServer(page, pageSize)
                    }
                }
            }
        }
    }

    /**
     * Fetch question pages from server
     * */
    fun fetchFromServer(page: Int, pageSize: Int) {
        // Called from getQuestions or directly; it emits no Loading of its own, and safeSubscribe
        // hands the result back on the main thread.
        LogUtil.i(TAG, "fetchFromServer: page $page")
        networkProvider
            .getQuestions(page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                safeSubscribe(
                    tag = "QuestionsManager_fetch",
                    observable = it,
                    onSuccess = { questionPageData ->
                        viewModelScope.launch {

                            //insert the new page to the db
                            questionPageRepo.insertQuestionPage(questionPageData)
                            LogUtil.i(TAG, "fetchFromServerLive: page ${questionPageData.page}")
                            // The page was just inserted, so it is read back here; both branches
                            // emit the server data and differ only in the log line.
                            val cached = questionPageRepo.getQuestionPage(page)

                            if (cached == null) {
                                _questionsUpdates.emit(Result.Success(questionPageData))
                                LogUtil.i(TAG, "fetchFromServer: page from server ${questionPageData.page}")
                            } else {
                                _questionsUpdates.emit(Result.Success(questionPageData))
                                LogUtil.i(TAG, "fetchFromServer: page from db ${cached.page}")
                            }

                            //insert questions to the db
                            try {
                                for (question in questionPageData.questions) {
                                    // Each question's messages are stored before the question
                                    // itself. One failure stops the loop for the rest, but the
                                    // page above is already stored and emitted.
                                    MessageDbHelper.insertMessages(question, messagesRepo, questionsRepo)
                                    QuestionDbHelper.insertQuestions(question, questionsRepo)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                LogUtil.e(TAG, "Error inserting question messages: ${e.message}")
                            }

                            //handle questions updates if it is the first page of questions
                            if (page == 1) {
                                isQuestionListEmpty = questionPageData.questions.isEmpty()
                            }
                            // Subscriptions are reconciled against the questions of all stored pages.
                            handleActiveQuestionSubscriptions(questionPages.first().flatMap { it.questions })
                        }
                    },
                    onError = { error ->
                        viewModelScope.launch {
                            // An error goes out as Result.Error on the same flow and replaces the
                            // replayed value; nothing is written to the DB.
                            _questionsUpdates.emit(Result.Error(error))
                            LogUtil.e(TAG, "fetchFromServer error: ${error.message}")
                        }
                    }
                )
            }
    }

    /**
     * Running update jobs and last update times, keyed by question ID
     * */
    private val activeUpdates = mutableMapOf<String, Job>()
    /**
     * lastUpdateTimestamps holds, per question, when its last update finished its cool-down;
     * activeUpdates holds the job until that moment.
     */
    private val lastUpdateTimestamps = mutableMapOf<String, Long>()

    /**
     * Fetches one question again and writes it into the stored pages, with at most one run per
     * question at a time. isSilent true keeps the result and any error off singleQuestionUpdate,
     * so only page emissions happen.
     */
    fun updateOrInsertQuestion(questionId: String, isSilent: Boolean = false) {
        val now = System.currentTimeMillis()
        // A question never updated counts from 0, so its elapsed time is the whole current time
        // and the 1-second check passes.
        val lastUpdate = lastUpdateTimestamps[questionId] ?: 0
        val elapsedTime = now - lastUpdate

        // A running job, including its 5-second cool-down in finally, blocks any new update for
        // the same id; the call is dropped, not queued.
        if (activeUpdates.containsKey(questionId)) {
            LogUtil.i(TAG, "Update already in progress for $questionId. Skipping.")
            return
        }

        // Example: a fetch ends at t=0 and the cool-down stamps t=5000; a call at t=5500 sees 500
        // ms and is skipped, one at t=6100 runs. Updates of one question therefore start about 6 s
        // or more after the previous fetch ended.
        if (elapsedTime < 1000) {
            LogUtil.i(TAG, "Skipping update for $questionId. Only $elapsedTime ms since last update.")
            return
        }

        // The job is stored only after launch returns; the delay in finally keeps the removal from
        // the map from running before that put.
        val job = viewModelScope.launch {
            try {
                LogUtil.i(TAG, "Updating question: $questionId")
                // Use coroutine-friendly network call
                val question = withContext(Dispatchers.IO) {
                    // Suspends until the Rx call resumes the continuation; a failed call arrives
                    // as an exception and goes to the catch below.
                    getQuestionDetailsSuspend(questionId)
                }

                // This works on a single snapshot of the stored pages, taken once. A page that
                // holds the question gets it replaced in place. If no page holds it, it is
                // appended at the end of the first stored page.
                val currentPages = questionPages.first()
                val isStored = currentPages.any { p -> p.questions.any { it.questionId == questionId } }
                currentPages.forEach { page ->
                    val updatedQuestions = page.questions.toMutableList()
                    val index = updatedQuestions.indexOfFirst { it.questionId == questionId }

                    // Example: pages 1 and 2 stored with the question in page 2, so page 2 gets it
                    // replaced. If it is in no page, page 1 gets it at the end. With no pages
                    // stored nothing is written, yet the question is still emitted below.
                    if (index >= 0) {
                        updatedQuestions[index] = question
                        LogUtil.i(TAG, "Updated question $questionId in page")
                    } else if (!isStored && page === currentPages.first()) {
                        updatedQuestions.add(question)
                        LogUtil.i(TAG, "Inserted question $questionId into page")
                    }

                    // Every page in the snapshot is written back and emitted, also pages without
                    // this question, so one update gives one page emission per stored page.
                    page.questions = updatedQuestions
                    questionPageRepo.insertQuestionPage(page)
                    _questionsUpdates.emit(Result.Success(page))
                }

                if (!isSilent) {
                    _singleQuestionUpdate.emit(Result.Success(question))
                }

            } catch (e: Throwable) {
                // A silent update reports failure only to the log, so its callers get no error
                // value either.
                if (!isSilent) {
                    _singleQuestionUpdate.emit(Result.Error(e))
                }
                LogUtil.e(TAG, "Error updating question $questionId: ${e.message}")
            } finally {
                // The cool-down runs after failures too, so a failing question is fetched again at
                // most this often; the timestamp is taken after it.
                delay(5000)
                lastUpdateTimestamps[questionId] = System.currentTimeMillis()
                activeUpdates.remove(questionId)
            }
        }
        activeUpdates[questionId] = job
    }


    // Coroutine wrapper for network call
    private suspend fun getQuestionDetailsSuspend(questionId: String): Question {
        // Wraps the Rx call so callers can suspend on it; the continuation is resumed once, with
        // the question or the error, on the main thread where results are observed.
        return suspendCancellableCoroutine { continuation ->
            val call = networkProvider.getQuestionDetails(questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .let { observable ->
                    safeSubscribe(
                        tag = "QuestionsManager_details",
                        observable = observable,
                        onSuccess = {
                            LogUtil.i(TAG, "Fetched details for question: $questionId")
                            continuation.resume(it)
                        },
                        onError = { error ->
                            LogUtil.e(TAG, "Error fetching details for question $questionId: ${error.message}")
                            continuation.resumeWithException(error)
                        }
                    )
                }

            // Cancel the network call if the coroutine is cancelled
            continuation.invokeOnCancellation {
                try {
                    // Unsubscribing keeps the Rx result from reaching a cancelled continuation; a
                    // failure here is only logged, so cancellation still completes.
                    call.unsubscribe()
                } catch (e: Exception) {
                    LogUtil.e(TAG, "Error unsubscribing: ${e.message}")
                }
            }
        }
    }

    /**
     * Fetch a single question by ID, from the DB if saved and not being updated, otherwise from server
     * */
    fun getQuestionByID(questionId: String) {
        // Runs on IO, so the repo read, the check of activeUpdates and the emit all happen off the
        // main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A stored copy is ignored while an update for that id runs, because that update
                // will soon replace it; the request then goes to the server, and the update's own
                // emission may follow.
                val question = questionPageRepo.getQuestionById(questionId).takeIf { !activeUpdates.containsKey(questionId) }
                if (question != null) {
                    _singleQuestionUpdate.emit(Result.Success(question))
                    LogUtil.i(TAG, "Found saved question: $questionId")
                } else {
                    val q = withContext(Dispatchers.IO) { getQuestionDetailsSuspend(questionId) }
                    _singleQuestionUpdate.emit(Result.Success(q))
                    LogUtil.i(TAG, "Fetched question by ID: $questionId")
                }
            } catch (e: Exception) {
                // DB and network failures both end as Result.Error, seen by every collector of
                // singleQuestionUpdate.
                _singleQuestionUpdate.emit(Result.Error(e))
                LogUtil.e(TAG, "getQuestionByID error: ${e.message}")
            }
        }
    }

    /**
     * Observe single question updates
     * */
    fun observeSingleQuestionUpdate(listener: SingleQuestionUpdateListener) {
        // Each call starts another collector that runs until viewModelScope is cancelled; through
        // replay 1 the listener first gets the latest result, which may be for another question.
        viewModelScope.launch {
            singleQuestionUpdate.collect { result ->
                when (result) {
                    is Result.Success -> {
                        LogUtil.i(TAG, "Single question update success: ${result.data.questionId}")
                        listener.onNewQuestion(result.data)
                    }

                    is Result.Error -> {
                        LogUtil.e(TAG, "Single question update error: ${result.errorMessage?.message}")
                        // An Error without a throwable is still reported, as a generic exception.
                        listener.onError(result.errorMessage ?: Exception("Unknown error"))
                    }

                    is Result.Loading -> listener.onLoading()
                }
            }
        }
    }

    /**
     * Cancelling viewModelScope stops the collectors, update jobs and cool-down delays together
     * with the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    /**
     * Start Lightstreamer for non-closed questions. Includes pearl chat bot PAS for review.
     * */
    fun handleActiveQuestionSubscriptions(questions: List<Question>) {
        // Reconciles Lightstreamer subscriptions with the given questions plus PAS review
        // questions: subscribe to what is missing, drop what is no longer wanted, disconnect when
        // nothing is wanted.
        viewModelScope.launch {
            val nonActiveStates = setOf("Closed", "Frozen", "InsufficientFunds")

            // Any state outside this set, including unknown ones, counts as active.
            val activeQuestions = questions.filter { it.state !in nonActiveStates }

            LogUtil.i(TAG, "Active questions count: ${activeQuestions.size}")

            val pasReviewQuestionId = prefs.getCustomString("pas_question_id_for_review")

            val reviewQuestionIds: List<String> = try {
                withContext(Dispatchers.IO) {
                    // Falls back to the account info id, then to an empty id; a failed lookup
                    // leaves only regular questions and the legacy PAS id.
                    val userId = prefs.currentUser?.id ?: prefs.accountInfo?.id ?: ""
                    pearlChatBotMessagesRepo.getAllActiveReviewQuestionIds(userId)
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "Error fetching PAS_V4 review questionIds: ${e.message}")
                emptyList()
            }

            // Being a set, an id that is both an active question and a review question is
            // subscribed once.
            val desiredSubscriptions = buildSet {
                addAll(activeQuestions.map { it.questionId })
                if (!pasReviewQuestionId.isNullOrBlank()) {
                    add(pasReviewQuestionId)
                }
                addAll(reviewQuestionIds)
            }

            if (desiredSubscriptions.isEmpty()) {
                LogUtil.i(TAG, "No active questions and no PAS review. Unsubscribing and disconnecting LS.")

                // The keys are copied before unsubscribing, so the loop does not walk a map that
                // unsubscribing may change.
                lsSubscriptionService
                    .questionSubscriptions
                    .keys
                    .toList()
                    .forEach { lsSubscriptionService.unsubscribeFromQuestion(it) }

                lsManager.forceDisconnect()
                return@launch
            }

            // Connect is forced only when no subscription is active yet; otherwise the current
            // connection is kept.
            if (!lsSubscriptionService.hasActiveSubscriptions) {
                LogUtil.i(TAG, "Desired subscriptions exist. Forcing LS connect.")
                lsManager.forceConnect()
            }

            val currentSubscriptions = lsSubscriptionService.questionSubscriptions.keys.toSet()

            // Example: desired {A, P, R} and current {B, X} give subscribe A, P, R and unsubscribe
            // B, X; ids in both sets are left alone.
            val toSubscribe = desiredSubscriptions - currentSubscriptions
            val toUnsubscribe = currentSubscriptions - desiredSubscriptions

            // Unlike the review lookup, this takes only currentUser's id, else an empty id.
            val userId = prefs.currentUser?.id ?: ""
            toSubscribe.forEach { questionId ->
                when {
                    // Regular question
                    questionId != pasReviewQuestionId && !reviewQuestionIds.contains(questionId) -> {
                        LogUtil.i(TAG, "Subscribing to active question: $questionId")

                        lsSubscriptionService.subscribeToQuestion(questionId, userId) { id, date, events ->
                            LogUtil.i(TAG, "Received LS events for question: $id, events count: ${events.size}")
                            // Events of regular questions can start updateOrInsertQuestion through
                            // processLsEvents.
                            processLsEvents(id, date, events)
                        }
                    }

                    // Pearl Chat Bot PAS review question (legacy PAS V1/V2/V3 or ChatBotType.PAS_V4)
                    else -> {
                        // isLegacyPasReview picks only the log tag, since both kinds go to
                        // processTrustScoreLsEvents. An active question whose id is also in
                        // reviewQuestionIds lands here, not in the branch above.
                        val isLegacyPasReview = questionId == pasReviewQuestionId
                        val tag = if (isLegacyPasReview) "legacy PAS (V1/V2/V3)" else "ChatBotType.PAS_V4"
                        LogUtil.i(TAG, "Subscribing to $tag review question: $questionId")

                        lsSubscriptionService.subscribeToQuestion(questionId, userId) { id, date, events ->
                            LogUtil.i(TAG, "Received LS events ($tag) for question: $id, events count: ${events.size}")
                            lsSubscriptionService.processTrustScoreLsEvents(id, date, events)
                        }
                    }
                }
            }

            toUnsubscribe.forEach { questionId ->
                LogUtil.i(TAG, "Unsubscribing from question: $questionId")
                lsSubscriptionService.unsubscribeFromQuestion(questionId)
            }
        }
    }

    /**
     * Process incoming Lightstreamer events.
     * If event is new, refresh the question; premium service events are always passed on.
     * */
    private fun processLsEvents(questionId: String, subscriptionDate: Long, events: List<LsEvent>) {
        // Events are handled in order; several new reply events in one batch lead to one update,
        // since updateOrInsertQuestion drops repeats while its job runs.
        events.forEach { event ->
            // eventUtc is in seconds, subscriptionDate in milliseconds
            val isNewEvent = (event.eventUtc?.toLong() ?: 0L) * 1000L > subscriptionDate
            // Example: eventUtc 120 becomes 120000 ms, later than a subscriptionDate of 119500, so
            // it counts as new. A missing eventUtc becomes 0 and never counts as new for a
            // non-negative subscriptionDate.
            when (event) {
                is ExpertOptOutEvent, is TextReplyEvent, is CustomerRatedEvent -> {
                    if (isNewEvent) {
                        // A non-silent update, so the refreshed question also reaches
                        // singleQuestionUpdate.
                        updateOrInsertQuestion(questionId)
                        LogUtil.i(TAG, "LS event is new for question $questionId, triggering refresh.")
                    }
                }

                is AdditionalServiceStatusChangedEvent -> {
                    LogUtil.i(TAG, "LS event is new for question $questionId, triggering refresh.")
                    // Premium service status events are passed on without the isNewEvent check,
                    // together with the subscription date; event types not listed here are
                    // ignored.
                    PremiumServicesManager.instance.handleLsEvent(
                        questionId,
                        event,
                        subscriptionDate
                    )
                }
            }
        }
    }
}
