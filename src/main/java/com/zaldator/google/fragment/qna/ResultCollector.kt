/*
 * Collects question loading results for the chat fragment and writes into its shared question,
 * progress dialog and swipe-refresh state. Loading shows the progress dialog. A success for the
 * fragment's own question stores it and refreshes the chat. An error stops both indicators.
 */
package com.zaldator.google.fragment.qna

import com.zaldator.google.domain.questions.Result
import com.zaldator.google.model.question.Question
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.LogUtil

import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(private val fragment: QnaChatFragment) : FlowCollector<Result<Question>> {
    override suspend fun emit(value: Result<Question>) {
        when (value) {
            is Result.Success -> {
                // A result for a different question id only dismisses the progress dialog and
                // leaves the stored question unchanged.
                if (fragment.questionId == value.data.getQuestionId()) {
                    fragment.question = value.data
                    fragment.refreshQnA(fragment.progress, fragment.binding?.qnaSwipeContainer)
                    LogUtil.e("Removing because this got called in success")
                } else {
                    fragment.progress?.dismiss()
                }
            }

            is Result.Error -> {
                fragment.binding?.qnaSwipeContainer?.isRefreshing = false
                fragment.progress?.dismiss()
                // Errors are reported to crash handling only when the chat was opened from a push
                // notification.
                if (fragment.isTriggeredFromPushNotification) {
                    CrashHandler.sendError(
                        Exception("Error during receiving experts profile"),
                        "Expert or Category ids are incorrect",
                    )
                }
            }

            is Result.Loading -> {
                fragment.progress?.show()
            }
        }
    }
}
