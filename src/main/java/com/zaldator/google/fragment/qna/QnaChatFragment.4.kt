package com.zaldator.google.fragment.qna

import android.app.Dialog
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zaldator.google.JAplication
import com.zaldator.google.R
import com.zaldator.google.adapter.QnaRecyclerAdapter
import com.zaldator.google.databinding.FragmentQnaChatBinding
import com.zaldator.google.domain.questions.QuestionsManager
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.ICanAttachFiles
import com.zaldator.google.fragment.main.home.QuestionData
import com.zaldator.google.fragment.main.home.UpdateCountForQuestions
import com.zaldator.google.fragment.main.inbox.QuestionListFragment
import com.zaldator.google.fragment.qna.qnaUtils.CloseImageUploadDialog
import com.zaldator.google.fragment.qna.summary.SummaryMessage
import com.zaldator.google.interfaces.IAttachMultipleImages
import com.zaldator.google.interfaces.Session
import com.zaldator.google.interfaces.ShowSummaryBottomSheet
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.question.Message
import com.zaldator.google.model.question.Question
import com.zaldator.google.network.revizely.Experiments
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.ScreenshotDetector
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.hideKeyboard
import com.zaldator.google.util.setStatusBarTheme
import com.zaldator.google.util.uiUtil.ViewTooltip
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import rx.Subscription

