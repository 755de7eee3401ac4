package com.zaldator.google.fragment.qna

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zaldator.google.R
import com.zaldator.google.adapter.QnaRecyclerAdapter
import com.zaldator.google.databinding.FragmentQnaChatBinding
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.ICanAttachFiles
import com.zaldator.google.fragment.main.home.UpdateCountForQuestions
import com.zaldator.google.fragment.qna.qnaUtils.CloseImageUploadDialog
import com.zaldator.google.fragment.qna.summary.components.shareSummaryWithCallback
import com.zaldator.google.interfaces.IAttachMultipleImages
import com.zaldator.google.interfaces.ShowSummaryBottomSheet
import com.zaldator.google.model.accountinfo.AccountInfo
import com.zaldator.google.model.question.Message
import com.zaldator.google.model.question.Question
import com.zaldator.google.network.lightStreamer.ps.PremiumService
import com.zaldator.google.network.lightStreamer.ps.PremiumServicesManager
import com.zaldator.google.network.revizely.Experiments
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.service.ScreenshotDetector
import com.zaldator.google.util.KeyboardUtils
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.setStatusBarTheme
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Chat screen for one question, showing typing state, premium service offers, image uploads and
 * summary sharing.
 */
class QnaChatFragment : FragmentExtended(),
    ICanAttachFiles,
    UpdateCountForQuestions,
    ShowSummaryBottomSheet,
    IAttachMultipleImages,
    CloseImageUploadDialog.CloseImageDialogListener {

  var binding: FragmentQnaChatBinding? = null
  var progress: Dialog? = null
  private var prefStringForQNA: String? = null
  private var draftMessage: String? = null
  var isStartImageChoose = false
  private var isStartSharingChat = false
  var question: Question? = null
  private var accountInfo: AccountInfo? = null
  var qnaListAdapter: QnaRecyclerAdapter? = null
  var summaryMessage: String? = null
  var psOfferDialog: PremiumServiceOfferFragment? = null // Track the dialog fragment
  private var premiumServicesJob: Job? = null
  private var relatedQuestionsMessage: ViewGroup? = null

  private var screenshotDetector: ScreenshotDetector? = null

  // Compose toolbar
  private var toolbar: ComposeView? = null
  private var staticFooter: TextView? = null
  private var stillWaitingBanner: ComposeView? = null

  private var isLoadingScreenInitially: Boolean = false
  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.white))

    // Inflated without a parent, so this view is not attached to the screen here.
    relatedQuestionsMessage =
        LayoutInflater.from(context)
            .inflate(R.layout.item_qna_related_questions_message, null) as ViewGroup
    toolbar = view.findViewById(R.id.qnaChatToolbar)
    stillWaitingBanner = view.findViewById(R.id.qnaStillWaitingBanner)
    applyCoordinatorLayoutInsets(view)

    binding?.qnaSwipeContainer?.setOnRefreshListener {
      lifecycleScope.launch {
        refreshQnaChat()
      }
    }
    isLoadingScreenInitially = true

    staticFooter = view.findViewById(R.id.qna_status_message_text)
    // A saved draft replaces the current one only when a value is stored under this key.
    val customString = prefs.getCustomString(prefStringForQNA)
    if (customString != null) {
      draftMessage = customString
    }
    isStartSharingChat = false
    isStartImageChoose = false
    progress = ProgressBarHelper.create(requireActivity())

    accountInfo = prefs.accountInfo

    CrashHandler.log("Show QnA for question: $questionId")
    // log an event: viewing question
    AnalyticsHandler.logDeviceEvent(AnalyticsHandler.DeviceEventAction.questionView, questionId!!, null)
    KeyboardUtils.addKeyboardToggleListener(
        requireActivity(),
        object : KeyboardUtils.SoftKeyboardToggleListener {
          override fun onToggleSoftKeyboard(isVisible: Boolean) {
            // Only opening the keyboard scrolls; closing it leaves the position alone.
            if (isVisible) {
              // Only scroll to bottom if keyboard is opening
              scrollToBottom(binding?.qnaList)
            }
          }
        },
    )
    lifecycleScope.launch {
      // These collectors run only while resumed; they are cancelled on pause and started again on
      // resume.
      repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // Typing state
        launch {
          questionId?.let { qnaId ->
            qnaViewModel.typingIndicatorStateFlow(qnaId).collectLatest { state ->
              disableLoadMessageScreen()
              handleTypingState(state)
            }
          }
        }

        // Q&A screen refresh state
        launch {
          questionId?.let { qnaId ->
            qnaViewModel.questionFlow(qnaId).filterNotNull().collectLatest {
              question = it
              // toBoolean is true only for "true" in any letter case, so any other value marks the
              // chat as not shareable.
              isStartSharingChat = !(question!!.is_sharable.toBoolean())

              // Premium service state is followed only for questions with resource_id "1"; any
              // other value drops that subscription.
              if (it.resource_id == "1") {
                disableLoadMessageScreen()
                binding?.circulearProgressOverlay?.isVisible = false
                subscribeToPremiumServicesManager()

                binding?.customShadowToolbar?.qnaToolbarQuestion?.text = "STILLWAITING"
              } else {
                qnaViewModel.unsubscribePremiumService()
              }
            }
          } ?: run {
            // Without a question id nothing can be observed, so the loading screen stays on.
            enableLoadMessageScreen()
          }
        }
      }
    }

    // Observe the retry message from the ViewModel
    viewLifecycleOwner.lifecycleScope.launch {
      qnaViewModel.retryMessage.collectLatest { message ->
        handleRetryMessage(message)
      }
    }

    renderBottomBar()

    // Screenshot detection for the question summary experiment
    if (prefs.getCustomString(Experiments.QUESTION_SUMMARY_IN_CHAT.experimentId) == Experiments.QUESTION_SUMMARY_IN_CHAT.variationId) {
      // Observe summary state — only activate when summary exists
      viewLifecycleOwner.lifecycleScope.launch {
        // Observed from CREATED onward, so a summary arriving while paused still starts detection.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
          qnaViewModel.summaryState.collectLatest { state ->
            when (state) {
              is SummaryState.Success -> {
                startScreenshotDetection()
              }
              else -> { }
            }
          }
        }
      }

      screenshotDetector = ScreenshotDetector(requireContext(), requireActivity()) {
        AnalyticsHandler.log("qna_screenshot_detected", questionId = questionId)
        // A screenshot shares only a non-empty summary, with "Expert" used when no expert type is
        // known.
        summaryMessage?.takeIf { it.isNotEmpty() }?.let {
          shareSummaryWithCallback(
            context = requireContext(),
            summary = it,
            expertType = question?.primaryCategory?.expertType ?: "Expert"
          )
        }
      }
    }

    collectImageUploadState()

  }

  /**
   * Start screenshot detection when a summary is available.
   */
  private fun startScreenshotDetection() {
    // A Success state alone is not enough; detection starts only once a non-empty summary text
    // exists.
    summaryMessage?.takeIf { it.isNotEmpty() }?.let {
      screenshotDetector?.start()
    }
  }
  private fun collectImageUploadState() {
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        qnaViewModel.imageUploadStateFlow.collectLatest { state ->
          when (state) {
            is ImageUploadState.Loading -> {
              // getString needs an attached context, so the state is ignored once the fragment is
              // detached.
              if (isAdded) {
                disableLoadMessageScreen()
                binding?.customShadowToolbar?.qnaToolbarQuestion?.text =
                    getString(R.string.uploading_media)
              }
            }

            is ImageUploadState.Success -> {
              if (isAdded) {
                binding?.customShadowToolbar?.qnaToolbarQuestion?.text = getShortQuestion(question!!.question)
              }
            }

            is ImageUploadState.Error -> {
              disableLoadMessageScreen()
              Toast.makeText(context, state.message, Toast.LENGTH_SHORT).show()
              binding?.customShadowToolbar?.qnaToolbarQuestion?.text = getShortQuestion(question!!.question)
            }

            else -> {
              disableLoadMessageScreen()
              binding?.customShadowToolbar?.qnaToolbarQuestion?.text = getShortQuestion(question!!.question)
            }
          }
        }
      }
    }
  }
  /** Collects the premium services state unless a collection is already active */
  private fun subscribeToPremiumServicesManager() {
    // The question flow can emit many times with resource_id "1", so an active collector is kept
    // and reused rather than stacking a second one on the same state.
    if (premiumServicesJob?.isActive == true) return
    // Runs in the view's scope, so the collection ends when the view is destroyed and a new view
    // can start it again.
    premiumServicesJob = viewLifecycleOwner.lifecycleScope.launch {
      questionId?.let { qnaId ->
        PremiumServicesManager.getInstance().premiumServicesState
            .collectLatest {
              // Only STILLWAITING with a positive timeout goes through the offer checks; every
              // other state always reaches the UI update below.
              if (it.status == PremiumServiceStatuses.STILLWAITING &&
              it.stillwaitingTimeOut != null && it.stillwaitingTimeOut > 0
              ) {
                // STILLWAITING status: check whether a PS offer flow is already in progress
                val prefix = "PS_last_complete_"
                val transaction = prefs.psTransaction

                // While this question's offer is being created or cancelled, the flow fragment
                // handles updates, so the chat UI is left untouched here.
                if (transaction != null && (transaction.questionId == qnaId) &&
                    (transaction.currentFlow == PSFlow.CreatingOffer ||
                        transaction.currentFlow == PSFlow.CancelOffer)
                ) {
                  // Do nothing - the flow fragment is responsible for handling updates
                  return@collectLatest
                }

                // If not in PS flow - can check for last complete flow status
                prefs.getCustomString("$prefix${qnaId}")?.let { stringResult ->
                  try {
                    // valueOf throws on a stored name that matches no PSFlow; the catch lets that
                    // case fall through to the normal UI update.
                    val psFlow = PSFlow.valueOf(stringResult)
                    if (psFlow == PSFlow.CreatedOffer) {
                      // If already create offer before - ignore new STILLWAITING status
                      return@collectLatest
                    }
                  } catch (_: Throwable) {
                    // Do nothing
                  }
                }
              }
              // Update Q&A screen UI each time PS offer / status changed
              handlePremiumServicesState(it)
              updatePSOfferStatus(it.currentPS)
            }
      }
    }
  }

  fun updatePSOfferStatus(premiumService: PremiumService) {
    qnaViewModel.currentPremiumService = premiumService

    val psMessage =
        Message().apply {
          type = "premiums_service_status"
          posted = premiumService.posted?.toLong()
          // The id depends only on posted, so a later state with the same posted value replaces
          // the existing status row instead of adding another.
          messageId = "ps" + premiumService.posted
          questionId = this@QnaChatFragment.questionId
        }

    // The row is placed by its posted time; a missing time counts as 0.
    val insertPos = qnaListAdapter?.findInsertionIndex(psMessage.posted ?: 0) ?: 0

    qnaListAdapter?.updateItemOrAdd(
        selector = { it.messageId == psMessage.messageId },
        item = psMessage,
        addPosition = insertPos,
    )
    // Scrolling after a 100 ms delay gives the list time to apply the insert or update first.
    binding?.qnaList?.postDelayed(
        {
          scrollToBottom(binding?.qnaList)
        },
        100,
    )
  }

}
