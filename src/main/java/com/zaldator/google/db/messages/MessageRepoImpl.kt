/*
 * Implements MessagesRepo over a MessageDao in two styles. The three non-suspend reads each submit
 * their DAO query to a new single-thread executor and block the calling thread in Future.get until
 * the rows arrive. The suspend reads switch to Dispatchers.IO with withContext, so the caller
 * suspends rather than blocks. Inserts call the DAO directly, with no dispatcher switch.
 */
package com.zaldator.google.db.messages

import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageRepoImpl (private val messageDao: MessageDao) : MessagesRepo {
    override suspend fun insertMessages(messageDto: MessageDto) {
        messageDao.insertMessage(messageDto)
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun getAllMessages(): List<MessageDto> {
        // get() waits until the query finishes; a failing query surfaces as ExecutionException and
        // an interrupted wait as InterruptedException.
        val executor = Executors.newSingleThreadExecutor()
        val future: Future<List<MessageDto>> = executor.submit(Callable {
            return@Callable messageDao.getAllMessages()
        })
        return future.get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun getAllUnreadMessage(msgRead: Boolean): List<MessageDto> {
        val executor = Executors.newSingleThreadExecutor()
        val future: Future<List<MessageDto>> = executor.submit(Callable {
            return@Callable messageDao.getAllUnreadMessage(msgRead)
        })
        return future.get()
    }

    override fun getAllMessageFromQuestion(questionId: String): List<MessageDto> {
        val executor = Executors.newSingleThreadExecutor()
        val future: Future<List<MessageDto>> = executor.submit(Callable {
            return@Callable messageDao.getAllMessageWithQuestionId(questionId)
        })
        return future.get()
    }

    override suspend fun getAllUnreadMessageFromQuestion(
        questionId: String,
        msgRead: Boolean
    ): List<MessageDto> {
        // The DAO call runs on the IO pool, and the result is returned once it completes.
        return withContext(Dispatchers.IO) {
            messageDao.getAllUnreadMessageWithQuestionId(questionId, msgRead)
        }
    }

    override suspend fun getMessage(id: String): MessageDto? =
        withContext(Dispatchers.IO) { messageDao.getMessage(id) }

}