class QnaChatFragment : FragmentExtended(), ICanAttachFiles, UpdateCountForQuestions,
    ShowSummaryBottomSheet, IAttachMultipleImages, CloseImageUploadDialog.CloseImageDialogListener {

    private var backPressedCallback: OnBackPressedCallback? = null
    var binding: FragmentQnaChatBinding? = null
    private var btnJoinVideoCall: Button? = null
    private var draftMessage: String? = null
    var expertProfile: ExpertProfile? = null
    private var isShowQnaImage = false
    @JvmField
    var isStartImageChoose = false
    private var isStartSharingChat = false
    private var prefStringForQNA: String? = null

    @Inject
    lateinit var prefs: IPrefs
    private var premiumServicesJob: Job? = null
    private var previousFragment: Fragment? = null
    var progress: Dialog? = null
    var qnaListAdapter: QnaRecyclerAdapter? = null

    @Inject
    lateinit var qnaViewModel: QnaViewModel
    var question: Question? = null
    var questionId: String? = null
    private var questionSubscr: Subscription? = null

    @Inject
    lateinit var questionsManager: QuestionsManager
    private var screenshotDetector: ScreenshotDetector? = null
    private var videoCallSubscr: Subscription? = null
    private var viewToolTip: ViewTooltip.TooltipView? = null

    /**
     * QNA Chat summarization Setup
     */
    lateinit var showSummaryBottomSheet: MutableState<Boolean>

    private fun renderSummarizationFunctionality() {
        if (prefs.getCustomString(Experiments.QUESTION_SUMMARY_IN_CHAT.experimentId) ==
            Experiments.QUESTION_SUMMARY_IN_CHAT.variationId
        ) {
            if (qnaViewModel.isPhoneCallRequested) {
                // Records the phone call request against this question before the summary decision
                // below reads isPhoneCallRequested.
                qnaViewModel.savePhoneCallStatusForTheQuestion(questionId!!)
            }
            val summaryState = mutableStateOf(true)
            // A requested phone call takes priority over the summary sheet: the user is sent home
            // with a refresh instead of seeing the sheet.
            if (showSummaryBottomSheet.value && qnaViewModel.isPhoneCallRequested) {
                NavigationUtil.goHomeWithRefresh(requireActivity())
            } else if (showSummaryBottomSheet.value && !qnaViewModel.isPhoneCallRequested) {
                // Highest feedback level given on any message of the question
                var maxFeedbackLevel = 0
                // Highest feedback level over all messages; messages without feedback are skipped
                // and levels below 0 never win. Example: levels 2, none, 4 give 4.
                for (message in question!!.messages) {
                    message.feedback?.let {
                        maxFeedbackLevel = maxOf(maxFeedbackLevel, it.feedbackLevel)
                    }
                }
                binding?.qnaSummaryBsView?.setContent {
                    renderSummarizationContent(summaryState, maxFeedbackLevel, this)
                }
            }

            var feedbackLevel = 0
            for (message in question!!.messages) {
                message.feedback?.let {
                    feedbackLevel = maxOf(feedbackLevel, it.feedbackLevel)
                }
            }
            // The summary chat item appears only inside the experiment variation, with no phone
            // call requested, and once some message has positive feedback or the question is
            // closed.
            if (prefs.getCustomString(Experiments.QUESTION_SUMMARY_IN_CHAT.experimentId) ==
                Experiments.QUESTION_SUMMARY_IN_CHAT.variationId &&
                !qnaViewModel.isPhoneCallRequested &&
                (feedbackLevel > 0 || qnaViewModel.isQuestionClosed(question))
            ) {
                // Guards against adding a second summary item when this runs again for the same
                // list.
                val hasSummaryMessage = qnaListAdapter?.data?.any { it.type == "pearl_summary_message" }
                if (!hasSummaryMessage!!) {
                    qnaListAdapter?.addItem(Message().apply {
                        type = "pearl_summary_message"
                        summaryMessage = SummaryMessage(null, false, false, false, false, false, false, true)
                    })
                }
                scrollToBottom(binding?.qnaList)
            }
        }
    }

    private fun showMessageRateSheet(showRatingSheet: Boolean) {
        val showRateWidget = mutableStateOf(false)
        hideKeyboard(this)
        viewToolTip?.close()

        binding?.qnaComposeView?.setContent {
            AnalyticsHandler.logScreen("qna_rate_answer")
            var questionData: QuestionData? = null
            expertProfile?.let {
                questionData = QuestionData(
                    question?.primaryCategory?.expertType ?: "",
                    viewName = qnaListAdapter!!.categoryProfile?.viewName ?: ""
                )
            }
            MaterialTheme(colorScheme = MaterialTheme.colorScheme.copy(surface = Color.Transparent)) {
                qnaRateAnswerContent(this, questionData, showRateWidget)
            }

            AnalyticsHandler.log("qna_rate_answer", questionId = questionId)
        }
        // Only a last message without feedback gets the rate button listener; once it is rated,
        // the whole rate group is hidden.
        val feedbackLevel = question?.messages?.last()?.feedback?.feedbackLevel
        if (feedbackLevel == null) {
            binding?.qnaButtonRate?.setOnClickListener {
                showRateWidget.value=false
            }

        } else {
            binding?.qnaRateGroup?.visibility = View.GONE
        }
    }

    private fun showToolTip() {
        var viewItemPhoneCall = view?.findViewWithTag<View>("phoneCallFragmentButton")
        // The key is per question, so the tooltip is shown at most once for each question.
        val key = "phone_call_tooltip_shown_$questionId"

        if (!prefs.getCustomBoolean(key) && expertProfile != null && viewItemPhoneCall != null) {

            viewToolTip = ViewTooltip
                .on(viewItemPhoneCall)
                .position(ViewTooltip.Position.BOTTOM)
                .arrowSourceMargin(0)
                .arrowTargetMargin(0)
                .title(getString(R.string.switch_to_talk))
                .subtitle(getString(R.string.request_a_phone_call_it_s_included))
                .margin(500, 0, 90, 0)
                .clickToHide(true)
                .autoHide(false, 4000)
                .color(ContextCompat.getColor(requireContext(), R.color.gray100_color))
                .animation(ViewTooltip.FadeTooltipAnimation(50))
                .show()
            // Stored only after show(), so a missing button or expert profile leaves the tooltip
            // eligible for a later call.
            prefs.setCustomBoolean(key, true)
            AnalyticsHandler.log("qna_phone_call_tooltip_display")
        }
    }

    override fun onAppear() {
        super.onAppear()
        AnalyticsHandler.logScreen("qna")
        setStatusBarTheme(this, false, ContextCompat.getColor(requireContext(), R.color.white))
        checkShareQnaChatEnabled()
        handleBackPress()
        startScreenshotDetection()

        btnJoinVideoCall?.isEnabled = true
    }

    override fun onDisappear() {
        super.onDisappear()
        hideKeyboard(this)
        // currentQuestionId holds this question only between onResume and onDisappear.
        JAplication.currentQuestionId = ""
        viewToolTip?.close()
        // Stops this fragment from receiving back presses while hidden; handleBackPress runs again
        // on every onAppear.
        backPressedCallback?.remove()
        screenshotDetector?.stop()
    }

    override fun onResume() {
        super.onResume()

        setHasOptionsMenu(true)

        Session.updateUnreadQuestionMsgCount = this
        Session.listenerForSelectMultipleFiles = this
        JAplication.currentQuestionId = questionId

        if (isLastFragment()) {
            // Skips the refresh when resuming from sharing, the image viewer or picker, while the
            // progress dialog is up, or while a notification is on screen.
            if (!isStartSharingChat && !isShowQnaImage && !isStartImageChoose && !progress!!.isShowing && !JAplication.notificationOnScreenShown) {
                refreshQnA()
            }

            // These flags are one-shot: clearing them lets the next ordinary resume refresh again.
            if (isStartSharingChat) isStartSharingChat = !isStartSharingChat
            if (isStartImageChoose) isStartImageChoose = !isStartImageChoose

            //Navigation back button handling
            view?.isFocusableInTouchMode = true
            view?.requestFocus()
            // The hardware back key saves the draft under prefStringForQNA before leaving, and
            // only when this is the top fragment.
            view?.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK && isLastFragment()) {
                    prefs.setCustomString(prefStringForQNA!!, draftMessage)
                    NavigationUtil.goBack(this@QnaChatFragment)
                    // Returning true consumes the key so it is not handled twice.
                    return@setOnKeyListener true
                }
                false
            }
        }

        //To handle share chat feature enable/disable
        checkShareQnaChatEnabled()
        // Runs on every resume, whether or not this is the last fragment.
        question?.let {
            questionsManager.updateOrInsertQuestion(it.questionId)
        }
    }

    override fun attachPhoto(bitmap: Bitmap, selectedImage: Uri) {
        renderBottomBar()
        qnaImagesViewModel.insertImages(
            contentResolver = requireActivity().contentResolver,
            listOfUris = listOf(selectedImage),
        )
    }

    override fun onDestroyView() {
        questionSubscr?.unsubscribe()
        videoCallSubscr?.unsubscribe()
        premiumServicesJob?.cancel()
        // A dialog still showing when the view goes away would leak its window.
        if (progress?.isShowing == true) progress?.dismiss()
        qnaListAdapter?.onDestroy()
        // Tells the list screen the chat is no longer open.
        if ((previousFragment) is QuestionListFragment)
            (previousFragment as QuestionListFragment).setShowQnaChat(false)
        hideKeyboardFrom(context, view)
        // Cancels coroutines launched in lifecycleScope, together with premiumServicesJob above.
        lifecycleScope.cancel()
        Session.clearListenerForSelectMultipleFiles()
        super.onDestroyView()
        // Cleared after super so nothing holds the destroyed view hierarchy.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The draft is persisted, and super called, only when this fragment is the top one.
        if (isLastFragment()) {
            prefs.setCustomString(prefStringForQNA!!, draftMessage)
            super.onSaveInstanceState(outState)
        }
    }

    fun refreshQnA() {
        refreshQnA(
            progress = progress,
            refreshLayout = binding?.qnaSwipeContainer
        )
    }
}
