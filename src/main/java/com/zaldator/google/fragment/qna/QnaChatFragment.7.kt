package com.zaldator.google.fragment.qna

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldator.google.R
import com.zaldator.google.adapter.QnaRecyclerAdapter
import com.zaldator.google.databinding.FragmentQnaChatBinding
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.ICanAttachFiles
import com.zaldator.google.fragment.main.home.UpdateCountForQuestions
import com.zaldator.google.fragment.qna.composeComponent.StatusTextView
import com.zaldator.google.fragment.qna.qnaUtils.CloseImageUploadDialog
import com.zaldator.google.interfaces.IAttachMultipleImages
import com.zaldator.google.interfaces.ShowSummaryBottomSheet
import com.zaldator.google.model.expert.ExpertCategoryProfile
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.question.PhoneCallRequest
import com.zaldator.google.model.question.PhoneCallService
import com.zaldator.google.model.question.Question
import com.zaldator.google.service.AnalyticsHandler
import rx.Observable

class QnaChatFragment : FragmentExtended(), ICanAttachFiles, UpdateCountForQuestions, ShowSummaryBottomSheet, IAttachMultipleImages, CloseImageUploadDialog.CloseImageDialogListener {

    private var dynamicFooter: ViewGroup? = null
    private var staticFooter: TextView? = null
    private var readRelatedQuestions: TextView? = null

    internal var binding: FragmentQnaChatBinding? = null
    internal var qnaListAdapter: QnaRecyclerAdapter? = null
    internal var question: Question? = null
    private var questionId: String? = null
    internal var expertProfile: ExpertProfile? = null

    private var phoneCallRequest: PhoneCallRequest? = null
    private var videoCallInProgress: Boolean = false

    private fun updateStatusMessage(question: Question?) {
        val inflater = LayoutInflater.from(context)
        val item = inflater.inflate(R.layout.item_qna_status_message, binding?.qnaList, false)

        dynamicFooter = item as ViewGroup
        val staticMessage = item.getChildAt(0) as TextView
        val composeViewMessage = item.getChildAt(1) as ComposeView

        // HIDE THE STATIC MESSAGE BY DEFAULT
        staticMessage.visibility = View.GONE
        // question must be non-null here.
        when (question!!.state) {
            "AnswerProposed" -> {
                // This state gets a footer only for a poor rating; otherwise no footer is set
                // here.
                if (isPoorRate(question)) {
                    staticMessage.visibility = View.GONE
                    // Falls back to the generic expert label when the adapter has no category
                    // profile.
                    var expertCategoryName: String? = getString(R.string.expert)
                    val expert: ExpertCategoryProfile? = qnaListAdapter!!.categoryProfile
                    if (expert != null) {
                        expertCategoryName = expert.viewName
                    }
                    composeViewMessage.setContent {
                        StatusTextView(
                            text = getString(
                                R.string.qna_status_message_poor_rate,
                                expertCategoryName
                            )
                        )

                    }
                    qnaListAdapter!!.setFooterView(dynamicFooter)
                    updateAdapter()
                }
            }
            "ExpertOptOut" -> {
                staticMessage.visibility = View.GONE
                composeViewMessage.setContent {
                    StatusTextView(
                        text = getString(R.string.qna_status_message_optout)
                    )

                }
                qnaListAdapter!!.setFooterView(dynamicFooter)
                updateAdapter()
            }
            "Frozen",
            "InsufficientFunds",
            "Closed" -> {
                staticMessage.visibility = View.GONE
                val textStatus: String
                val expertId = question.expertId
                // A refund reason takes precedence over the expert check; an empty expertId means
                // the declined message.
                textStatus = if (question.closedReason == "ClosedDueToRefund") {
                    getString(R.string.qna_status_message_refund)
                } else {
                    if (TextUtils.isEmpty(expertId)) {
                        getString(R.string.qna_status_message_declined)
                    } else {
                        getString(R.string.qna_status_message_closed)
                    }
                }
                composeViewMessage.setContent {
                    StatusTextView(
                        text = textStatus
                    )

                }

                // Closed states attach the footer 100 ms later on the list's handler; the
                // phone-call block below runs before it, and both use the same dynamicFooter view.
                binding?.qnaList?.postDelayed({
                    qnaListAdapter!!.setFooterView(dynamicFooter)
                    updateAdapter()
                }, 100)
            }
        }

        // phone call status takes over the footer while a call request exists
        if (phoneCallRequest != null && !videoCallInProgress) {
            staticMessage.visibility = View.GONE
            // An unfulfilled request shows its service status only when that message is non-empty;
            // otherwise the fulfilled or not-received branch applies.
            if (!phoneCallRequest!!.isFulfilled && !getMessageForCallServiceStatus().isNullOrEmpty()) {
                composeViewMessage.visibility = View.VISIBLE
                composeViewMessage.setContent {
                    StatusTextView(
                        text = getMessageForCallServiceStatus()
                    )
                }
                qnaListAdapter?.setFooterView(dynamicFooter)
            } else {
                if (phoneCallRequest!!.isFulfilled) {
                    setupButtonRateAfterCall(question)
                }
                // This flag is stored per question, keyed by questionId.
                if (prefs.getCustomBoolean("did_not_received_phone_call_$questionId")) {
                    composeViewMessage.visibility = View.VISIBLE
                    composeViewMessage.setContent {
                        StatusTextView()
                    }
                    qnaListAdapter?.setFooterView(dynamicFooter)
                }
            }
            updateAdapter()
        }
    }

