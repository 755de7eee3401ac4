/*
 * Declares the message store: insert, lookup by id and the unread-by-question read suspend, while
 * the other three reads return lists directly, two of them declaring InterruptedException and
 * ExecutionException for Java callers.
 */
package com.zaldator.google.db.messages

import java.util.concurrent.ExecutionException

interface MessagesRepo {

    suspend fun insertMessages(messageDto: MessageDto)

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getAllMessages(): List<MessageDto>

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getAllUnreadMessage(msgRead: Boolean): List<MessageDto>

    fun getAllMessageFromQuestion(questionId: String): List<MessageDto>

    suspend fun getAllUnreadMessageFromQuestion(
        questionId: String,
        msgRead: Boolean
    ): List<MessageDto>

    suspend fun getMessage(id: String): MessageDto?
}
