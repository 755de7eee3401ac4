/*
 * Keeps one Lightstreamer subscription per question and turns each trust-score reply received on
 * it into an update of the locally stored chat messages. subscribeToQuestion builds the
 * subscription, records it in questionSubscriptions and passes parsed events to a caller-supplied
 * callback, whose signature processTrustScoreLsEvents matches. For each text reply,
 * checkSavedTrustScore searches PAS v4 conversations and then regular messages for an earlier
 * trust-score message, borrowing its category. getExpertExpertProfile then loads the expert, fills
 * in name, occupation and avatar, and replaces the stored message on the IO scope. Observers learn
 * of results through lsTrustScoreLiveData and pasV4ConversationUpdates.
 */
package com.zaldator.google.network.lightStreamer

import android.util.Log
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessages
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo
import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.db.trustscore.TrustScoreDbRepo
import com.zaldator.google.domain.experts.IExpertManager
import com.zaldator.google.fragment.main.chatbot.data.ChatBotKeys
import com.zaldator.google.fragment.main.chatbot.util.categoryProfileFor
import com.zaldator.google.fragment.main.chatbot.util.parseTrustScoreReviewString
import com.zaldator.google.fragment.main.chatbot.util.toDb
import com.zaldator.google.fragment.main.chatbot.util.toUi
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.network.lightStreamer.events.LsEvent
import com.zaldator.google.network.lightStreamer.events.TextReplyEvent
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.SingleLiveEvent
import com.zaldator.google.util.safeSubscribe
import com.lightstreamer.client.ItemUpdate
import com.lightstreamer.client.Subscription
import com.lightstreamer.client.SubscriptionListener
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Manages Lightstreamer question subscriptions and applies trust score updates
 * received over LS to the locally stored chat messages.
 */
