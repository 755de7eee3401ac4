/*
 * A sealed set of three retry choices: cancel, or retry or delete a given Message.
 */
package com.zaldator.google.fragment.qna

import com.zaldator.google.model.question.Message

sealed class RetryAction {
    object Cancel : RetryAction()
    data class RetryMessage(val message: Message) : RetryAction()
    data class DeleteMessage(val message: Message) : RetryAction()
}
