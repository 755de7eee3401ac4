package com.zaldator.google.db.messages

import com.zaldator.google.db.JaDataBase
import com.zaldator.google.db.question.QuestionsDto
import com.zaldator.google.db.question.QuestionsRepo
import com.zaldator.google.model.question.Question
import com.zaldator.google.util.LogUtil
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking

/**
 * Keeps the stored messages and each question's unread count in step with what the app shows.
 * Callers are on the main thread, so every write is queued on one background thread and the
 * call returns at once. The queue runs the writes one by one in call order, so a count is always
 * taken after the read flags queued before it have been stored.
 */
object MessageDbHelper {
    private const val TAG = "MessageDbHelper"

    private val writer = Executors.newSingleThreadExecutor()

    internal fun runInOrder(block: suspend () -> Unit) {
        writer.execute {
            try {
                runBlocking { block() }
            } catch (e: Exception) {
                LogUtil.e(TAG, "Database write failed: ${e.message}")
            }
        }
    }

    /**
     * Stores every message of the question. A message already marked read here stays read, so a
     * list refresh does not undo an opened chat. The question's unread count is then recounted.
     */
    fun insertMessages(question: Question, messagesRepo: MessagesRepo, questionsRepo: QuestionsRepo) {
        val questionId = question.questionId ?: return
        runInOrder {
            for (message in question.messages.orEmpty()) {
                val messageId = message.messageId ?: continue
                val stored = messagesRepo.getMessage(messageId)
                messagesRepo.insertMessages(
                    MessageDto(
                        messageId = messageId,
                        questionId = questionId,
                        messageRead = stored?.messageRead == true || message.isRead,
                        text = message.textRaw.orEmpty(),
                        fromExpert = message.authorId != question.customerId
                    )
                )
            }
            storeUnreadCount(messagesRepo, questionsRepo, question)
        }
    }

    fun updateMessage(messageDto: MessageDto, messagesRepo: MessagesRepo) {
        runInOrder { messagesRepo.insertMessages(messageDto) }
    }

    /**
     * The unread count is the number of the question's stored expert messages not yet read.
     */
    fun updateQuestionUnreadCount(messagesRepo: MessagesRepo, questionsRepo: QuestionsRepo, question: Question) {
        if (question.questionId == null) return
        runInOrder { storeUnreadCount(messagesRepo, questionsRepo, question) }
    }

    /**
     * Empties every table of the database, for sign-out.
     */
    fun clearAllTables(jaDataBase: JaDataBase) {
        runInOrder { jaDataBase.clearAllTables() }
    }

    private suspend fun storeUnreadCount(messagesRepo: MessagesRepo, questionsRepo: QuestionsRepo, question: Question) {
        val questionId = question.questionId
        val unread = messagesRepo.getAllUnreadMessageFromQuestion(questionId, false).count { it.fromExpert }
        val stored = questionsRepo.getQuestion(questionId)
        questionsRepo.insertQuestions(
            stored?.copy(count = unread)
                ?: QuestionsDto(questionId, question.text.orEmpty(), unread, question.isActiveQuestion)
        )
    }
}
