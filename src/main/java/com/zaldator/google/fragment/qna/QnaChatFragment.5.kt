package com.zaldator.google.fragment.qna

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zaldator.google.adapter.QnaRecyclerAdapter
import com.zaldator.google.databinding.FragmentQnaChatBinding
import com.zaldator.google.db.messages.MessageDbHelper
import com.zaldator.google.db.messages.MessagesRepo
import com.zaldator.google.db.question.QuestionsRepo
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.ICanAttachFiles
import com.zaldator.google.fragment.main.home.UpdateCountForQuestions
import com.zaldator.google.fragment.main.inbox.QuestionListFragment
import com.zaldator.google.fragment.qna.qnaUtils.CloseImageUploadDialog
import com.zaldator.google.interfaces.IAttachMultipleImages
import com.zaldator.google.interfaces.Session
import com.zaldator.google.interfaces.ShowSummaryBottomSheet
import com.zaldator.google.model.accountinfo.AccountInfo
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.question.Message
import com.zaldator.google.model.question.PhoneCallRequest
import com.zaldator.google.model.question.Question
import com.zaldator.google.network.response.QuestionStatus
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.PushNotificationsHelper
import com.zaldator.google.util.RxJavaExtensions
import com.zaldator.google.util.UiThreadUtils
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class QnaChatFragment : FragmentExtended(),
        ICanAttachFiles, UpdateCountForQuestions , ShowSummaryBottomSheet,
        IAttachMultipleImages, CloseImageUploadDialog.CloseImageDialogListener {

    private var binding: FragmentQnaChatBinding? = null
    private var questionId: String? = null
    private var question: Question? = null
    private var expertProfile: ExpertProfile? = null
    private var accountInfo: AccountInfo? = null
    private var phoneCallRequest: PhoneCallRequest? = null
    private var questionStatus: QuestionStatus? = null
    private var allMessageList: ArrayList<Message>? = arrayListOf()

    @Inject
    lateinit var qnaViewModel: QnaViewModel
    @Inject
    lateinit var qnaImagesViewModel: QnaImagesViewModel

    @Inject
    lateinit var messagesRepo: MessagesRepo

    @Inject
    lateinit var questionsRepo: QuestionsRepo

    @Inject
    lateinit var prefs: IPrefs

    private var qnaListAdapter: QnaRecyclerAdapter? = null

    private var shouldRequestSummary = false
    private var videoCallInProgress = false
    private var isLoadingScreenInitially: Boolean = false

    fun refreshQnA(progress: Dialog? = null, refreshLayout: SwipeRefreshLayout? = null) {

        if (question == null) {
            return
        }

        // The progress dialog is shown only during the initial screen load, and not while a
        // message the user is sending is in progress.
        if (progress != null && !progress.isShowing && isLoadingScreenInitially && !messageSendingFromUserInProgress) {
            progress.show()
        }

        var isFirstLoad = question == null

        CrashHandler.log("Request question $questionId")
        question?.let {
            val expertRequest = requestExpert(it.getExpertId())
            val requestPhoneCall = updatePhoneCallRequestStatus()

            // The zip waits for both the expert profile and the phone call request before building
            // QuestionStatus. That work runs on the io scheduler, and the result is delivered on
            // the main thread.
            RxJavaExtensions.safeSubscribe(
                    Observable.zip(expertRequest, requestPhoneCall) { expertProfile, phoneCallRequest ->
                        this.expertProfile = expertProfile
                        this.phoneCallRequest = phoneCallRequest
                        prefs.setCustomString("partnerID", question?.getPartnerId())
                        QuestionStatus(question)
                    }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    , { questionStatus ->
                refreshQnAOnLoaded(this, isFirstLoad, refreshLayout, progress, questionStatus)
            }, { error ->
                if (!isAdded)
                    return@safeSubscribe

                NavigationUtil.setNavigationInProgress(false)

                onLoadingError(error, refreshLayout)
                checkPhoneCallEnabled()
                checkShareQnaChatEnabled()
                messageSendingFromUserInProgress = false
                isLoadingScreenInitially = false

            }, "QnaChatFragment.refreshQnA")
        }

    }

    /**
     * The flag z marks a first load. It gates the "qna_answer_view" analytics event.
     */
    private fun refreshQnAOnLoaded(fragment: QnaChatFragment, z: Boolean, layout: SwipeRefreshLayout?, dialog: Dialog?, questionStatus: QuestionStatus) {

        if (!fragment.isAdded)
            return

        NavigationUtil.setNavigationInProgress(false)

        fragment.questionStatus = questionStatus

        if (z && fragment.question?.proposedAnswer != null) {
            AnalyticsHandler.log(
                    "qna_answer_view",
                    questionId = fragment.questionId
            )
        }

        // Each unread expert message gets its own readMessage call, and the local isRead flag
        // changes only after that call succeeds.
        val expertMessages = fragment.question!!.getExpertMessages()
        val n = expertMessages.size
        for (i in 0 until n) {
            val message = expertMessages[i]
            if (!message.isRead) {
                val rr = fragment.networkProvider.readMessage(fragment.questionId, message.messageId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                RxJavaExtensions.safeSubscribe(rr, { o ->
                    message.isRead = true
                    // The badge is decremented at most once, only when the last expert message is
                    // marked read. With n = 3, only the call for index 2 changes it.
                    if (i == n - 1 && dialog != null) {
                        PushNotificationsHelper.changeBadgeCount(dialog.context, QuestionListFragment.badgeCount - 1)
                    }
                }, { error ->

                }, "QnaChatFragment.readMessage")
            }
        }
        if (!expertMessages!!.isEmpty()) {
            AnalyticsHandler.logDeviceEvent(
                    AnalyticsHandler.DeviceEventAction.responseView,
                    fragment.questionId!!,
                    null
            )
        }

        var unreadMessageCount = fragment.question!!.messagesCount
        var lastMessage = fragment.question!!.messages as ArrayList<Message>

        // During a video call the adapter is rebuilt only when the last message is not a
        // CustomerResponse.
        when (videoCallInProgress) {
            true -> {

                // This reads the message at index messagesCount - 1. For example, messagesCount 5
                // gives index 4.
                if (lastMessage[--unreadMessageCount].type != "CustomerResponse") {
                    createAdapter()
                }
            }
            else -> createAdapter()
        }

        layout?.isRefreshing = false

        if(qnaListAdapter != null) {
            if (qnaListAdapter!!.itemCount > 0) {
                scrollToBottom(binding?.qnaList)
                LogUtil.e("scrolling to bottom")

            }
        }

        // The progress dialog is dismissed on every branch. Video call status is requested only
        // when the profile has an expertId.
        when (fragment.expertProfile != null) {
            true -> {
                if (fragment.expertProfile?.expertId != null) {
                    fragment.dismissProgress()
                    fragment.getVideoCallStatus(fragment.questionId)
                } else
                    fragment.dismissProgress()
            }
            else -> fragment.dismissProgress()
        }

        // Every stored message for this question is marked read, the question's unread count is
        // recomputed, and the session count is set to 0.
        try {
            UiThreadUtils.runOnUiThread {
                val messages = fragment.messagesRepo.getAllMessageFromQuestion(fragment.questionId!!)
                for (it in messages) {
                    it.messageRead = true
                    MessageDbHelper.updateMessage(it, fragment.messagesRepo)
                }
                MessageDbHelper.updateQuestionUnreadCount(
                        fragment.messagesRepo,
                        fragment.questionsRepo,
                        fragment.question!!
                )
                Session.getUpdateUnreadMsgCountOfQuestion(fragment.questionId!!, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        checkPhoneCallEnabled()
        checkShareQnaChatEnabled()
        messageSendingFromUserInProgress = false
        isLoadingScreenInitially = false

        // The tooltip is posted to the main looper, so it runs after the current main-thread work
        // finishes.
        if (fragment.expertProfile != null && fragment.qnaViewModel.isPhoneButtonCallEnabled) {
            Handler(Looper.getMainLooper()).post({
                fragment.showToolTip()
            })
        }
        // This stores the adapter's current item count, which is 0 for an empty list.
        fragment.qnaViewModel.questionsAdapterLastPosition = fragment.qnaListAdapter!!.let {
            if (it.itemCount != 0)
                it.itemCount
            else
                0
        }

        fragment.renderSummarizationFunctionality()

        // A pending summary request creates a new summary message. Otherwise only saved summarized
        // answers are checked.
        if(shouldRequestSummary) {
            fragment.question?.let {
                fragment.qnaViewModel.createSummaryMessage(it)
            }
        } else {
            fragment.question?.let {
                fragment.qnaViewModel.checkSavedSummarizedAnswers(it.questionId)
            }
        }

    }

    /**
     * The first call builds the adapter, which requires questionStatus and accountInfo to be
     * non-null. Later calls update its values and replace its data. In both cases the list is the
     * first message followed by the question's messages.
     */
    private fun createAdapter() {

        if (qnaListAdapter == null) {

            qnaListAdapter = QnaRecyclerAdapter(
                    requireContext(),
                    this,
                    questionStatus!!, accountInfo!!, expertProfile, prefs.categories, qnaViewModel,
                    binding?.qnaList!!,
                    qnaImagesViewModel
            )

            binding?.qnaList?.adapter = qnaListAdapter
            binding?.qnaList?.layoutManager = LinearLayoutManager(context)

            if (question != null) {


                // A fresh list replaces any earlier contents, so messages are never duplicated.
                allMessageList = arrayListOf()
                addFirstMessage(allMessageList!!)
                allMessageList!!.addAll(question!!.messages)
                qnaListAdapter!!.setData(allMessageList)

                if (expertProfile != null && expertProfile?.expertId != null){
                    subscribeToPremiumServicesManager()
                }
                // A pending images message is appended to the list. If its temporary image list is
                // empty, it is removed again and cleared from the view model.
                val imagesMessage = qnaImagesViewModel.getImagesMessage()
                imagesMessage?.let {
                    qnaListAdapter!!.addItem(it)
                    if (imagesMessage.qnaImagestempList.isEmpty()) {
                        qnaListAdapter?.removeItems {
                            it.randomMessageId == imagesMessage.randomMessageId
                        }
                        qnaImagesViewModel.updateImagesMessage(null)

                    }
                }

            }
        } else {
            qnaListAdapter!!.updateValues(
                    questionStatus!!,
                    accountInfo!!,
                    expertProfile,
                    prefs.categories
            )

            if (question != null) {
                val newList = arrayListOf<Message>()
                addFirstMessage(newList)
                newList.addAll(question!!.messages)

                qnaListAdapter!!.setUpdatedData(newList)
                if (expertProfile != null && expertProfile?.expertId != null){
                    subscribeToPremiumServicesManager()
                }
                // Only the update path re-applies the current premium service offer status.
                qnaViewModel.getCurrentPremiumService()?.let {
                    updatePSOfferStatus(it)
                }


                LogUtil.e("Coming to this section all the time")

                val imagesMessage = qnaImagesViewModel.getImagesMessage()
                imagesMessage?.let {
                    qnaListAdapter!!.addItem(it)
                    if (imagesMessage.qnaImagestempList.isEmpty()) {
                        qnaListAdapter?.removeItems {
                            it.randomMessageId == imagesMessage.randomMessageId
                        }
                        qnaImagesViewModel.updateImagesMessage(null)

                    }
                }


            }
        }

        // The widgets are driven by the question held in questionStatus, not by the question
        // field.
        updateWidgets(questionStatus!!.question)
    }

    private fun updateWidgets(question: Question?) {

        updateQnaToolbar()
        setupButtonRate(question)
        setupStatusMessage(question)
        setupSendView(question)
    }

    private fun setupButtonRate(question: Question?) {
        // Highest feedback level given to any message, 0 when none
        var feedbackLevel = 0
        for (message in question!!.messages) {
            if (message.feedback != null) {
                feedbackLevel = maxOf(feedbackLevel, message.feedback.feedbackLevel)
            }
        }

        // The rate button is shown only when three conditions hold. The state must be one of the
        // three listed, no message feedback may reach level 3, and a proposed answer must exist
        // that has no feedback yet. In every other case the rate group is hidden.
        if (("AnswerProposed" == question.state
                || "WaitingForCustomer" == question.state
                || "WaitingForExpert" == question.state)
                && feedbackLevel < 3) {
            val proposedAnswer = question.proposedAnswer
            if (proposedAnswer != null && proposedAnswer.feedback == null) {
                binding?.qnaRateGroup?.visibility = View.VISIBLE
                binding?.qnaButtonRate?.setOnClickListener { showMessageRateSheet(true) }
                return
            }
        }
        binding?.qnaRateGroup?.visibility = View.GONE
    }

}