@Singleton
class LightstreamerSubscriptionService @Inject constructor(
    private val lsManager: LightstreamerManager,
    private val apiKey: String,
    private var expertManager: IExpertManager,
    private val trustScoreDbRepo: TrustScoreDbRepo,
    private val pearlChatBotMessagesRepo: PearlChatBotMessagesRepo,
    private val prefs: IPrefs
) {

    private val TAG = "LightstreamerSubscriptionService"

    /**
     * Keyed by question id; an entry exists from the moment subscribeToQuestion hands the
     * subscription to the manager until unsubscribeFromQuestion removes it, and it is what blocks
     * duplicate subscriptions.
     */
    val questionSubscriptions = mutableMapOf<String, Subscription>()

    // Emits updated TrustScoreData; null when a question is unsubscribed.
    private val _lsTrustScoreLiveData = SingleLiveEvent<TrustScoreData?>()
    /**
     * Receives the trust score just saved by getExpertExpertProfile, or null after a question is
     * unsubscribed.
     */
    val lsTrustScoreLiveData: LiveData<TrustScoreData?> = _lsTrustScoreLiveData

    /**
     * Carries the chatId of a PAS v4 conversation after its messages were rewritten with a new
     * trust score, so collectors can reload that conversation.
     */
    private val _pasV4ConversationUpdates = MutableSharedFlow<String>()
    val pasV4ConversationUpdates: SharedFlow<String> = _pasV4ConversationUpdates.asSharedFlow()

    /**
     * SupervisorJob keeps one failed database coroutine from cancelling the others launched here.
     */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * True while at least one question still has an entry in questionSubscriptions.
     */
    val hasActiveSubscriptions: Boolean get() = questionSubscriptions.isNotEmpty()

    /**
     * Subscribes to LightstreamerEventService for the given question.
     *
     * Returns false if already subscribed for this question.
     */
    fun subscribeToQuestion(
        questionId: String,
        customerAccountId: String,
        onEvent: (question: String, subscriptionDate: Long, events: List<LsEvent>) -> Unit
    ): Boolean {
        // A second call for the same question returns false and leaves the existing subscription
        // and its callback untouched.
        val existing = questionSubscriptions[questionId]
        if (existing != null) {
            LogUtil.i(TAG, "Already subscribed to question: $questionId")
            return false
        }

        // Serialized to JSON and used as the subscription item; InstanceId is drawn from
        // 1..Int.MAX_VALUE on every call, so two subscriptions for the same question carry
        // different items.
        val groupMap = mapOf(
            "ClientType" to "ja.customer-Android",
            "UserId" to customerAccountId,
            "QuestionID" to questionId,
            // random instance id per subscription
            "InstanceId" to (1..Int.MAX_VALUE).random(),
            "ApiKey" to apiKey
        )
        val group = Gson().toJson(groupMap)
        // The map is logged without the ApiKey entry so the key never reaches the log.
        LogUtil.i(TAG, "Subscribing to LS for question: $questionId with group: ${Gson().toJson(groupMap - "ApiKey")}")

        // One item in DISTINCT mode with a single field, payload, served by the named data
        // adapter.
        val subscription = Subscription("DISTINCT", group, arrayOf("payload"))
        subscription.setDataAdapter("Pearl.QuestionAnswer.Adapter")

        // Captured once here and passed with every batch of events, so all updates for this
        // subscription report the time it was created, not the time they arrived.
        val subscriptionDate = System.currentTimeMillis()

        subscription.addListener(object : SubscriptionListener {
            override fun onItemUpdate(itemUpdate: ItemUpdate) {
                // changedFields holds only fields whose value differs from the previous update, so
                // an update that repeats the last payload lands in this null branch and is
                // dropped.
                val payload = itemUpdate.changedFields["payload"]
                if (payload == null) {
                    LogUtil.e(TAG, "No payload in LS update for question: $questionId")
                    return
                }
                LogUtil.i(TAG, "LS payload for question $questionId: $payload")
                // The payload text is parsed into a list of events and the whole batch goes to
                // onEvent on the listener's thread.
                val events = LsQuestionAdapter.parseEvents(payload)
                onEvent(questionId, subscriptionDate, events)
                Log.i(TAG,"events: $events")
            }

            override fun onSubscription() {
                LogUtil.i(TAG, "LS subscription confirmed for question: $questionId")
                // The current session id is logged so subscribe and unsubscribe actions can be
                // matched to one connection.
                AnalyticsHandler.log(
                    action = "ls_subscribe",
                    params = mapOf("ls_session_id" to lsManager.currentSessionId),
                )
            }

            override fun onSubscriptionError(code: Int, message: String?) {
                LogUtil.e(TAG, "LS subscription error for question: $questionId, code: $code, message: $message")
                // Subscription errors are only reported; the entry stays in questionSubscriptions,
                // so a retry for this question returns false until it is unsubscribed.
                CrashHandler.sendError(
                    Exception("LS subscription error for question: $questionId, code: $code, message: $message"),
                    "LS subscription error for question: $questionId, code: $code, message: $message"
                )
            }

            override fun onUnsubscription() {
                LogUtil.i(TAG, "LS unsubscribed for question: $questionId")
                AnalyticsHandler.log(
                    action = "ls_unsubscribe",
                    params = mapOf("ls_session_id" to lsManager.currentSessionId),
                )
            }

            override fun onListenStart() {
                LogUtil.i(TAG, "LS listen started for question: $questionId")
            }

            override fun onListenEnd() {
                LogUtil.i(TAG, "LS listen ended for question: $questionId")
            }

            override fun onClearSnapshot(itemName: String?, itemPos: Int) {
                LogUtil.i(TAG, "LS clear snapshot for question: $questionId")
            }

            override fun onEndOfSnapshot(itemName: String?, itemPos: Int) {
                LogUtil.i(TAG, "LS end of snapshot for question: $questionId")
            }

            override fun onItemLostUpdates(itemName: String?, itemPos: Int, lostUpdates: Int) {
                LogUtil.e(TAG, "LS lost $lostUpdates updates for question: $questionId")
            }

            override fun onCommandSecondLevelItemLostUpdates(code: Int, key: String) {
                LogUtil.e(TAG, "LS 2nd-level lost updates, code: $code for key: $key")
            }

            override fun onCommandSecondLevelSubscriptionError(code: Int, message: String?, key: String?) {
                LogUtil.e(TAG, "LS 2nd-level subscription error, code: $code, message: $message, key: $key")
                CrashHandler.sendError(
                    Exception("LS 2nd-level subscription error, code: $code, message: $message, key: $key"),
                    "LS 2nd-level subscription error, code: $code, message: $message, key: $key"
                )
            }

            override fun onRealMaxFrequency(frequency: String?) {
                LogUtil.i(TAG, "LS real max frequency: $frequency for question: $questionId")
            }
        })

        // Stored before subscribing so a concurrent second call already sees the question as
        // taken.
        questionSubscriptions[questionId] = subscription
        lsManager.subscribe(subscription)
        LogUtil.i(TAG, "Subscription added for question: $questionId")
        return true
    }

    /**
     * Unsubscribes from LS for the given question.
     */
    fun unsubscribeFromQuestion(questionId: String) {
        // Unknown ids are only logged, so calling this twice for one question is harmless.
        val subscription = questionSubscriptions[questionId]
        if (subscription != null) {
            lsManager.unsubscribe(subscription)
            questionSubscriptions.remove(questionId)
            // Posting null lets observers clear any trust score they show for the question just
            // dropped.
            _lsTrustScoreLiveData.postValue(null)
            LogUtil.i(TAG, "Unsubscribed from LS for question: $questionId")
        } else {
            LogUtil.i(TAG, "No LS subscription found for question: $questionId")
        }
    }

    /**
     * Only TextReplyEvent instances are handled; every other event type in the batch is ignored.
     */
    fun processTrustScoreLsEvents(questionId: String, subscriptionDate: Long, events: List<LsEvent>) {
        events.forEach { event ->
            event.eventUtc?.toInt()

            if (event is TextReplyEvent) {
               // The reply's plain text is parsed into TrustScoreData tagged with this question
               // id; the result may be null and is still passed on.
               val trustScoreData = event.message.value.plain.parseTrustScoreReviewString(questionId)
                // The replying user's id is treated as the expert whose profile fills in the trust
                // score.
                checkSavedTrustScore(expertId = event.message.userId, questionId = questionId, trustScoreData = trustScoreData)

                LogUtil.i(TAG, "LS event is new for question $questionId, triggering refresh.")
            }
        }
    }

    /**
     * Finds whether a trust-score message for questionId is already stored, first in PAS v4
     * conversations and then in regular messages, and passes its category and location on to
     * getExpertExpertProfile.
     */
    private fun checkSavedTrustScore(
        expertId: String?,
        questionId: String,
        trustScoreData: TrustScoreData?) {
        // Runs on IO because every repository call below is a blocking database read.
        ioScope.launch {
            try {
                // Get current user ID for PAS v4 conversation lookup
                val currentUser = prefs.getCurrentUser()
                // Falls back from the current user to account info; with neither, the id is empty
                // and the PAS v4 search is skipped.
                val currentUserId = currentUser?.id ?: prefs.accountInfo?.id ?: ""
                
                // First try to get saved message from PAS v4 conversations
                var storedMessage: ChatMessages? = null
                var sourceConversationId: String? = null
                var foundInPasConversations = false
                
                if (currentUserId.isNotEmpty()) {
                    // Search through all PAS v4 conversations for the trust score message
                    val allPasConversations = pearlChatBotMessagesRepo.getAllPasV4Conversations(currentUserId)
                    for (conversation in allPasConversations) {
                        // Each conversation is loaded by chatId with conversationId fixed at 0;
                        // first of the returned pair is its list of chat messages.
                        val conversationData = pearlChatBotMessagesRepo.getConversationData(
                            conversationId = 0L,
                            chatId = conversation.chatId,
                            userId = currentUserId
                        )
                        // A match needs both the trust-score sender key and the same question id;
                        // the loop stops at the first conversation that has one.
                        val foundMessage = conversationData?.first?.find { 
                            it.from == ChatBotKeys.AI_TRUST_SCORE.value && 
                            it.trustScoreData?.questionId == questionId 
                        }
                        if (foundMessage != null) {
                            storedMessage = foundMessage
                            sourceConversationId = conversation.chatId
                            foundInPasConversations = true
                            break
                        }
                    }
                }
                
                // If not found in PAS v4 conversations, try regular messages
                if (storedMessage == null) {
                    // Regular messages are searched only when no PAS v4 conversation held a match,
                    // so a PAS match always wins.
                    val storedMessages = pearlChatBotMessagesRepo.getAllMessages()
                    storedMessage = storedMessages.find {
                        it.from == ChatBotKeys.AI_TRUST_SCORE.value &&
                                it.trustScoreData?.questionId == questionId
                    }
                }
                
                // Check if trust score exists in local DB
                val storedTrustScoreData = storedMessage?.trustScoreData
                if (storedTrustScoreData != null) {
                    // If stored category is non-empty, use it for LS event
                    if (storedTrustScoreData.category.isNotEmpty()) {
                        // A stored non-empty category overrides whatever category the parsed reply
                        // carried, so the expert profile is looked up in the category already
                        // saved.
                        trustScoreData?.category = storedTrustScoreData.category
                    }
                    // Trust score found locally; fetch expert info and return
                    getExpertExpertProfile(expertId, storedTrustScoreData.category, trustScoreData, foundInPasConversations, sourceConversationId)
                    return@launch
                } else {
                    // Not found in repository, check local DB (trustScoreDbRepo)
                    val localTrustScore = trustScoreDbRepo.getById(questionId)
                    // If stored category is non-empty, use it for LS event
                    if (localTrustScore != null && localTrustScore.category.isNotEmpty()) {
                        trustScoreData?.category = localTrustScore.category
                    }
                    // Defaults apply here, so the later save takes the regular-message path.
                    getExpertExpertProfile(expertId, localTrustScore?.category, trustScoreData)
                }
                
            } catch (e: Throwable) {
                LogUtil.e(TAG, "Failed to check saved trust score $e")
                // Any failure inside the coroutine is reported here and nothing further is done
                // for this event.
                CrashHandler.sendError(Exception(e.message), "Failed to check saved trust score")
            }
        }
    }

    /**
     * Loads the expert's profile off the main thread, enriches trustScoreData with it and, when
     * the score is valid, writes it into the location checkSavedTrustScore reported. A null
     * expertId skips everything, including the save.
     */
    private fun getExpertExpertProfile(expertId: String?, categoryId: String?, trustScoreData: TrustScoreData?, foundInPasConversations: Boolean = false, sourceConversationId: String? = null) {
        expertId?.let {
            expertManager
                .getExpertProfileAsync(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(
                    tag = "LightstreamerSubscriptionService.getExpertProfile",
                    onNext = {
                        val expertProfile = it.categoryProfileFor(categoryId.orEmpty(), prefs.categories)
                        trustScoreData?.expertName = expertProfile?.viewName.toString()
                        trustScoreData?.expertOccupation = expertProfile?.qualifications.let { qualifications ->
                            if (qualifications.isNullOrEmpty()) { "Expert" } else { qualifications.first().name ?: "Expert" }
                        }
                        trustScoreData?.expertAvatarUrl = it.defaultPhoto?.photoUri.orEmpty()

                        //save only if trust score is valid
                        trustScoreData?.let {
                            // The result arrives on the main thread, so the save is moved back to
                            // the IO scope.
                            ioScope.launch {
                                // A missing score becomes 0, which falls outside 1..5; for example
                                // a value of 7 or null is never saved, while 3 is.
                                val ts = trustScoreData.trustScoreValue ?: 0
                                if (ts in 1..5) {
                                    // Check for existing saved trust score and preserve position
                                    val currentUser = prefs.getCurrentUser()
                                    // The user id is read again here, so the PAS path below also
                                    // requires it to be non-empty now.
                                    val currentUserId = currentUser?.id ?: prefs.accountInfo?.id ?: ""
                                    // Messages come from the exact conversation where the earlier
                                    // trust score was found, or from regular messages otherwise; a
                                    // missing conversation yields an empty list.
                                    val allMessages = if (foundInPasConversations && 
                                        sourceConversationId != null && 
                                        sourceConversationId.isNotEmpty() && 
                                        currentUserId.isNotEmpty()) {
                                        // Use messages from the specific conversation where trust score was saved
                                        pearlChatBotMessagesRepo.getConversationData(
                                            conversationId = 0L,
                                            chatId = sourceConversationId,
                                            userId = currentUserId
                                        )?.first ?: emptyList()
                                    } else {
                                        // Fallback to regular messages
                                        pearlChatBotMessagesRepo.getAllMessages()
                                    }
                                    
                                    // The previous trust-score message for this question, if any,
                                    // supplies the row to replace and its position.
                                    val existingTrustScoreMessage = allMessages.find { 
                                        it.from == ChatBotKeys.AI_TRUST_SCORE.value && 
                                        it.trustScoreData?.questionId == trustScoreData.questionId 
                                    }
                                    val existingDb: PearlChatBotMessages? = existingTrustScoreMessage?.toDb()
                                    
                                    var existingInProgress: PearlChatBotMessages? = null
                                    // The first message flagged reviewInProgress, if any, is
                                    // removed from the list or deleted along with the old trust
                                    // score.
                                    val reviewInProgressMessage = allMessages.find { it.reviewInProgress }
                                    
                                    // Review in-progress message is used as the timestamp anchor
                                    val inProgressDb: PearlChatBotMessages? = reviewInProgressMessage?.toDb()
                                    existingInProgress = inProgressDb

                                    // if a trust score is already saved with the same value, skip saving
                                    val existingTs = existingDb?.trustScoreData?.trustScoreValue
                                    // Example: stored value 4 and incoming 4 returns here with no
                                    // write and no LiveData update; stored 4 and incoming 5
                                    // continues.
                                    if (existingTs != null && existingTs == ts) {
                                        LogUtil.i(TAG, "Trust score unchanged ($ts), skip saving.")
                                        return@launch
                                    }
                                    try {
                                        val nowMs = System.currentTimeMillis()
                                        
                                        // If found in PAS v4 conversations, update the existing message with the new trust score
                                        val messageToSave = if (foundInPasConversations) {
                                            existingDb?.copy(
                                                timestamp = nowMs,
                                                trustScoreData = trustScoreData
                                            )
                                        } else {
                                            // The old position is carried into the new data, 0
                                            // when none was stored, so the message keeps its place
                                            // in the list.
                                            val oldPos: Int = existingDb?.trustScoreData?.position ?: 0
                                            // Anchor timestamp to the review in-progress message if it exists
                                            if (existingInProgress == null) {
                                                // No anchor: use the current time
                                                existingDb?.copy(
                                                    timestamp = nowMs,
                                                    trustScoreData = trustScoreData.copy(
                                                        position = oldPos
                                                    )
                                                ) 
                                            } else {
                                                // Anchor timestamp to existing in-progress message
                                                existingDb?.copy(
                                                    timestamp = existingInProgress.timestamp,
                                                    trustScoreData = trustScoreData.copy(
                                                        position = oldPos
                                                    )
                                                )
                                            }
                                        }

                                        // Update the appropriate conversation based on where the trust score was originally saved
                                        if (foundInPasConversations && sourceConversationId != null && 
                                            sourceConversationId.isNotEmpty() && currentUserId.isNotEmpty()) {
                                            // Get current conversation data
                                            val conversationData = pearlChatBotMessagesRepo.getConversationData(
                                                conversationId = 0L,
                                                chatId = sourceConversationId,
                                                userId = currentUserId
                                            )
                                            // Both halves of the conversation are read so the
                                            // second half can be written back unchanged.
                                            var chatBotMessages = conversationData?.first ?: emptyList()
                                            val pasV4Messages = conversationData?.second ?: emptyList()
                                            
                                            // Remove existing messages
                                            if (existingDb != null) {
                                                // Filtering by randomMessageId removes the old
                                                // trust-score message before its replacement is
                                                // appended.
                                                chatBotMessages = chatBotMessages.filter { 
                                                    it.randomMessageId != existingDb.randomMessageId 
                                                }
                                            }
                                            // The review-in-progress message is dropped from the
                                            // conversation in the same write.
                                            if (existingInProgress != null) {
                                                chatBotMessages = chatBotMessages.filter { 
                                                    it.randomMessageId != existingInProgress.randomMessageId 
                                                }
                                            }
                                            
                                            // Add the new message
                                            if (messageToSave != null) {
                                                // The replacement is appended at the end of the
                                                // conversation's message list.
                                                chatBotMessages = chatBotMessages + messageToSave.toUi()
                                            }
                                            
                                            // Save the updated conversation
                                            pearlChatBotMessagesRepo.saveConversationData(
                                                conversationId = 0L,
                                                chatId = sourceConversationId,
                                                userId = currentUserId,
                                                messages = chatBotMessages,
                                                images = pasV4Messages
                                            )
                                            
                                            // Emitted only after the save returns, so collectors
                                            // read the updated conversation.
                                            _pasV4ConversationUpdates.emit(sourceConversationId)
                                        } else {
                                            // Fallback to regular message saving
                                            if (messageToSave != null) {
                                                // The regular-message path saves the replacement
                                                // first, then deletes the review-in-progress message
                                                // by its id.
                                                pearlChatBotMessagesRepo.saveMessage(messageToSave.toUi())
                                            }
                                            
                                            // also delete the review in-progress message if present
                                            if (existingInProgress != null) {
                                                pearlChatBotMessagesRepo.deleteMessageById(existingInProgress.randomMessageId)
                                            }
                                        }
                                        
                                        // The trust-score table is written only when no earlier
                                        // trust-score message existed, which is also the case
                                        // where no chat message was written.
                                        if (existingDb == null) { // if not present save it in trustscore repo too
                                            trustScoreDbRepo.saveTrustScore(trustScoreData)
                                        }
                                        // Observers get the enriched trustScoreData after both
                                        // writes, including the expert name, occupation and
                                        // avatar.
                                        _lsTrustScoreLiveData.postValue(trustScoreData)
                                        // Suspends this coroutine for half a second after posting,
                                        // before it ends.
                                        delay(500)
                                    } catch (e: Throwable) {
                                        LogUtil.e(TAG, "Failed to save trust score $e")
                                        CrashHandler.sendError(Exception(e.message), "Failed to save trust score")
                                    }
                                }
                            }
                        }
                    },
                    onError = {
                        CrashHandler.sendError(Exception(it.message), "Error getting experts data")
                    }
                )
        }
    }
}
