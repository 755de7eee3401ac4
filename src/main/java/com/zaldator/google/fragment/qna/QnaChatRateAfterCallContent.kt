/*
 * Builds the Compose content of the rating sheet shown after a phone call with an expert, passing
 * three callbacks into CallRatingView. A star rating sends feedback off the main thread for the
 * question's last expert message. On a non-null response it logs the rating and navigates home
 * with a refresh. Both the rating path and the no-call path set the rate-call preference key; the
 * no-call path also records that no call was received and refreshes the Q&A. Every callback writes
 * the shared showRateWidget state that the view receives as showDialog.
 */
package com.zaldator.google.fragment.qna

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zaldator.google.fragment.main.home.QuestionData
import com.zaldator.google.fragment.qna.composeComponent.CallRatingView
import com.zaldator.google.model.question.Question
import com.zaldator.google.network.ErrorHandler
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.RxJavaExtensions
import com.zaldator.google.util.SnackbarUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

// Compose content of the rating sheet shown after a phone call with the expert
class QnaChatRateAfterCallContent(
    private val fragment: QnaChatFragment,
    private val javaQuestionData: QuestionData?,
    private val showRateWidget: MutableState<Boolean>,
    private val question: Question?,
    private val RATE_CALL_NEEDED_PREFERENCES_KEY: String,
    private val PHONE_CALL_NOT_RECEIVED_PREFERENCES_KEY: String
) {
    @Composable
    operator fun invoke() {
        val callExpertPhoto = fragment.expertProfile?.defaultPhoto?.photoUri ?: ""
        
        // Reads the question passed to the constructor, not fragment.question, so it uses the
        // value handed over when this content was created.
        val onRateHandler: (Int) -> Unit = { rating ->
            fragment.questionId?.let { questionId ->
                question?.let { q ->
                    fragment.progress?.show()
                    val messageId = q.lastExpertMessage.messageId
                    RxJavaExtensions.safeSubscribe(
                        fragment.sendFeedback(questionId, messageId, rating)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                        { response ->
                            fragment.progress?.dismiss()
                            // A null response skips analytics and navigation, so the user stays on
                            // the chat screen with progress dismissed.
                            if (response != null) {
                                val params = mapOf(
                                    "rating" to "$rating"
                                )
                                // Analytics is attributed to the proposed answer's questionId when
                                // one exists, else to the question's own id.
                                val productId = q.proposedAnswer?.questionId
                                    ?: q.getQuestionId()
                                AnalyticsHandler.log("phone_call_rate", params, productId)
                                NavigationUtil.goHomeWithRefresh(fragment)
                            }
                        },
                        { error ->
                            fragment.progress?.dismiss()
                            SnackbarUtil.showWarning(
                                fragment.view,
                                ErrorHandler.getApiErrorMessage(ApiResponseError.fromException(error), error)
                            )
                        },
                        "QnaChatFragment.sendFeedback.setupButtonRateAfterCall"
                    )
                }
                // The preference is set right after subscribing, whether or not the request later
                // succeeds, and also when the question is null.
                fragment.prefs.setCustomBoolean(RATE_CALL_NEEDED_PREFERENCES_KEY, true)
                showRateWidget.value = true
            }
        }
        
        val onCancelHandler = {
            showRateWidget.value = true
        }
        
        // Passed as onSubmit, so CallRatingView's submit action reports that no call took place
        // instead of sending a rating.
        val onNoPhoneCallHandler = {
            fragment.prefs.setCustomBoolean(RATE_CALL_NEEDED_PREFERENCES_KEY, true)
            showRateWidget.value = true
            fragment.prefs.setCustomBoolean(PHONE_CALL_NOT_RECEIVED_PREFERENCES_KEY, true)
            AnalyticsHandler.log("qna_no_phone_call_tap")
            fragment.refreshQnA()
        }
        
        // selectedRating is passed as 0 and isSubmitEnabled as true on every recomposition.
        CallRatingView(
            showDialog = showRateWidget,
            selectedExpertImage = callExpertPhoto,
            questionData = javaQuestionData,
            onStarClick = onRateHandler,
            selectedRating = 0,
            isSubmitEnabled = true,
            onClose = onCancelHandler,
            onSubmit = onNoPhoneCallHandler
        )
    }
}
