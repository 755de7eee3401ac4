/*
 * Callbacks a question-sending screen fires for plain send, send with phone-call request, and
 * instant-answer acceptance.
 */
package com.zaldator.google.fragment.main.ask_question.controller

import android.app.Dialog

interface IQuestionSender {
    fun onSendQuestion()

    fun onSendQuestionWithPhoneCallRequest(dialog: Dialog)

    fun onInstantAnswerAccepted()
}
