/*
 * Delivery stage of a message: in progress, done, or failed.
 */
package com.zaldator.google.fragment.qna.qnaUtils

enum class MessageState {
    SENDING,
    SENT,
    FAILED
}