    private fun addRelatedQuestionsMessage(listView: RecyclerView?) {
        val infalter = LayoutInflater.from(context)
        val footerView =
            infalter.inflate(R.layout.item_qna_related_questions_message, listView, false)
        qnaListAdapter?.setFooterView(footerView)
        readRelatedQuestions = footerView.findViewById(R.id.read_related_questions)
        readRelatedQuestions?.setOnClickListener { view ->
            AnalyticsHandler.log(
                "qna_related_questions_bubble_tap",
                questionId = questionId
            )
            navigateToRelatedQuestionsFragment()
        }
    }

    internal fun scrollToBottom(recyclerView: RecyclerView?) {
        val adapter = recyclerView?.adapter
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager?

        if (adapter != null && layoutManager != null) {
            val adapterItemCount = adapter.itemCount
            val adapterItemCountOneLess = adapterItemCount - 1
            layoutManager.scrollToPositionWithOffset(adapterItemCountOneLess, 0)
            // The first scroll lays out the last row; this second pass, after layout, aligns the
            // bottom of that row with the bottom of the list.
            recyclerView.post {
                // If the row was not laid out, no second scroll happens and the first scroll
                // stands.
                val item = layoutManager.findViewByPosition(adapterItemCountOneLess) ?: return@post

                val listHeight = recyclerView.measuredHeight
                val itemHeight = item.measuredHeight
                // With a 1000 px list and a 300 px row, offset is 700, so the row's top sits 700
                // px down and its bottom meets the list's bottom.
                val offset = listHeight - itemHeight

                // Throws if qnaListAdapter is null, because of the !! on the nullable result.
                if (!qnaListAdapter?.hasFooter()!!) {
                    layoutManager.scrollToPositionWithOffset(adapterItemCountOneLess, offset)
                    return@post
                }
                // When a footer is set, the target moves one position past the last row.
                layoutManager.scrollToPositionWithOffset(adapterItemCountOneLess + 1, offset)

            }
        }
    }

    private fun removeRelatedQuestionsMessage() {
        // removeFooter clears whatever footer is set, so nothing is removed during a video call.
        if (!videoCallInProgress) {
            qnaListAdapter?.removeFooter()
            updateAdapter()
        }
    }

    private fun checkRelatedQuestionsMessage() {
        // Any message from the expert removes the related-questions footer.
        if (question!!.lastExpertMessage != null) {
            this.removeRelatedQuestionsMessage()
        } else {
            val state = question!!.state
            // Only these two states show it, and never over an existing footer such as the status
            // message.
            if (state == "WaitingForExpert" || state == "Posted") {
                if (!qnaListAdapter?.hasFooter()!!) {
                    this.addRelatedQuestionsMessage(binding?.qnaList)
                }
            } else {
                this.removeRelatedQuestionsMessage()
            }
        }
    }

    /**
     * The send view is hidden in the same three states that get the closed-status footer.
     */
    private fun setupSendView(question: Question?) {
        when {
            question!!.state == "Closed" -> binding?.postMassagesComposeView?.visibility = View.GONE
            question.state == "Frozen" -> binding?.postMassagesComposeView?.visibility = View.GONE
            question.state == "InsufficientFunds" -> binding?.postMassagesComposeView?.visibility = View.GONE
            else -> binding?.postMassagesComposeView?.visibility = View.VISIBLE
        }
    }

    private fun setupStatusMessage(question: Question) {
        if (staticFooter != null) {
            staticFooter?.visibility = View.GONE
        }
        if (dynamicFooter != null) {
            // The previous status footer is removed before updateStatusMessage inflates a new one.
            if (qnaListAdapter?.hasFooter()!!) {
                qnaListAdapter?.removeFooter()
            }
            dynamicFooter = null
        }
        updateStatusMessage(question)
    }

    private fun requestExpert(expertIdFromQuestion: String?): Observable<ExpertProfile?> {

        // A null or empty id emits null rather than an error.
        if (TextUtils.isEmpty(expertIdFromQuestion))
            return Observable.just(null)


        // Reuses the cached profile only when it belongs to the same expert; otherwise it is
        // fetched again.
        if (expertProfile != null && expertIdFromQuestion == expertProfile!!.expertId) {

            return Observable.just(expertProfile)
        }

        return expertManager.getExpertProfileAsync(expertIdFromQuestion)

    }

    private fun updatePhoneCallRequestStatus(): Observable<PhoneCallRequest> {
        // questionId must be set before this is called.
        return PhoneCallService.checkStatusAndFulfilment(questionId!!)
    }


}
