/*
 * Hands the message to the adapter's updateItemOrAdd, matching items by random message id; a null
 * message or adapter skips it.
 */
package com.zaldator.google.fragment.qna

import com.zaldator.google.model.question.Message

internal fun QnaChatFragment.handleImgMessage(message: Message?) {
    message?.let { _message ->
        qnaListAdapter?.updateItemOrAdd(
            { it.getRandomMessageId() == message.getRandomMessageId() },
            _message,
        )
    }
}
