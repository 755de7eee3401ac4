/*
 * Builds the Compose content of the answer-rating sheet by wiring three callbacks into
 * LiveChatRatingView, all reading state from the owning QnaChatFragment. A star rating sends
 * feedback on an IO thread for the question's last expert message. Back on the main thread, the
 * result goes to QnaRatingApiController, or an error shows a warning snackbar. The rating path and
 * both close paths write the shared showRateWidget state, which is also passed to the view as
 * showDialog.
 */
package com.zaldator.google.fragment.qna

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zaldator.google.fragment.main.home.QuestionData
import com.zaldator.google.fragment.qna.composeComponent.endChat.LiveChatRatingView
import com.zaldator.google.fragment.qna.composeComponent.endChat.QnaRatingApiController
import com.zaldator.google.network.ErrorHandler
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.RxJavaExtensions
import com.zaldator.google.util.SnackbarUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

// Compose content of the sheet for rating the expert's answer
class QnaChatMessageRateSheetContent(
    private val fragment: QnaChatFragment,
    private val javaQuestionData: QuestionData?,
    private val showRateWidget: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        val callExpertPhoto = fragment.expertProfile?.defaultPhoto?.photoUri ?: ""
        
        // Does nothing when the fragment has no questionId. With an id but no loaded question, no
        // request is sent and only the widget flag is written.
        val onRateHandler: (Int) -> Unit = { rating ->
            fragment.questionId?.let { questionId ->
                if (fragment.question != null) {
                    fragment.progress?.show()
                    // Feedback is keyed by the question id plus the id of the last expert message
                    // at the moment the star is tapped.
                    val messageId = fragment.question!!.lastExpertMessage.messageId
                    RxJavaExtensions.safeSubscribe(
                        fragment.sendFeedback(questionId, messageId, rating)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                        { response ->
                            fragment.dismissProgress()
                            // The success path needs expertProfile, qnaListAdapter and its
                            // categoryProfile to be non-null; a null in any of them throws inside
                            // the success callback.
                            val qnaRatingApiController = QnaRatingApiController(
                                fragment.expertName,
                                fragment.expertProfile!!,
                                fragment.qnaListAdapter!!.categoryProfile,
                                fragment.question!!,
                                fragment.progress,
                                fragment.requireActivity(),
                                fragment.prefs,
                                rating,
                                fragment
                            )
                            qnaRatingApiController.handleFeedbackSuccess(
                                fragment.question!!,
                                fragment.expertProfile!!,
                                fragment.qnaListAdapter!!.categoryProfile!!,
                                rating
                            )
                        },
                        { error ->
                            fragment.dismissProgress()
                            // Failure dismisses progress first, then turns the throwable into an
                            // API error message for a warning on the fragment's view.
                            SnackbarUtil.showWarning(
                                fragment.view,
                                ErrorHandler.getApiErrorMessage(ApiResponseError.fromException(error), error)
                            )
                        },
                        "QnaChatFragment.sendFeedback.showMessageRateSheet"
                    )
                }
                // Because the request is subscribed on the IO scheduler, this assignment runs
                // right after subscribing, before the response arrives.
                showRateWidget.value = true
            }
        }
        
        val onCancelHandler = {
            showRateWidget.value = true
        }
        
        // Cancel differs from close only by also logging an analytics event tagged with the
        // question id.
        val onCancelHandlerWithLog = {
            showRateWidget.value = true
            AnalyticsHandler.log("qna_rate_answer_cancel_tap", null, fragment.questionId)
        }
        
        // The close icon is wired to the unlogged handler and the cancel action to the logged one;
        // minimumRateValue and showCloseIcon are fixed values.
        LiveChatRatingView(
            showDialog = showRateWidget,
            imageUrl = callExpertPhoto,
            data = javaQuestionData,
            onRatingDone = onRateHandler,
            minimumRateValue = 0,
            showCloseIcon = true,
            onCloseClick = onCancelHandler,
            onCancelClick = onCancelHandlerWithLog
        )
    }
}
