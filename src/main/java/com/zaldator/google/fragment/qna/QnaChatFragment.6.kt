package com.zaldator.google.fragment.qna

import android.app.Dialog
import android.util.Log
import android.view.View
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import com.zaldator.google.R
import com.zaldator.google.adapter.QnaRecyclerAdapter
import com.zaldator.google.databinding.FragmentQnaChatBinding
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.ICanAttachFiles
import com.zaldator.google.fragment.main.home.QuestionData
import com.zaldator.google.fragment.main.home.UpdateCountForQuestions
import com.zaldator.google.fragment.qna.qnaUtils.CloseImageUploadDialog
import com.zaldator.google.interfaces.IAttachMultipleImages
import com.zaldator.google.interfaces.ShowSummaryBottomSheet
import com.zaldator.google.model.accountinfo.AccountInfo
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.question.PhoneCallRequest
import com.zaldator.google.model.question.PhoneCallService
import com.zaldator.google.model.question.Question
import com.zaldator.google.network.ErrorHandler
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.network.response.ResponseSuccess
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.view.RequestPhoneCallBar
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class QnaChatFragment : FragmentExtended(), ICanAttachFiles, UpdateCountForQuestions,
    ShowSummaryBottomSheet, IAttachMultipleImages, CloseImageUploadDialog.CloseImageDialogListener {

    var question: Question? = null
    var expertProfile: ExpertProfile? = null
    var qnaListAdapter: QnaRecyclerAdapter? = null
    var progress: Dialog? = null
    var binding: FragmentQnaChatBinding? = null

    @Inject
    lateinit var networkProvider: INetworkProvider

    private var questionId: String? = null
    private var accountInfo: AccountInfo? = null
    private var phoneCallRequest: PhoneCallRequest? = null

    private fun setupButtonRateAfterCall(question: Question?) {
        val showRateWidget = mutableStateOf(false)

        // Both preference keys embed the question id, so the rate-widget state is stored
        // separately for each question.
        val phoneCallRateKey = "phone_call_RATE_shown_" + questionId
        val didNotReceivedPhoneCallKey = "did_not_received_phone_call_" + questionId
        showRateWidget.value = prefs.getCustomBoolean(phoneCallRateKey)
        binding?.qnaComposeView?.setContent {
            MaterialTheme {
                RateWidgetContent(
                    fragment = this,
                    questionData = if (expertProfile != null) {
                        QuestionData(
                            expertSpecialty = question?.primaryCategory?.expertType.orEmpty(),
                            expertCategory = qnaListAdapter!!.categoryProfile?.viewName.orEmpty(),
                        )
                    } else {
                        null
                    },
                    showRateWidget = showRateWidget,
                    currentQuestion = question,
                    phoneCallRateKey = phoneCallRateKey,
                    didNotReceivedPhoneCallKey = didNotReceivedPhoneCallKey,
                )
            }
        }

        // The rate group is visible only while the last message has no feedback. A null message
        // list also leaves it visible, but an empty list makes last() throw.
        val feedbackLevel = question?.messages?.last()?.feedback?.feedbackLevel
        if (feedbackLevel == null) {
            binding?.qnaRateGroup?.visibility = View.VISIBLE
        } else {
            binding?.qnaRateGroup?.visibility = View.GONE
        }
    }

    /**
     * Poor means a level below 3, matching the accept threshold in sendFeedback. Having no
     * proposed answer or no feedback counts as not poor, but a null question throws.
     */
    private fun isPoorRate(question: Question?): Boolean {
        question!!.proposedAnswer?.feedback?.let {
            if (it.feedbackLevel < 3) {
                return true
            }
        }
        return false
    }

    internal fun sendFeedback(questionId: String?, answerId: String?, feedbackLevel: Int): Observable<ResponseSuccess>  {
        // A rating of 3 or more first accepts the answer and then posts the feedback. flatMap
        // chains them, so if the accept call fails the feedback is never posted.
        return if (feedbackLevel > 2)
            networkProvider.acceptAnswer(questionId, answerId, prefs.accountInfo?.id).flatMap {
                networkProvider.postFeedback(questionId, answerId, feedbackLevel)
            }
        else
            networkProvider.postFeedback(questionId, answerId, feedbackLevel)
    }

    private fun requestPhoneCall() {
        val bar = RequestPhoneCallBar(this, prefs, networkProvider)
        bar.setListener { phoneNumber ->
            progress?.show()
            PhoneCallService.request(
                question!!.questionId,
                question!!.primaryCategory.id,
                question!!.expertId,
                phoneNumber!!
            )
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.safeSubscribe({ result ->
                    CrashHandler.log("Request phone call to " + if (phoneNumber != null) "number" else "voip")
                    AnalyticsHandler.log("phone_call_request_succeed", questionId = question!!.questionId)
                    phoneCallRequest = result
                    // Rebuilds the options menu only after the new request has been stored.
                    requireActivity().invalidateOptionsMenu()
                    dismissProgress()
                    refreshQnA()
                }, { ex ->
                    dismissProgress()
                    val err = ApiResponseError.fromException(ex)
                    val message = ErrorHandler.getApiErrorMessage(err, ex)
                    SnackbarUtil.showWarning(view, message)
                }, "QnaChatFragment.requestPhoneCall")
        }
        bar.show()
    }

    /**
     * Returns null when there is no request or it is fulfilled. The flags are checked in order, so
     * if several are true the earlier one decides the message.
     */
    private fun getMessageForCallServiceStatus(): String? {
        val status: String?
        if (phoneCallRequest == null) {
            return null
        } else if (phoneCallRequest!!.isAccepted) {
            status = getString(
                R.string.CallServiceStatusExpertAccepted,
                question?.primaryCategory?.expertType,
                expertName
            )
        } else if (phoneCallRequest!!.isRejected) {
            status = getString(R.string.CallServiceStatusExpertRejected)
        } else if (phoneCallRequest!!.isRequested) {
            status = getString(R.string.CallServiceStatusRequested, question?.primaryCategory?.expertType)
        } else if (phoneCallRequest!!.isClosed) {
            status = getString(R.string.CallServiceStatusExpired)
        } else if (phoneCallRequest!!.isFulfilled) {
            status = null
        } else {
            // An unknown status is logged and shown with a generic message instead of failing.
            Log.e("QnA", "Unrecognized phone request status: " + if (phoneCallRequest!!.status != null) phoneCallRequest!!.status else "N/A")
            status = getString(R.string.CallServiceStatusInvalid)
        }
        return status
    }

}
