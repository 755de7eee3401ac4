package com.zaldator.google.fragment.qna

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import com.zaldator.google.R
import com.zaldator.google.adapter.QnaRecyclerAdapter
import com.zaldator.google.databinding.FragmentQnaChatBinding
import com.zaldator.google.db.messages.MessageDbHelper
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.ICanAttachFiles
import com.zaldator.google.fragment.main.home.UpdateCountForQuestions
import com.zaldator.google.fragment.qna.qnaUtils.CloseImageUploadDialog
import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsFragment
import com.zaldator.google.interfaces.IAttachMultipleImages
import com.zaldator.google.interfaces.ShowSummaryBottomSheet
import com.zaldator.google.model.accountinfo.AccountInfo
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.question.Message
import com.zaldator.google.model.question.PhoneCallRequest
import com.zaldator.google.model.question.Question
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.videocalls.IMySecureComProvider
import com.zaldator.google.network.videocalls.VideoCallStatus
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.checkInternetConnectionAsync
import com.zaldator.google.util.hideKeyboard
import com.zaldator.google.util.isNetworkAvailable
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.UiThreadUtils
import javax.inject.Inject
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class QnaChatFragment : FragmentExtended(), ICanAttachFiles, UpdateCountForQuestions,
        ShowSummaryBottomSheet, IAttachMultipleImages, CloseImageUploadDialog.CloseImageDialogListener {
    internal var binding: FragmentQnaChatBinding? = null
    private var roomId: String? = null
    internal var expertProfile: ExpertProfile? = null

    private var accountInfo: AccountInfo? = null

    @Inject
    lateinit var networkProvider: INetworkProvider

    @Inject
    lateinit var mySecureComProvider: IMySecureComProvider
    private var videoCallSubscr: Subscription? = null
    private var dynamicFooter: ViewGroup? = null
    private var btnJoinVideoCall: Button? = null

    private var questionId: String? = null

    private var videoCallInProgress: Boolean = false
    internal var question: Question? = null
    internal var progress: Dialog? = null
    internal var qnaListAdapter: QnaRecyclerAdapter? = null
    private var isShareButtonEnabled: Boolean = false
    private var phoneCallRequest: PhoneCallRequest? = null

    private fun hideKeyboardFrom(context: Context?, view: View?) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    private fun checkShareQnaChatEnabled() {
        // Sharing is offered only once an expert has replied.
        isShareButtonEnabled = question?.lastExpertMessage != null
        updateQnaToolbar()
    }

    private fun checkRelatedQuestionsQnaChatEnabled() {
        // The banner needs a known state and a primary category id.
        // navigateToRelatedQuestionsFragment dereferences that id.
        updateStillWaitingBanner(question?.state != null && question?.primaryCategory?.id != null)
    }

    /**
     * True only when the top fragment is a QnaChatFragment.
     */
    private val isLastFragment: Boolean
        get() = lastFragment is QnaChatFragment

    // A phone call is offered only for an open question with an expert reply, no pending request,
    // a member account and no feedback given yet on the expert's messages.
    private fun checkPhoneCallEnabled() {
        // Walks the expert messages newest first and takes the latest feedback level that is set,
        // so any rating on any expert message turns the phone button off.
        val feedbackLevel = question?.expertMessages?.asReversed()
                ?.firstOrNull { it.feedback?.feedbackLevel != null }
                ?.feedback?.feedbackLevel
        // The states are matched as exact strings, so a null or unlisted state does not block the
        // call.
        val phoneCallEnabled = question != null
                && question!!.expertId != null
                && question!!.lastExpertMessage != null
                && "Closed" != question!!.state
                && "Frozen" != question!!.state
                && "ExpertOptOut" != question!!.state
                && "CustomerOptOut" != question!!.state
                && phoneCallRequest == null
                && accountInfo != null
                && accountInfo!!.isMember
                && feedbackLevel == null
        qnaViewModel.setPhoneButtonCallEnabled(phoneCallEnabled)
        // This is reported apart from the enabled flag, so a pending request can still be shown
        // while the button is off.
        qnaViewModel.setPhoneCallRequested(phoneCallRequest != null)
        updateQnaToolbar()
    }

    override fun updateQuestionUnreadMessageCount(questionId: String, count: Int) {
        context?.let { context ->
            if (context.isNetworkAvailable()) {
                UiThreadUtils.runOnUiThread {
                    val currentQuestionId = this@QnaChatFragment.questionId
                    currentQuestionId?.let {
                        // Counts for other questions are ignored. The id is read on the UI thread,
                        // the same thread that changes it.
                        if (questionId != it) return@runOnUiThread
                        question?.let { questionP ->
                            MessageDbHelper.updateQuestionUnreadCount(messagesRepo, questionsRepo, questionP)
                        }
                    }
                }
            }
        }
    }

    private fun navigateToRelatedQuestionsFragment() {
        hideKeyboard()
        // This expects question and its primary category to be non-null. The banner check above
        // keeps to that.
        NavigationUtil.showFragmentOnTop(this,
                RelatedQuestionsFragment.newInstance(question!!.primaryCategory.id, question!!.questionId),
                R.id.fragment_container
        )
    }

    private fun getVideoCallStatus(roomId: String?) {
        checkInternetConnectionAsync().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(
                        { hasInternet ->
                            if (hasInternet) {
                                // A stored login token is reused. Only when it is null or empty is
                                // an autologin token fetched for the current user's id.
                                var onLogin = if (prefs.currentUser?.loginToken.isNullOrEmpty()) {
                                    networkProvider.getAutologinToken(prefs.currentUser?.id)
                                } else {
                                    Observable.just(prefs.currentUser?.loginToken)
                                }
                                // Only the room-status subscription is kept in videoCallSubscr.
                                // The connectivity and token subscriptions are not held.
                                onLogin.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .safeSubscribe(
                                                { autologinToken ->
                                                    videoCallSubscr = mySecureComProvider.getVideoCallRoomStatus(roomId, expertProfile!!.expertId, autologinToken).subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .safeSubscribe(
                                                                    { response ->
                                                                        response?.let {
                                                                            // The room id from the server replaces the passed
                                                                            // one, and openVideoRoom later joins with this
                                                                            // stored value.
                                                                            this@QnaChatFragment.roomId = response.roomId
                                                                            // disabledDate is passed as createdDate and becomes
                                                                            // the posted time of the call-ended message.
                                                                            updateVideoCallFooter(response.status, response.disabledDate?.toLong(), this@QnaChatFragment.roomId)
                                                                            scrollToBottom(binding?.qnaList)
                                                                            LogUtil.e("scrolling to bottom for video call")
                                                                        }
                                                                    },
                                                                    {},
                                                                    "QnaChatFragment.getVideoCallRoomStatus"
                                                            )
                                                },
                                                {},
                                                "QnaChatFragment.getAutologinToken"
                                        )
                            } else {
                                // Errors in any of the three steps are swallowed. Only an offline
                                // result shows a warning.
                                SnackbarUtil.showOfflineWarning(view)
                            }
                        },
                        {},
                        "QnaChatFragment.checkInternetConnection.getVideoCallStatus"
                )
    }

    private fun updateVideoCallFooter(status: String?, createdDate: Long?, roomId: String?) {
        status?.let {
            // Any other status, or a null one, leaves the footer and list unchanged.
            when (status) {
                "InProgress" -> {
                    // This is logged each time an InProgress status arrives, not once per call.
                    AnalyticsHandler.log("qna_videocall_offer_display", questionId = question!!.questionId)
                    videoCallInProgress = true
                    // The list holds one footer. The status footer is removed and its message
                    // hidden before the invite replaces it.
                    if (dynamicFooter != null) {
                        if (qnaListAdapter!!.hasFooter()) {
                            qnaListAdapter!!.removeFooter()
                        }
                        (dynamicFooter!!.findViewById<TextView>(R.id.qna_status_message_text)).visibility = View.GONE
                        dynamicFooter = null
                    }
                    val inflater = LayoutInflater.from(context)
                    // attachToRoot is false because the adapter, not the inflater, adds the view
                    // to the list.
                    val view = inflater.inflate(R.layout.item_accept_video_call, binding?.qnaList, false) as ViewGroup?
                    view?.let {
                        val txtExpert = view.findViewById<TextView>(R.id.txt_expert)
                        // The expert's name goes first, then the invite string with a space
                        // between.
                        txtExpert.text = getExpertName() + " " + getString(R.string.video_call_invite)
                        btnJoinVideoCall = view.findViewById(R.id.btn_accept_video_call)
                        btnJoinVideoCall?.setOnClickListener { openVideoRoom() }
                        qnaListAdapter?.setFooterView(view)
                        // The footer is set outside the adapter's normal updates, so a rebind is
                        // forced.
                        updateAdapter()
                    }
                }
                "Completed" -> {
                    // The list is rebuilt from the question's messages plus one synthetic call
                    // message whose id is the room id.
                    videoCallInProgress = false
                    qnaListAdapter!!.removeFooter()
                    updateWidgets(question)
                    val list = ArrayList<Message>()
                    val message = Message()
                    message.messageId = roomId
                    message.type = "Completed"
                    message.attachments = question!!.attachments
                    message.attachmentsCount = question!!.attachmentsCount
                    message.text = "video call with " + getExpertName() + " ended"
                    message.posted = createdDate
                    list.addAll(question!!.messages)
                    list.add(message)
                    // The question itself goes in at index 0, but the final order is left to
                    // VideoCallStatus.sortMyList.
                    addFirstMessage(list)
                    VideoCallStatus.sortMyList(list)
                    qnaListAdapter?.setUpdatedData(list)
                }
                "Failed" -> {
                    // A failed call uses the same "Completed" type as an ended one. Only the text
                    // tells them apart.
                    videoCallInProgress = false
                    qnaListAdapter!!.removeFooter()
                    updateWidgets(question)
                    val list = ArrayList<Message>()
                    val message = Message()
                    message.messageId = roomId
                    message.type = "Completed"
                    message.attachments = question!!.attachments
                    message.attachmentsCount = question!!.attachmentsCount
                    message.text = "video call with " + expertProfile!!.username + " Failed"
                    message.posted = createdDate
                    list.addAll(question!!.messages)
                    list.add(message)
                    addFirstMessage(list)
                    VideoCallStatus.sortMyList(list)
                    qnaListAdapter?.setUpdatedData(list)
                }
            }
        }
    }

    /**
     * Shows the question as a message carrying its own text, attachments and posted time. It has
     * no message id or type.
     */
    private fun addFirstMessage(newList: ArrayList<Message>) {
        val message = Message()
        message.text = question!!.text
        message.attachmentsCount = question!!.attachmentsCount
        message.attachments = question!!.attachments
        message.posted = question!!.posted
        newList.add(0, message)
    }

    /**
     * Detaching and reattaching the same adapter makes the RecyclerView drop and rebind every row,
     * footer included.
     */
    private fun updateAdapter() {
        val adapter = binding?.qnaList?.adapter
        binding?.qnaList?.adapter = null
        binding?.qnaList?.adapter = adapter
    }

    private fun openVideoRoom() {
        // The join button is disabled so a second tap cannot start another token request while
        // this one runs.
        progress?.show()
        btnJoinVideoCall?.isEnabled = false
        hideKeyboard()
        checkInternetConnectionAsync().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(
                        { hasInternet ->
                            if (hasInternet) {
                                var onLogin = if (prefs.currentUser?.loginToken.isNullOrEmpty()) {
                                    networkProvider.getAutologinToken(prefs.currentUser?.id)
                                } else {
                                    Observable.just(prefs.currentUser?.loginToken)
                                }
                                onLogin.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .safeSubscribe(
                                        { autologinToken ->
                                            videoCallSubscr = mySecureComProvider.getRoomAccessToken(roomId, autologinToken)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .safeSubscribe(
                                                            {
                                                                // Each path through the token and room requests
                                                                // dismisses the progress dialog before leaving.
                                                                dismissProgress()
                                                                // The room access data from the server is handed to
                                                                // the call screen along with the expert's name and
                                                                // photo.
                                                                NavigationUtil.showFragmentOnTop(this,
                                                                        VideoCallFragment.newInstance(it.data, getExpertName(), expertProfile!!.defaultPhoto.photoUri, question!!.questionId),
                                                                        R.id.fragment_container
                                                                )
                                                            },
                                                            {
                                                                dismissProgress()
                                                            },
                                                            "QnaChatFragment.getRoomAccessToken"
                                                    )
                                        },
                                        { dismissProgress() },
                                        "QnaChatFragment.getAutologinToken.openVideoRoom"
                                )
                            } else {
                                dismissProgress()
                                SnackbarUtil.showOfflineWarning(view)
                            }
                        },
                        {},
                        "QnaChatFragment.checkInternetConnection.openVideoRoom"
                )
    }

}
