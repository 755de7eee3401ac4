package com.zaldator.google.db.pearlAiConversation

import com.zaldator.google.db.JaDataBase
import com.zaldator.google.db.cbImages.ImageModelDb
import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.fragment.main.chatbot.data.ChatBotKeys.AI_RESPONSE_TYPE
import com.zaldator.google.fragment.main.chatbot.data.ChatBotKeys.AI_TRUST_SCORE
import com.zaldator.google.fragment.main.chatbot.util.toDb
import com.zaldator.google.fragment.main.chatbot.util.toUi
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PearlChatBotMessagesRepo(
    private val jaDataBase: JaDataBase,
    val dao: PearlChatBotMessagesDao,
) {
    private fun getPasConversationDao() = jaDataBase.pasConversationDao

    // One mutex per conversation key, so saves to different conversations don't block each other
    private val saveMutexMap = mutableMapOf<String, Mutex>()
    private val mapMutex = Mutex() // To protect access to the saveMutexMap

    private suspend fun getMutexForConversation(chatId: String, userId: String): Mutex {
        val key = "$userId-$chatId"
        mapMutex.withLock {
            // Entries are only added here and never removed, so the map keeps one Mutex for every
            // key seen.
            return saveMutexMap.getOrPut(key) { Mutex() }
        }
    }

    companion object {
        private const val SAVE_DEBOUNCE_DELAY_MS = 300L
    }

    suspend fun saveConversationData(
        conversationId: Long = 0,
        chatId: String,
        userId: String,
        messages: List<ChatMessages>,
        images: List<ImageModelDb> = emptyList()
    ) {
        // Without a userId nothing is saved.
        if (userId.isEmpty()) return

        val key = chatId.ifEmpty { conversationId.toString() }
        // The lock key is userId plus chatId, or plus conversationId when chatId is empty. Two
        // saves are serialized only when they pass the same key.
        val mutex = getMutexForConversation(key, userId)

        // The delay runs while the lock is held, so every save takes at least 300 ms and still
        // writes. Later saves for the same key queue behind it and then read whatever this one
        // stored.
        mutex.withLock {
            // Wait briefly before reading the stored state
            delay(SAVE_DEBOUNCE_DELAY_MS)

            // The "Loading..." placeholder is never stored and never takes part in the merge.
            val filtered = messages.filterNot { it.message == "Loading..." }

            // Look up by chatId first, then fall back to conversationId
            val existing = if (chatId.isNotEmpty()) {
                getPasConversationDao().getConversation(chatId, userId)
                    ?: if (conversationId > 0) getPasConversationDao().getConversationById(conversationId, userId) else null
            } else {
                if (conversationId > 0) getPasConversationDao().getConversationById(conversationId, userId) else null
            }

            // Build the updated conversation while still holding the lock
            val updatedConversation =
                if (existing != null) {
                    // An empty images list keeps the stored images instead of clearing them.
                    val imagesToUse = if (images.isNotEmpty()) images else existing.images
                    val merged = mergeMessages(
                        existing.messages.map { it.toUi() },
                        filtered
                    ).sortedBy { it.timestamp }
                    // The conversation timestamp follows its latest message. With no messages it
                    // keeps the stored value.
                    val newTimestamp = merged.lastOrNull()?.timestamp ?: existing.timestamp

                    // An empty chatId keeps the stored chatId here.
                    existing.copy(
                        chatId = if (chatId.isNotEmpty()) chatId else existing.chatId,
                        messages = merged.map { it.toDb() },
                        images = imagesToUse,
                        timestamp = newTimestamp
                    )
                } else {
                    // Without a positive conversationId, the current time in milliseconds becomes
                    // the row id.
                    val stableId = if (conversationId > 0) conversationId else System.currentTimeMillis()

                    // Sort the filtered messages by timestamp
                    val sortedMessages = filtered.sortedBy { it.timestamp }

                    // Extract the timestamp from the last message (consistent with existing path)
                    val newTimestamp = sortedMessages.lastOrNull()?.timestamp ?: System.currentTimeMillis()

                    PasConversation(
                        id = stableId,
                        chatId = if (chatId.isNotEmpty()) chatId else null,
                        userId = userId,
                        messages = sortedMessages.map { it.toDb() },
                        images = images,
                        timestamp = newTimestamp
                    )
                }

            withContext(Dispatchers.IO){
                // Lock order is the per-conversation mutex first, then the database write lock.
                // Only the insert runs on the IO dispatcher.
                jaDataBase.getPearlDbMutex().withWriteLock {
                    // This block protects only the Room save, still inside the Mutex lock
                    getPasConversationDao().insert(updatedConversation)
                }
            }
        }
    }

    // Saves or replaces the full conversation entity
    suspend fun saveOrReplacePASConversation(pasConversation: PasConversation) {
        // This takes neither the per-conversation mutex nor the database write lock, and it skips
        // merging. It can interleave with saveConversationData.
        getPasConversationDao().insert(pasConversation)
    }

    /**
     * Merges stored messages with incoming ones.
     *
     * Incoming AI responses and messages under review (reviewInProgress=true) replace their
     * stored match but keep its timestamp.
     */
    private fun mergeMessages(
        old: List<ChatMessages>,
        new: List<ChatMessages>
    ): List<ChatMessages> {
        // Handle AI_TRUST_SCORE messages separately from the other types
        val oldTrustScore = old.find { it.from == AI_TRUST_SCORE.value }
        // find keeps only the first trust-score message on each side. Any further ones are dropped
        // from the result.
        val newTrustScore = new.find { it.from == AI_TRUST_SCORE.value }
        
        // Process regular messages (non-AI_TRUST_SCORE)
        val oldRegularMessages = old.filterNot { it.from == AI_TRUST_SCORE.value }
        val oldById = oldRegularMessages.associateBy { it.randomMessageId }
        
        // Track which new messages have been processed or matched
        val processedNewIndices = mutableSetOf<Int>()
        
        val merged = oldRegularMessages.map { oldMsg ->
            // Try to find a match: first by randomMessageId, then by message content + from
            var match = new.withIndex().firstOrNull { 
                // New messages that were already matched are not excluded here, so one incoming
                // message can match several stored ones. The final distinctBy removes the repeats.
                it.value.randomMessageId == oldMsg.randomMessageId && it.value.from != AI_TRUST_SCORE.value
            }
            
            if (match == null) {
                // Fallback: match by message content AND from, for when randomMessageId changed
                match = new.withIndex().firstOrNull { 
                    it.value.message == oldMsg.message && 
                    it.value.from == oldMsg.from &&
                    it.value.from != AI_TRUST_SCORE.value
                }
            }
            
            if (match != null) {
                processedNewIndices.add(match.index)
                val incoming = match.value

                // Incoming AI responses and messages under review take over the stored one
                val shouldUpdateTrustScore = incoming.from == AI_RESPONSE_TYPE.value ||
                                            incoming.reviewInProgress
                
                // For every other matched message the stored copy wins and incoming edits are
                // dropped.
                if (shouldUpdateTrustScore) {
                    // Use incoming message data but preserve timestamp
                    incoming.copy(timestamp = oldMsg.timestamp)
                } else {
                    // Use old message data
                    oldMsg
                }
            } else {
                // No match found in new messages, keep old message as-is
                oldMsg
            }
        }.toMutableList()

        // Add any new messages that weren't matched (with deduplication by randomMessageId)
        merged += new.filterIndexed { index, msg ->
            index !in processedNewIndices &&
            msg.from != AI_TRUST_SCORE.value &&
            !oldById.containsKey(msg.randomMessageId)
        }
        
        // Pick the AI_TRUST_SCORE message to keep
        val finalTrustScore = when {
            newTrustScore != null && oldTrustScore != null -> {
                val oldTrustScoreValue = oldTrustScore.trustScoreData?.trustScoreValue ?: 0
                val newTrustScoreValue = newTrustScore.trustScoreData?.trustScoreValue ?: 0
                
                // A missing trustScoreData counts as 0. With old 0 and new 3, the new message
                // keeps its own timestamp. With old 4 and new 2, or old 0 and new 7, it takes the
                // old timestamp.
                if (oldTrustScoreValue == 0 && newTrustScoreValue in 1..5) {
                    // Old is invalid and new is valid (between 1 and 5): take the new one as it is
                    newTrustScore
                } else {
                    // Otherwise take the new one but keep the old timestamp
                    newTrustScore.copy(timestamp = oldTrustScore.timestamp)
                }
            }
            newTrustScore != null -> {
                // No old trust score, use new one
                newTrustScore
            }
            oldTrustScore != null -> {
                // Only old exists, use it
                oldTrustScore
            }
            else -> null
        }
        
        if (finalTrustScore != null) {
            // The trust score is appended last, and the caller sorts the result by timestamp.
            merged += finalTrustScore
        }

        // Drop duplicate randomMessageIds, keeping the first
        return merged
            .distinctBy { it.randomMessageId }
    }

    /**
     * This uses an exact chatId match only, with no empty checks and no conversationId fallback.
     */
    suspend fun getSinglePASConversation(
        chatId: String,
        userId: String,
    ): PasConversation? = getPasConversationDao().getConversation(chatId, userId)

    suspend fun getConversationData(
        conversationId: Long = 0L,
        chatId: String = "",
        userId: String,
    ): Pair<List<ChatMessages>, List<ImageModelDb>>? {
        if (userId.isEmpty()) return null

        // Look up by chatId first, then fall back to conversationId
        val allConversations = if (chatId.isNotEmpty()) {
            getPasConversationDao().getConversation(chatId, userId)
                ?: if (conversationId > 0) getPasConversationDao().getConversationById(conversationId, userId) else null
        } else {
            if (conversationId > 0) getPasConversationDao().getConversationById(conversationId, userId) else null
        }

        // distinctBy runs before sorting, so among equal ids the one stored first is kept.
        val messages = allConversations
            ?.messages
            ?.map { it.toUi() }
            // Deduplicate by randomMessageId only
            ?.distinctBy { it.randomMessageId }
            // Final stable sort by timestamp to ensure consistent message order
            ?.sortedBy { it.timestamp }

        val images = allConversations?.images

        // Null means no conversation was found. A found conversation always yields a non-null
        // image list.
        return if (messages != null) {
            Pair(messages, images.orEmpty())
        } else {
            null
        }
    }

    suspend fun getConversationImages(
        conversationId: Long = 0L,
        chatId: String = "",
        userId: String,
    ): List<ImageModelDb> {
        if (userId.isEmpty()) return emptyList()
        // Look up by chatId first, then fall back to conversationId
        val allConversations = if (chatId.isNotEmpty()) {
            getPasConversationDao().getConversation(chatId, userId)
                ?: if (conversationId > 0) getPasConversationDao().getConversationById(conversationId, userId) else null
        } else {
            if (conversationId > 0) getPasConversationDao().getConversationById(conversationId, userId) else null
        }
        // An empty userId, or no match, gives an empty list.
        return allConversations?.images.orEmpty()
    }


    suspend fun hasPasConversation(chatId: String, userId: String): Boolean {
        if (chatId.isEmpty() || userId.isEmpty()) return false
        return getPasConversationDao().exists(chatId, userId) > 0
    }

    suspend fun updateConversationClosed(
        chatId: String,
        userId: String,
        isClosed: Boolean,
    ) {
        if (chatId.isEmpty() || userId.isEmpty()) return
        getPasConversationDao().updateIsClosed(chatId, userId, isClosed)
    }

    suspend fun isConversationClosed(
        chatId: String,
        userId: String,
    ): Boolean {
        if (chatId.isEmpty() || userId.isEmpty()) return false
        return getPasConversationDao().getConversation(chatId, userId)?.isClosed ?: false
    }

    suspend fun clearConversation(chatId: String, userId: String) {
        if (chatId.isEmpty() || userId.isEmpty()) return
        getPasConversationDao().deleteConversation(chatId, userId)
    }

    // Deletes all conversations matching only chatId
    suspend fun clearConversationForChatId(chatId: String) {
        // This deletes the chat's conversations for every user.
        if (chatId.isEmpty()) return
        getPasConversationDao().deleteAllForChatId(chatId)
    }

    suspend fun getAllPasV4Conversations(userId: String): List<PearlConversationSummary> {
        if (userId.isEmpty()) return emptyList()
        
        // Any failure, including in the delete, yields an empty list instead of throwing.
        return try {
            // First, delete any conversations without chatIds
            getPasConversationDao().deleteConversationsWithoutChatIdForUser(userId)
            
            val all = getPasConversationDao().getAllConversations(userId)
            all.mapNotNull { conversation ->
                // Skip conversations without chatId
                val chatId = conversation.chatId ?: return@mapNotNull null
                
                // The summary title is the earliest message, and the trust score comes from the
                // latest message, which may have none.
                val sorted = conversation.messages.sortedBy { it.timestamp }
                val first =
                    sorted.firstOrNull() ?: return@mapNotNull null
                val latest =
                    sorted.lastOrNull() ?: first
                PearlConversationSummary(
                    chatId,
                    first.message,
                    conversation.isClosed,
                    conversation.timestamp,
                    conversation.messages.size,
                    latest.trustScoreData,
                    determineConversationStatus(conversation)
                )
            }.sortedByDescending { it.timestamp }
        } catch (e: Exception) {
            // On error, return an empty list
            emptyList()
        }
    }

    suspend fun saveMessage(msg: ChatMessages) {
        dao.insert(msg.toDb())
    }

    suspend fun saveMessages(msgs: List<ChatMessages>) {
        dao.insertAll(msgs.map { it.toDb() })
    }

    suspend fun deleteMessageById(id: String) {
        dao.deleteMessageById(id)
    }

    suspend fun getMessagesForChat(chatId: String): List<ChatMessages> {
        return deduplicateMessages(dao.getMessagesForChat(chatId))
    }

    suspend fun getAllMessages(): List<ChatMessages> {
        return deduplicateMessages(dao.getAllMessages())
    }

    suspend fun getAllPasConversations(userId: String): List<PearlConversationSummary> {
        return getAllPasV4Conversations(userId)
    }

    /**
     * Get all active review question IDs from both the PearlChatBotMessages table
     * and the PasConversation entries of the given user.
     */
    suspend fun getAllActiveReviewQuestionIds(userId: String): List<String> {
        // These ids are not filtered by userId. With an empty userId, only they are returned.
        val messagesQuestionIds = dao.getAllActiveReviewQuestionIds()
        
        if (userId.isEmpty()) return messagesQuestionIds.distinct()
        
        return try {
            val conversations = getPasConversationDao().getAllConversations(userId)
            val pasConversationQuestionIds = conversations.flatMap { conversation ->
                conversation.messages.mapNotNull { msg ->
                    msg.trustScoreData?.let { trustScore ->
                        // Review is active when the trust score is 0 and a questionId is available
                        if (trustScore.trustScoreValue == 0 && 
                            !trustScore.questionId.isNullOrBlank()) {
                            trustScore.questionId
                        } else {
                            null
                        }
                    }
                }
            }.distinct()
            
            // Combine both lists and remove duplicates
            (messagesQuestionIds + pasConversationQuestionIds).distinct()
        } catch (e: Exception) {
            // On error, return just the messages questionIds
            messagesQuestionIds.distinct()
        }
    }

    /**
     * The checks run in a fixed order, so an active review outranks closed, and closed outranks
     * rated.
     */
    private fun determineConversationStatus(conversation: PasConversation): ConversationStatus {
        // Check if there's any active review in progress
        conversation.messages.forEach { msg ->
            msg.trustScoreData?.let { trustScore ->
                // A questionId without a valid trust score means the review is still active
                if (trustScore.questionId != null && !trustScore.isValidTrustScore()) {
                    return ConversationStatus.EXPERT_REVIEWING
                }
            }
        }

        // If conversation is closed, return CLOSED
        if (conversation.isClosed) {
            return ConversationStatus.CLOSED
        }

        // Check if any message has a valid trust score rating
        val hasExpertRating = conversation.messages.any { msg ->
            msg.trustScoreData?.let { trustScore ->
                trustScore.isValidTrustScore()
            } ?: false
        }
        if (hasExpertRating) {
            return ConversationStatus.EXPERT_RATED
        }

        return ConversationStatus.ANSWER_READY
    }

    private fun deduplicateMessages(entities: List<PearlChatBotMessages>): List<ChatMessages> {
        // Step 1: partition only for dedupe target
        val (withQuestionId, withoutQuestionId) =
            entities.partition {
                // Messages with a blank or missing questionId are never deduplicated here.
                !it.trustScoreData?.questionId.isNullOrBlank()
            }

        // Step 2: process only messages with questionId
        val groupedByQuestion = withQuestionId.groupBy { it.trustScoreData?.questionId }

        val idsToKeep = mutableSetOf<String?>()

        // For each questionId only one message survives: the earliest with a valid trust score,
        // else the earliest overall.
        for ((_, group) in groupedByQuestion) {
            if (group.size == 1) {
                idsToKeep += group[0].randomMessageId
                continue
            }

            // Prefer valid trust score
            val validScores = group.filter { it.trustScoreData.isValidTrustScore() }

            val candidate = if (validScores.isNotEmpty()) {
                validScores.minByOrNull { it.timestamp }
            } else {
                group.minByOrNull { it.timestamp }
            }

            candidate?.let { idsToKeep += it.randomMessageId }
        }

        // Step 3: reconstruct final filtered list
        return (
                withoutQuestionId +
                        withQuestionId.filter { it.randomMessageId in idsToKeep }
                )
            .sortedBy { it.timestamp }
            .distinctBy { it.randomMessageId }
            .map { it.toUi() }
    }


    suspend fun clearChat(chatId: String) {
        dao.clearChat(chatId)
    }

    suspend fun clearAll() {
        withContext(Dispatchers.IO) {
            jaDataBase.runInTransaction {
                // runInTransaction takes a non-suspending block, so runBlocking holds this IO
                // thread until clearing ends. The transaction ends only after that.
                runBlocking { clearAllMessages(this@PearlChatBotMessagesRepo) }
            }
        }
    }

    /**
     * Checks if the conversation in the database contains a message with the given questionId.
     */
    fun hasQuestionIdInConversations(userId: String, chatId: String, questionId: String): Boolean {
        // This blocks the calling thread until the read finishes.
        return runBlocking(Dispatchers.IO) {
            try {
                // The lookup uses chatId only, with no conversationId fallback. An empty chatId
                // finds nothing and gives false.
                val conversationData = getConversationData(chatId = chatId, userId = userId)
                val messages = conversationData?.first ?: emptyList()
                messages.any { msg ->
                    msg.trustScoreData?.questionId == questionId
                }
            } catch (e: Exception) {
                // On error, return false
                LogUtil.e("PearlChatBotMessagesRepo", "Error checking questionId in conversations: ${e.message}")
                false
            }
        }
    }

    /**
     * Gets the chatId of the conversation that contains the given questionId.
     * Returns null if no conversation is found with that questionId.
     */
    fun getChatIdByQuestionId(userId: String, questionId: String): String? {
        return runBlocking(Dispatchers.IO) {
            try {
                // This call also deletes the user's conversations that have no chatId. Summaries
                // come newest first, so the newest matching conversation is returned.
                val allConversations = getAllPasV4Conversations(userId)
                for (conversationSummary in allConversations) {
                    val conversationData = getConversationData(chatId = conversationSummary.chatId, userId = userId)
                    val messages = conversationData?.first ?: emptyList()
                    if (messages.any { msg ->
                            msg.trustScoreData?.questionId == questionId
                        }) {
                        return@runBlocking conversationSummary.chatId
                    }
                }
                null
            } catch (e: Exception) {
                // On error, return null
                LogUtil.e("PearlChatBotMessagesRepo", "Error getting chatId for questionId: ${e.message}")
                null
            }
        }
    }
}

/**
 * Needs a positive score, with null counted as zero, plus one non-blank expert field.
 */
internal fun TrustScoreData?.isValidTrustScore(): Boolean {
    if(this == null) return false
    val hasScore = (this.trustScoreValue ?: 0) > 0
    val hasExpert = !this.expertName.isNullOrBlank() ||
            !this.expertOccupation.isNullOrBlank() || !this.expertAvatarUrl.isNullOrBlank()
    return hasScore && hasExpert
}
