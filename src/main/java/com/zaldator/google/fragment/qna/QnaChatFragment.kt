/*
 * Shows one question's chat thread and drives everything the user can do in it: reading and
 * marking messages, sending text and image messages, retrying failed ones, premium service offers
 * with card payment, phone and video call status, the summary experiment, and sharing the chat as
 * a PDF or an open image as a JPEG. Data enters through questionsManager, whose collector reacts
 * to a loaded question. refreshQnA then zips the expert profile with the phone call status, and
 * refreshQnAOnLoaded marks messages read, builds or updates the adapter through createAdapter and
 * redraws the toolbar, rate button, footer and send bar through updateWidgets. The fragment's
 * fields question, expertProfile, phoneCallRequest, questionStatus and qnaListAdapter are shared
 * by all these steps. createAdapter expects questionStatus and accountInfo to be set, so it is
 * reached only after a successful zip. Sends are serialised by messageSendingFromUserInProgress,
 * which is Compose state so the bottom bar follows it.
 */
package com.zaldator.google.fragment.qna

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zaldator.google.JAplication
import com.zaldator.google.R
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.adapter.QnaRecyclerAdapter
import com.zaldator.google.databinding.FragmentQnaChatBinding
import com.zaldator.google.db.messages.MessageDbHelper
import com.zaldator.google.db.messages.MessagesRepo
import com.zaldator.google.db.question.QuestionsRepo
import com.zaldator.google.domain.experts.IExpertManager
import com.zaldator.google.domain.gtm.IGTMManager
import com.zaldator.google.domain.questions.QuestionsManager
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.ICanAttachFiles
import com.zaldator.google.fragment.debug.QnaChatDebugUtils
import com.zaldator.google.fragment.expert.ExpertProfileFragment
import com.zaldator.google.fragment.main.HtmlContentFragment
import com.zaldator.google.fragment.main.chatbot.components.QnaToolbar
import com.zaldator.google.fragment.main.home.QuestionData
import com.zaldator.google.fragment.main.home.UpdateCountForQuestions
import com.zaldator.google.fragment.main.inbox.QuestionsListViewModel
import com.zaldator.google.fragment.main.inbox.QuestionListFragment
import com.zaldator.google.fragment.qna.composeComponent.QnaBottomBarUI
import com.zaldator.google.fragment.qna.psOffer.PremiumServiceState
import com.zaldator.google.fragment.qna.composeComponent.StatusTextView
import com.zaldator.google.fragment.qna.composeComponent.StillWaitingBanner
import com.zaldator.google.fragment.qna.qnaUtils.CloseImageUploadDialog
import com.zaldator.google.fragment.qna.qnaUtils.MessageState
import com.zaldator.google.fragment.qna.qnaUtils.QnaImageMapping
import com.zaldator.google.fragment.qna.qnaUtils.QnaImagesModel
import com.zaldator.google.fragment.qna.summary.SummaryMessage
import com.zaldator.google.fragment.qna.summary.components.AskShowSummaryBottomSheet
import com.zaldator.google.fragment.qna.summary.components.shareSummaryWithCallback
import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsFragment
import com.zaldator.google.interfaces.IAttachMultipleImages
import com.zaldator.google.interfaces.Session
import com.zaldator.google.interfaces.ShowSummaryBottomSheet
import com.zaldator.google.model.CreditCard
import com.zaldator.google.model.accountinfo.AccountInfo
import com.zaldator.google.model.accountinfo.CreditCardPaymentSource
import com.zaldator.google.model.accountinfo.PaymentSource
import com.zaldator.google.model.expert.ExpertCategoryProfile
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.question.Attachment
import com.zaldator.google.model.question.Message
import com.zaldator.google.model.question.PhoneCallRequest
import com.zaldator.google.model.question.PhoneCallService
import com.zaldator.google.model.question.Question
import com.zaldator.google.network.ErrorHandler
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.jate.IJateNetworkProvider
import com.zaldator.google.network.lightStreamer.ps.PremiumService
import com.zaldator.google.network.lightStreamer.ps.PremiumServicesManager
import com.zaldator.google.network.request.MessageRequest
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.network.response.QuestionStatus
import com.zaldator.google.network.response.ResponseSuccess
import com.zaldator.google.network.revizely.Experiments
import com.zaldator.google.network.videocalls.IMySecureComProvider
import com.zaldator.google.network.videocalls.VideoCallStatus
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.AnalyticsHandler.DeviceEventAction
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.service.ScreenshotDetector
import com.zaldator.google.util.BuildTypeHelper
import com.zaldator.google.util.KeyboardUtils
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.PdfHelper
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.PushNotificationsHelper
import com.zaldator.google.util.RxJavaExtensions
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.UiThreadUtils
import com.zaldator.google.util.checkInternetConnectionAsync
import com.zaldator.google.util.chooseMultiplePhotoWithPermissions
import com.zaldator.google.util.hideKeyboard
import com.zaldator.google.util.isNetworkAvailable
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.util.setStatusBarTheme
import com.zaldator.google.util.uiUtil.ViewTooltip
import com.zaldator.google.view.RequestPhoneCallBar
import com.zaldator.google.view.paymentForm.EditCreditCardFragment
import com.zaldator.google.view.paymentForm.IPaymentCCForm
import com.zaldator.google.view.paymentForm.PaymentCreditCardFragment
import dagger.android.support.AndroidSupportInjection
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class QnaChatFragment : FragmentExtended(), ICanAttachFiles, UpdateCountForQuestions,
    ShowSummaryBottomSheet, IAttachMultipleImages, CloseImageUploadDialog.CloseImageDialogListener {

    /**
     * Opens a tapped chat image full screen. The drawable must be a BitmapDrawable, since the cast
     * fails for any other type. The bitmap is kept in imageBitmap so shareQnaChatImage can write
     * it out later. A WEBP copy at quality 25 becomes the byte array handed to
     * QnaChatImageFragment. isShowQnaImage is set so that sharing sends this image instead of a
     * PDF and onResume skips its reload.
     */
    var imageOnClick: (drawable: Drawable) -> Unit = {
        imageBitmap = (it as BitmapDrawable).bitmap
        val stream = ByteArrayOutputStream()
        imageBitmap?.compress(Bitmap.CompressFormat.WEBP, 25, stream)
        val byteArray = stream.toByteArray()
        isShowQnaImage = true
        NavigationUtil.showFragmentOnTop(
            this, QnaChatImageFragment.newInstance(byteArray),
            R.id.fragment_container
        )
    }
    /**
     * While true, shareContentOfQnaChat shares imageBitmap as a JPEG, and onResume does not call
     * refreshQnA.
     */
    var isShowQnaImage = false

    companion object {

        /**
         * Bundle key for the question id. It is read back in onCreate and used for the draft key,
         * the analytics events and every server call.
         */
        private const val ARG_QUESTION_ID = "question_id"

        /**
         * Bundle keys written by the two factories. Only REQUEST_SUMMARY is read back in onCreate,
         * into shouldRequestSummary.
         */
        private const val REQUEST_SUMMARY = "request_summary"
        private const val SHOW_SUMMARY = "show_summary"
        /**
         * Message type of the premium service status row. It is the same text that
         * updatePSOfferStatus writes as a literal.
         */
        const val PREMIUM_SERVICE_STATUS = "premiums_service_status"
        /**
         * Message type of the summary row. Rows of this type are matched by it when updated, and
         * kept when the video call branches rebuild the list.
         */
        const val PEARL_SUMMARY_MESSAGE = "pearl_summary_message"
        /**
         * Feedback above this level also accepts the answer in sendFeedback: a level of 3 accepts
         * and then posts, while a level of 2 only posts the feedback.
         */
        private const val SUCCESS_RATE_LEVEL = 2
        /**
         * Upper bound on images handed to the images view model per pick. For example, with 13
         * picked, onFilesSelected passes the first 10 and shows a warning.
         */
        const val MAX_IMAGE_COUNT = 10
        /**
         * Prefix of the per-question draft key. For question id "q1", onCreate builds
         * "draft_qna_question_message_q1".
         */
        private const val DRAFT_QNA_QUESTION_TEXT = "draft_qna_question_message"

        /**
         * Matches the literal text "File attached (" followed by exactly seven uppercase letters
         * or digits and ")".
         */
        val fileAttachedRegex = "File attached \\([A-Z0-9]{7}\\)".toRegex()

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            questionId: String?, shouldRequestSummary: Boolean = false
        ) = QnaChatFragment().apply {
            // The id may be null. In that case onViewCreated never asks for a question and shows
            // the loading dialog instead.
            arguments = bundleOf(
                ARG_QUESTION_ID to questionId,
                REQUEST_SUMMARY to shouldRequestSummary
            )
        }

        /**
         * Bundle key for the push-notification flag set by the second factory.
         */
        private const val ARG_IS_PN = "is_from_pn"

        /**
         * Reached only with a third argument, because a Kotlin call with an id and one Boolean
         * resolves to the factory above. The summary flag is stored under SHOW_SUMMARY, not
         * REQUEST_SUMMARY.
         */
        @JvmStatic
        fun newInstance(
            questionId: String?,
            showSummary: Boolean = false,
            isTriggeredFromPushNotification: Boolean
        ) = QnaChatFragment().apply {
            // These arguments are read in onCreate like those of the first factory. Only the
            // question id is shared between the two bundles.
            arguments = bundleOf(
                ARG_QUESTION_ID to questionId,
                SHOW_SUMMARY to showSummary,
                ARG_IS_PN to isTriggeredFromPushNotification
            )
        }
    }

    @Inject
    lateinit var qnaViewModel: QnaViewModel

    @Inject
    lateinit var questionsRepo: QuestionsRepo

    @Inject
    lateinit var questionsManager: QuestionsManager

    @Inject
    lateinit var gtmManager: IGTMManager

    @Inject
    lateinit var expertManager: IExpertManager

    @Inject
    lateinit var prefs: IPrefs

    @Inject
    lateinit var qnaImagesViewModel: QnaImagesViewModel

    @Inject
    lateinit var questionsListViewModel: QuestionsListViewModel

    @Inject
    lateinit var networkProvider: INetworkProvider

    @Inject
    lateinit var jateNetworkProvider: IJateNetworkProvider

    @Inject
    lateinit var mySecureComProvider: IMySecureComProvider

    /**
     * Set in onCreateView and cleared at the very end of onDestroyView. Most uses go through ?. so
     * that callbacks arriving without a view do nothing.
     */
    internal var binding: FragmentQnaChatBinding? = null

    /**
     * Created in onViewCreated. It serves both as the loading screen (enableLoadMessageScreen) and
     * as the busy indicator for sends, payments and video room access.
     */
    internal var progress: Dialog? = null
    /**
     * Built on the first createAdapter call and then reused: later refreshes call updateValues and
     * setUpdatedData instead of building a new one.
     */
    internal var qnaListAdapter: QnaRecyclerAdapter? = null
    /**
     * Null until a question is loaded. refreshQnA and refreshQnaChat return early while it is
     * null.
     */
    internal var question: Question? = null
    /**
     * Filled by the zip in refreshQnA. It stays null while the question has no expert id, which
     * switches the toolbar to its expert-type form and shows the still-waiting banner.
     */
    internal var expertProfile: ExpertProfile? = null
    /**
     * Text of the current summary. Screenshot detection starts only while it is non-empty, and a
     * screenshot shares this text.
     */
    internal var summaryMessage: String? = null

    /**
     * Read from the arguments in onCreate. The private setter keeps other classes from changing
     * which question is shown.
     */
    var questionId: String? = null
        private set
    /**
     * When true, each successful load asks the view model to create a summary. Otherwise the load
     * only checks for saved summaries.
     */
    private var shouldRequestSummary = false

    private var readRelatedQuestions: TextView? = null
    private var staticFooter: TextView? = null
    private var dynamicFooter: ViewGroup? = null
    private var relatedQuestionsMessage: ViewGroup? = null

    /**
     * The account from prefs. It is needed non-null by createAdapter and by the card payment
     * dialog, and is re-read when a payment source changes.
     */
    private var accountInfo: AccountInfo? = null
    /**
     * The first data set given to the adapter: the question row followed by the question's
     * messages.
     */
    private var allMessageList: ArrayList<Message>? = null
    /**
     * Per-question preference key holding the unsent draft. It stays null when the fragment has no
     * arguments.
     */
    private var prefStringForQNA: String? = null
    /**
     * Text last entered in the bottom bar. It becomes the bar's initial text on redraw and is
     * saved under prefStringForQNA on back or on saving state.
     */
    private var draftMessage: String? = null
    /**
     * Video room id taken from the last room status response. openVideoRoom uses it to ask for an
     * access token.
     */
    private var roomId: String? = null
    /**
     * Subscriptions for the card save, message posts and the video room calls. questionSubscr and
     * videoCallSubscr are unsubscribed in onDestroyView.
     */
    private var subscription: Subscription? = null
    private var questionSubscr: Subscription? = null
    private var videoCallSubscr: Subscription? = null
    /**
     * The card payment form currently shown. setPaymentSource writes a card number into it, so
     * that form must have been shown first.
     */
    private var ccPaymentForm: IPaymentCCForm? = null
    /**
     * Null means no call was requested for this question. It feeds the phone button rule, the view
     * model's isPhoneCallRequested and the status footer.
     */
    private var phoneCallRequest: PhoneCallRequest? = null

    //Check if image is being selected
    var isStartImageChoose = false

    /**
     * The bitmap of the last image opened full screen. shareQnaChatImage compresses it to a file.
     */
    private var imageBitmap: Bitmap? = null
    /**
     * Single attached image for the next text message. Both fields are cleared as soon as a send
     * or retry starts.
     */
    private var attachedImageBitmap: Bitmap? = null
    private var attachedImageURI: Uri? = null

    /**
     * True once the expert has replied. The toolbar shows the share action only then.
     */
    private var isShareButtonEnabled: Boolean = false

    /**
     * Built from the question inside the refreshQnA zip. createAdapter and updateWidgets need it
     * non-null.
     */
    private var questionStatus: QuestionStatus? = null
    internal var isTriggeredFromPushNotification = false
    /**
     * Captured in onCreateView. If it is the question list, that list is told in onDestroyView
     * that the chat is closed.
     */
    private var previousFragment: Fragment? = null

    //sharing chat
    private var isStartSharingChat = false

    /**
     * Created on every onAppear and removed on onDisappear, so only a visible chat intercepts back
     * presses.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Created only in the summary experiment's variation. Outside it, the start and stop calls do
     * nothing.
     */
    private var screenshotDetector: ScreenshotDetector? = null

    @Inject
    lateinit var messagesRepo: MessagesRepo

    private var showEndChat: Boolean = false

    /**
     * The edit dialog shown most recently. Scanned card data is filled into it.
     */
    private var editCreditCardFragment: EditCreditCardFragment? = null

    internal var psOfferDialog: PremiumServiceOfferFragment? = null // Track the dialog fragment
    /**
     * Collector of the premium service answer state. It is replaced each time a new offer dialog
     * is shown.
     */
    private var psOfferStateJob: Job? = null

    /**
     * Compose state behind the send flag. Because renderBottomBar reads it inside setContent, the
     * bottom bar recomposes whenever a send starts or ends.
     */
    private val messageSendingFromUserInProgressState = mutableStateOf(false)
    /**
     * Guards sendMessage, retrySendMessage and sendImagesMessage so only one post runs at a time.
     * Each success and failure path sets it back to false.
     */
    private var messageSendingFromUserInProgress: Boolean
        get() = messageSendingFromUserInProgressState.value
        set(value) {
            messageSendingFromUserInProgressState.value = value
        }

    /**
     * Random ids, as strings, of the messages whose retry is in flight. A second tap on the same
     * failed bubble returns early until the post finishes either way.
     */
    private val messagesBeingRetried = LinkedHashSet<String>()

    /**
     * Shown only while no expert profile is known (see updateQnaToolbar).
     */
    private var stillWaitingBanner: ComposeView? = null

    //Show summary bottom sheet
    var showSummaryBottomSheet = mutableStateOf(false)

    //Show instant answer bottom sheet
    private var showInstantAnswerBottomSheet = mutableStateOf(false)

    /**
     * While true, the footer holds the video call invite: related-question removal and the phone
     * call footer are skipped, and refreshQnAOnLoaded rebuilds the list only when the last message
     * is not a customer response.
     */
    private var videoCallInProgress = false
    /**
     * The phone call tooltip, closed whenever the screen is hidden, a sheet opens or a toolbar
     * action is tapped.
     */
    private var viewToolTip: ViewTooltip.TooltipView? = null
    /**
     * Join button in the video invite footer. It is disabled while joining and re-enabled in
     * onAppear.
     */
    private var btnJoinVideoCall: Button? = null
    /**
     * The premium services collection. It is kept so subscribeToPremiumServicesManager can tell if
     * it is already running.
     */
    private var premiumServicesJob: Job? = null

    /**
     * Only the first load shows the progress dialog. The flag is cleared after that load finishes,
     * whether it succeeds or fails.
     */
    private var isLoadingScreenInitially = true

    /**
     * Compose host of the toolbar, redrawn by updateQnaToolbar.
     */
    private var toolbar: ComposeView? = null

    /**
     * Reads the arguments and prepares the phone call service before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so that every @Inject field is set before the code below and the
        // later callbacks read them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Without arguments, questionId and prefStringForQNA stay null and the phone call service
        // is not set up.
        val arguments = arguments ?: return
        questionId = arguments.getString(ARG_QUESTION_ID, null)
        shouldRequestSummary = arguments.getBoolean(REQUEST_SUMMARY, false)
        // Example: questionId "q1" gives "draft_qna_question_message_q1". A null id gives the same
        // prefix followed by "null".
        prefStringForQNA = String.format("%s_%s", DRAFT_QNA_QUESTION_TEXT, questionId)
        // The providers and prefs are handed to PhoneCallService here, before refreshQnA and
        // requestPhoneCall call into it.
        PhoneCallService.setup(
            networkProvider,
            jateNetworkProvider,
            mySecureComProvider,
            prefs
        )
    }

    /**
     * The layout is inflated with the fragment's own inflater and not attached to the container,
     * as the fragment manager adds it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentQnaChatBinding.inflate(layoutInflater)

        previousFragment = getPreviousFragment()

        // Registers this fragment so that openShowSummaryBottomSheet is called on it.
        Session.setListenerForShowSummaryBottomSheet(this)
        return binding?.root
    }

    /**
     * Wires the whole screen: toolbar and banner hosts, insets, pull to refresh, draft restore,
     * question collection, retry handling, the bottom bar, the summary experiment and image upload
     * state.
     */
    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.white))

        // Inflated with no parent, so its layout params come from the list it is later added to.
        relatedQuestionsMessage =
                LayoutInflater.from(context)
                        .inflate(R.layout.item_qna_related_questions_message, null) as ViewGroup
        toolbar = view.findViewById(R.id.qnaChatToolbar)
        stillWaitingBanner = view.findViewById(R.id.qnaStillWaitingBanner)
        // The keyboard and system bar insets are turned into padding on this root (see
        // applyCoordinatorLayoutInsets).
        applyCoordinatorLayoutInsets(view)

        // Pull to refresh runs refreshQnaChat in a coroutine, which asks for the question again.
        binding?.qnaSwipeContainer?.setOnRefreshListener {
            lifecycleScope.launch {
                refreshQnaChat()
            }
        }
        isLoadingScreenInitially = true

        // The static footer view is only hidden by setupStatusMessage. The status text itself goes
        // into dynamic footers.
        staticFooter = view.findViewById(R.id.qna_status_message_text)
        // A saved draft for this question becomes the bottom bar's initial text.
        val customString = prefs.getCustomString(prefStringForQNA)
        if (customString != null) {
            draftMessage = customString
        }
        // Both flags start cleared, so the first onResume is not treated as a return from sharing
        // or image choosing.
        isStartSharingChat = false
        isStartImageChoose = false
        // The dialog is bound to the activity and reused by every loading and busy state of the
        // screen.
        progress = ProgressBarHelper.create(requireActivity())

        accountInfo = prefs.accountInfo

        // The view event below requires questionId to be non-null.
        CrashHandler.log("Show QnA for question: $questionId")
        // log an event: viewing question
        AnalyticsHandler.logDeviceEvent(AnalyticsHandler.DeviceEventAction.questionView, questionId!!, null)
        // Opening the keyboard shrinks the list, so it is scrolled to keep the latest message in
        // view. Closing the keyboard leaves the position alone.
        KeyboardUtils.addKeyboardToggleListener(
                requireActivity(),
                object : KeyboardUtils.SoftKeyboardToggleListener {
                    override fun onToggleSoftKeyboard(isVisible: Boolean) {
                        if (isVisible) {
                            // Only scroll to bottom if keyboard is opening
                            scrollToBottom(binding?.qnaList)
                        }
                    }
                },
        )
        // The block restarts on each resume and is cancelled on pause, so every return to the
        // screen subscribes again and asks for a fresh copy of the question.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Q&A screen refresh state
                launch {
                    questionId?.let { qnaId ->
                        // The questions manager publishes each loaded question; the collector keeps
                        // the one with this id and refreshes the screen. It subscribes before the
                        // load is asked for, so the first result is not missed.
                        launch(start = CoroutineStart.UNDISPATCHED) {
                            questionsManager.singleQuestionUpdate.collect(ResultCollector(this@QnaChatFragment))
                        }
                        // Asks the manager to load or refresh this question. The result comes back
                        // through the collector started above.
                        questionsManager.updateOrInsertQuestion(qnaId)
                    } ?: run {
                        // With no question id nothing will load, so the loading dialog is simply
                        // shown.
                        enableLoadMessageScreen()
                    }
                }
            }
        }

        // Observe the retry message from the ViewModel
        viewLifecycleOwner.lifecycleScope.launch {
            // Each retry, delete or cancel choice from a failed bubble's sheet is acted on in
            // handleRetryMessage, which resets the flow to Cancel afterwards.
            qnaViewModel.retryMessage.collectLatest { message ->
                handleRetryMessage(message)
            }
        }

        // The first draw of the bottom bar uses the restored draft and no attached image.
        renderBottomBar()

        // Screenshot detection for the question summary experiment
        if (prefs.getCustomString(Experiments.QUESTION_SUMMARY_IN_CHAT.experimentId) == Experiments.QUESTION_SUMMARY_IN_CHAT.variationId) {
            // Observe summary state — only activate when summary exists
            viewLifecycleOwner.lifecycleScope.launch {
                // Bound to the view lifecycle at CREATED, so summary updates keep arriving while
                // the chat is paused, for example behind a sheet, and stop once the view is
                // destroyed.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    qnaViewModel.summaryState.collectLatest { state ->
                        // The summary row shows the state's message: loading, the summary or the error.
                        state.summaryMessage?.let { summaryRow ->
                            qnaListAdapter?.updateItemOrAdd({ it.type == PEARL_SUMMARY_MESSAGE }, summaryRow, state.adapterPosition)
                        }
                        // A summary exists once the view state holds a summary message with text.
                        when (val summary = state.summaryMessage?.summaryMessage?.message) {
                            // No summary text yet: the row may show loading or an error, and
                            // detection stays off.
                            null -> { }
                            else -> {
                                // The latest text replaces the old one, so a screenshot always
                                // shares the newest summary.
                                summaryMessage = summary
                                startScreenshotDetection()
                            }
                        }
                    }
                }
            }

            // On each screenshot the event is logged, and when a summary text exists the share
            // flow is opened with it. The category's expert type is used, or "Expert" when none is
            // known.
            screenshotDetector = ScreenshotDetector(requireContext(), requireActivity()) {
                AnalyticsHandler.log("qna_screenshot_detected", questionId = questionId)
                summaryMessage?.takeIf { it.isNotEmpty() }?.let {
                    shareSummaryWithCallback(
                        context = requireContext(),
                        summaryText = it,
                        expertType = question?.primaryCategory?.expertType ?: "Expert"
                    )
                }
            }
        }

        // Started last, so the image collectors run alongside the question flow for as long as the
        // view exists.
        collectImageUploadState()

    }

    /**
      * Start screenshot detection when a summary is available.
      */
    private fun startScreenshotDetection() {
        // Starts the detector only when both it and a non-empty summary exist. It is called both
        // when a summary arrives and on every onAppear after onDisappear stopped it.
        summaryMessage?.takeIf { it.isNotEmpty() }?.let {
            screenshotDetector?.start()
        }
    }
    /**
     * Follows the image upload state for as long as the view exists and maps it onto the loading
     * dialog.
     */
    private fun collectImageUploadState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The temporary image message and the posting of the uploaded images
                launchImageCollectors(this@QnaChatFragment)
                // Loading shows nothing extra here. It only dismisses the dialog, as do Error and
                // any other state, so the image row carries its own progress. Success leaves the
                // dialog as it is.
                qnaImagesViewModel.imageState.collectLatest { state ->
                    when (state) {
                        is QnaImagesState.Loading -> {
                            // The state is ignored once the fragment is detached.
                            if (isAdded) {
                                disableLoadMessageScreen()
                            }
                        }

                        is QnaImagesState.Success -> { }

                        is QnaImagesState.Error -> {
                            // An upload error dismisses the dialog and shows the view model's
                            // message as a toast.
                            disableLoadMessageScreen()
                            Toast.makeText(context, state.message, Toast.LENGTH_SHORT).show()
                        }

                        else -> {
                            disableLoadMessageScreen()
                        }
                    }
                }
            }
        }
    }
    /** Collects the premium services state unless a collection is already active */
    private fun subscribeToPremiumServicesManager() {
        // The check stops a second collector when createAdapter runs again on every refresh. The
        // job is cancelled in onDestroyView.
        if (premiumServicesJob?.isActive == true) return
        premiumServicesJob = viewLifecycleOwner.lifecycleScope.launch {
            // With no question id the coroutine ends at once and the job becomes inactive, so a
            // later call tries again.
            questionId?.let { qnaId ->
                PremiumServicesManager.instance.premiumServicesState
                        .collectLatest {
                            // The manager's state maps each question id to its services; the
                            // handler acts on this question's latest one.
                            // Update Q&A screen UI each time PS offer / status changed
                            handlePremiumServicesState(qnaId, it)
                        }
            }
        }
    }

    /**
     * Puts or updates the premium service status row and records the service as current, so
     * createAdapter can restore the row after each list rebuild.
     */
    fun updatePSOfferStatus(premiumService: PremiumService) {
        qnaViewModel.currentPremiumService = premiumService

        val psMessage =
                Message().apply {
                    // The same type text as PREMIUM_SERVICE_STATUS, which the adapter uses to draw
                    // the status row.
                    type = "premiums_service_status"
                    posted = premiumService.posted?.toLong()
                    // The id comes from the posting time, so a service posted at 42 becomes
                    // "ps42". Repeated updates of that service then replace one row instead of
                    // adding new ones.
                    messageId = "ps" + premiumService.posted
                    questionId = this@QnaChatFragment.questionId
                }

        // A service without a posting time is placed as if posted at 0. Without an adapter, index
        // 0 is used.
        val insertPos = qnaListAdapter?.findInsertionIndex(psMessage.posted ?: 0) ?: 0

        qnaListAdapter?.updateItemOrAdd(
                { it.messageId == psMessage.messageId },
                psMessage,
                insertPos,
        )
        // The 100 ms delay gives the list time to lay out the changed row before scrolling to the
        // end.
        binding?.qnaList?.postDelayed(
                {
                    scrollToBottom(binding?.qnaList)
                },
                100,
        )
    }

    /**
     * Called once a new payment source is saved. The form must have been shown first, because of
     * the !!, and the account is re-read so it carries the new source.
     */
    fun setPaymentSource(paymentSource: PaymentSource) {
        accountInfo = prefs.accountInfo
        ccPaymentForm!!.setCardNumber(paymentSource.creditCardPaymentSource.cardNumber)
    }

    /**
     * Shows the offer dialog once per offer and starts collecting the answer state it produces.
     */
    internal fun showPremiumServiceOfferDialog(premiumService: PremiumService) {
        // The dialog field is set below and cleared once the offer is answered, so repeated calls
        // for a shown offer do nothing and a later offer gets its own dialog and state collector.
        if (psOfferDialog == null) {
            // Collection is tied to the view lifecycle, so it is cancelled when the view is
            // destroyed. collectLatest drops handling of a previous state when a newer one
            // arrives. The state it starts with is the last offer's answer, so it is skipped.
            psOfferStateJob?.cancel()
            psOfferStateJob = viewLifecycleOwner.lifecycleScope.launch {
                qnaViewModel.premiumServiceState.drop(1).collectLatest { state ->
                    this@QnaChatFragment.collectPremiumService(
                        requireContext(),
                        premiumService,
                        state
                    )
                }
            }

            // The dialog gets the expert's photo, name and category and the service's name, price
            // and description. Missing values become empty text, or "Expert" for the name.
            val newDialog = PremiumServiceOfferFragment()
            val args = Bundle().apply {
                putString("arg_expert_avatar", expertProfile?.defaultPhoto?.photoUri ?: "")
                putString("arg_expert_name", expertProfile?.username ?: "Expert")
                putString("arg_expert_position", qnaListAdapter?.categoryProfile?.categoryName ?: "")
                putString("arg_service_title", premiumService.upsell?.serviceName ?: "")
                putString("arg_service_price", premiumService.upsell?.servicePrice ?: "")
                putString(
                    "arg_service_description",
                    premiumService.upsell?.serviceDescription ?: ""
                )
            }
            newDialog.arguments = args
            // Accepting and declining both need questionId, log a tap and show the progress dialog
            // until the answer state arrives in collectPremiumService.
            newDialog.onAccept = {
                AnalyticsHandler.log("qna_ps_offer_accept_tap", questionId = questionId)
                qnaViewModel.acceptPremiumService(questionId!!)
                progress?.show()
            }
            newDialog.onDecline = {
                AnalyticsHandler.log("qna_ps_offer_decline_tap", questionId = questionId)
                qnaViewModel.rejectPremiumService(questionId!!)
                progress?.show()
            }

            psOfferDialog = newDialog
            newDialog.show(requireActivity().supportFragmentManager, "PremiumServiceOfferFragment")
        }
    }

    /**
     * Opens the card payment form for a premium service. Without account info the assertion fails
     * and nothing is shown.
     */
    internal fun showPaymentCreditCardDialog(premiumServicePrice: String?) {
        if (!CrashHandler.assertCondition(
                accountInfo != null,
                "Account Info not found"
            )
        ) return

        AnalyticsHandler.log("qna_ps_cc_popup_display", questionId = questionId)
        // A missing price is passed as empty text.
        ccPaymentForm = PaymentCreditCardFragment.newInstance(
            accountInfo!!,
            true,
            premiumServicePrice ?: ""
        )
        (ccPaymentForm as PaymentCreditCardFragment).setListener(
            makePaymentCreditCardViewListener(
                ccPaymentForm as DialogFragment
            )
        )
        (ccPaymentForm as DialogFragment).show(
            requireActivity().supportFragmentManager,
            "PaymentCreditCardFragment"
        )
    }

    /**
     * Cancel only closes the form. Submit accepts the premium service and closes it. Choosing a
     * card opens the edit dialog with no card filled in.
     */
    private fun makePaymentCreditCardViewListener(dialogFragment: DialogFragment) =
        object : IPaymentCCForm.CallbackListener {
            override fun onCancel() {
                AnalyticsHandler.log("qna_ps_cc_popup_close", questionId = questionId)
                dialogFragment.dismiss()
            }

            override fun onSubmit() {
                AnalyticsHandler.log("qna_ps_cc_popup_submit", questionId = questionId)
                qnaViewModel.acceptPremiumService(questionId!!)
                dialogFragment.dismiss()
            }

            override fun onChooseCreditCard() {
                showEditCreditCardDialog(null)
            }
        }

    /**
     * The dialog is remembered so that a scan result can be written into it later.
     */
    private fun showEditCreditCardDialog(creditCardPaymentSource: CreditCardPaymentSource?) {
        val editCreditCardFragment = EditCreditCardFragment.newInstance(creditCardPaymentSource)
        this.editCreditCardFragment = editCreditCardFragment
        editCreditCardFragment.setListener(makeEditCreditCardViewListener(editCreditCardFragment))
        editCreditCardFragment.show(
            requireActivity().supportFragmentManager,
            "EditCreditCardFragment"
        )
    }

    /**
     * The card dialog's callbacks go to CreditCardCallbackListener, which holds both the dialog
     * and this fragment.
     */
    private fun makeEditCreditCardViewListener(editCreditCardFragment: EditCreditCardFragment) =
        CreditCardCallbackListener(editCreditCardFragment, this)

    /**
     * Saves the card from the edit dialog as the account's payment source and hands the saved
     * source to the callback.
     */
    internal fun saveCreditCard(
        editCreditCardFragment: EditCreditCardFragment,
        callback: Action1<PaymentSource>
    ) {
        progress?.show()

        // The call and the map step run on the io scheduler, and the result and error handlers run
        // on the main thread.
        subscription = RxJavaExtensions.safeSubscribe(
            networkProvider.setPaymentSource(
                prefs.accountInfo!!.id, editCreditCardFragment.toPaymentSource()
            )
                .map { newPaymentSource ->
                    val isNew = prefs.accountInfo!!.paymentSourcesCount == 0
                    AnalyticsHandler.log(
                        if (isNew) "add_credit_card" else "edit_credit_card", mapOf(
                            "vendor" to newPaymentSource.creditCardPaymentSource.vendor
                        )
                    )
                    // The saved account keeps exactly one payment source, the new one, and its
                    // count is set to 1.
                    prefs.accountInfo = prefs.accountInfo!!.apply {
                        paymentSources = listOf(newPaymentSource)
                        paymentSourcesCount = 1
                    }
                    newPaymentSource
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
            { ps ->
                dismissProgress()
                callback.call(ps)
            },
            { throwable ->
                val error = ApiResponseError.fromException(throwable)
                // Errors that parse as API errors log their code and message, and others log
                // "not_http_error". Either way the warning is shown on the edit dialog's view, so
                // it stays visible above the dialog.
                if (error != null) {
                    AnalyticsHandler.log(
                        "save_credit_card_fail",
                        mapOf("error_code" to error.errorCode, "error" to error.message)
                    )
                } else {
                    AnalyticsHandler.log(
                        "save_credit_card_fail",
                        mapOf("error" to "not_http_error")
                    )
                }
                dismissProgress()
                SnackbarUtil.showWarning(
                    editCreditCardFragment.view,
                    ErrorHandler.getApiErrorMessage(error, throwable)
                )
            },
            "QnaChatFragment.saveCreditCard"
        )
    }

    /**
     * Results with request code 110 go to onCreditCardScanned. Everything else is left to super
     * only.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 110) {
            onCreditCardScanned(data)
        }
    }

    private fun onCreditCardScanned(data: Intent?) {
        // Only an intent carrying the scan-result extra is used, and that extra is read as a
        // CreditCard parcelable.
        if ((data != null) && data.hasExtra("io.card.payment.scanResult")) {
            AnalyticsHandler.log("scan_credit_card")
            val scanResult = data.getParcelableExtra<CreditCard>("io.card.payment.scanResult")
            scanResult?.let {
                // A scan result arriving before any edit dialog was shown is dropped.
                editCreditCardFragment?.fillWithScannedCCData(it)
            }
        }
    }

    /**
     * Payment source callbacks go through setPaymentSource, which needs the card form to be
     * showing.
     */
    internal fun onPaymentSourceCreated(paymentSource: PaymentSource) {
        setPaymentSource(paymentSource)
    }

    /**
     * Runs after each load in the summary experiment's variation. It records a phone call request,
     * handles a pending request to show the summary sheet, and adds a summary row once the answer
     * is rated or the question is closed.
     */
    private fun renderSummarizationFunctionality() {
        if (prefs.getCustomString(Experiments.QUESTION_SUMMARY_IN_CHAT.experimentId) ==
            Experiments.QUESTION_SUMMARY_IN_CHAT.variationId
        ) {
            // A requested call is saved against this question id in the view model.
            if (qnaViewModel.isPhoneCallRequested) {
                qnaViewModel.savePhoneCallStatusForTheQuestion(questionId!!)
            }
            // Keeps the sheet open until renderSummarizationContent closes it.
            val summaryState = mutableStateOf(true)
            // When the summary sheet was asked for while a call is requested, the user is sent
            // home with a refresh instead of seeing the sheet.
            if (showSummaryBottomSheet.value && qnaViewModel.isPhoneCallRequested) {
                NavigationUtil.goHomeWithRefresh(requireActivity())
            } else if (showSummaryBottomSheet.value && !qnaViewModel.isPhoneCallRequested) {
                // Highest feedback level given on any message of the question
                var maxFeedbackLevel = 0
                for (message in question!!.messages) {
                    message.feedback?.let {
                        maxFeedbackLevel = maxOf(maxFeedbackLevel, it.feedbackLevel)
                    }
                }
                // The sheet is given the highest feedback level on any message.
                // renderSummarizationContent shows nothing when that level is 0.
                binding?.qnaSummaryBsView?.setContent {
                    renderSummarizationContent(summaryState, maxFeedbackLevel, this)
                }
            }

            // Same rule as above: the highest feedback level on any message, 0 if none was given.
            var feedbackLevel = 0
            for (message in question!!.messages) {
                message.feedback?.let {
                    feedbackLevel = maxOf(feedbackLevel, it.feedbackLevel)
                }
            }
            // Example: no call requested, one message rated 4 → feedbackLevel 4 → a summary row is
            // added if none exists. All ratings absent and the question open → no row.
            if (prefs.getCustomString(Experiments.QUESTION_SUMMARY_IN_CHAT.experimentId) ==
                Experiments.QUESTION_SUMMARY_IN_CHAT.variationId &&
                !qnaViewModel.isPhoneCallRequested &&
                (feedbackLevel > 0 || qnaViewModel.isQuestionClosed(question))
            ) {
                // At most one summary row is added. Its SummaryMessage fields are passed
                // positionally, and the view model fills in its state later.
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

    /**
     * Draws the rate sheet in the compose host, giving it the expert's type and name when a
     * profile is known.
     */
    private fun showMessageRateSheet(showRatingSheet: Boolean) {
        val showRateWidget = mutableStateOf(false)
        // The keyboard and tooltip are closed first so they don't sit above the sheet.
        hideKeyboard()
        viewToolTip?.close()

        binding?.qnaComposeView?.setContent {
            AnalyticsHandler.logScreen("qna_rate_answer")
            var questionData: QuestionData? = null
            // With no expert profile questionData stays null, and the sheet is shown without
            // expert details.
            expertProfile?.let {
                questionData = QuestionData(
                    question?.primaryCategory?.expertType ?: "",
                    expertName = qnaListAdapter!!.categoryProfile?.viewName ?: ""
                )
            }
            MaterialTheme(colorScheme = MaterialTheme.colorScheme.copy(surface = Color.Transparent)) {
                QnaChatMessageRateSheetContent(this@QnaChatFragment, questionData, showRateWidget)()
            }

            AnalyticsHandler.log("qna_rate_answer", questionId = questionId)
        }
        // If the last message has no feedback, tapping the rate button sets the widget flag to
        // false. Otherwise the rate group is hidden.
        val feedbackLevel = question?.messages?.last()?.feedback?.feedbackLevel
        if (feedbackLevel == null) {
            binding?.qnaButtonRate?.setOnClickListener {
                showRateWidget.value=false
            }

        } else {
            binding?.qnaRateGroup?.visibility = View.GONE
        }
    }

    /**
     * Shows the phone call tooltip at most once per question. Example: for question "q1" the flag
     * is stored as "phone_call_tooltip_shown_q1".
     */
    private fun showToolTip() {
        var viewItemPhoneCall = view?.findViewWithTag<View>("phoneCallFragmentButton")
        val key = "phone_call_tooltip_shown_$questionId"

        // It needs an expert profile and a view tagged "phoneCallFragmentButton", which the
        // toolbar provides when the phone action is drawn.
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
            // The flag is saved right after showing, so the tooltip does not appear again for this
            // question even if it is dismissed at once.
            prefs.setCustomBoolean(key, true)
            AnalyticsHandler.log("qna_phone_call_tooltip_display")
        }
    }

    /**
     * Every time the chat becomes visible it resets the status bar, share state and back handling,
     * resumes screenshot detection and re-enables the join button.
     */
    override fun onAppear() {
        super.onAppear()
        AnalyticsHandler.logScreen("qna")
        setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.white))
        checkShareQnaChatEnabled()
        handleBackPress()
        startScreenshotDetection()

        btnJoinVideoCall?.isEnabled = true
    }

    /**
     * Clears the current question id so this question is no longer marked as open, and undoes the
     * work of onAppear.
     */
    override fun onDisappear() {
        super.onDisappear()
        hideKeyboard()
        JAplication.currentQuestionId = ""
        viewToolTip?.close()
        // Removing the callback lets back presses on the next screen go to its own handlers.
        backPressedCallback?.remove()
        screenshotDetector?.stop()
    }

    /**
     * Runs on each resume. It registers the listeners, refreshes when appropriate and asks for a
     * fresh copy of the question.
     */
    override fun onResume() {
        super.onResume()

        setHasOptionsMenu(true)

        Session.setUpdateUnreadQuestionMsgCount(this)
        Session.setListenerForSelectMultipleFiles(this)
        // Marks this question as the one open on screen. onDisappear clears it again.
        JAplication.currentQuestionId = questionId

        // Only the top fragment refreshes and takes the key listener, so a chat under another
        // screen stays quiet.
        if (isLastFragment()) {
            // No reload when returning from the share chooser, the full-screen image or the image
            // picker, while a dialog is showing, or while a notification is on screen.
            if (!isStartSharingChat && !isShowQnaImage && !isStartImageChoose && !progress!!.isShowing && !JAplication.notificationOnScreenShown) {
                refreshQnA()
            }

            // These flags cover a single return only, so they are cleared here and the next resume
            // refreshes normally.
            if (isStartSharingChat) isStartSharingChat = !isStartSharingChat
            if (isStartImageChoose) isStartImageChoose = !isStartImageChoose

            //Navigation back button handling
            view?.isFocusableInTouchMode = true
            view?.requestFocus()
            // The hardware back key saves the draft under this question's key before leaving, and
            // only while this chat is the top fragment.
            view?.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK && isLastFragment()) {
                    prefs.setCustomString(prefStringForQNA!!, draftMessage)
                    NavigationUtil.goBack(this@QnaChatFragment)
                    return@setOnKeyListener true
                }
                false
            }
        }

        //To handle share chat feature enable/disable
        checkShareQnaChatEnabled()
        // Asks for a fresh copy of the question. The result comes back through the collector
        // started in onViewCreated.
        question?.let {
            questionsManager.updateOrInsertQuestion(it.questionId)
        }
    }

    /**
     * Redraws the bar and queues the single picked image with the images view model. The bitmap
     * parameter is not used.
     */
    override fun attachPhoto(bitmap: Bitmap, selectedImage: Uri) {
        renderBottomBar()
        qnaImagesViewModel.insertImages(
            contentResolver = requireActivity().contentResolver,
            uris = listOf(selectedImage),
        )
    }

    /**
     * Teardown happens in this order: subscriptions, jobs, dialog, adapter, the previous list's
     * flag, keyboard, coroutines, listeners. binding is cleared last, after super, so the steps
     * before it can still reach the view.
     */
    override fun onDestroyView() {
        questionSubscr?.unsubscribe()
        videoCallSubscr?.unsubscribe()
        premiumServicesJob?.cancel()
        if (progress?.isShowing == true) progress?.dismiss()
        qnaListAdapter?.onDestroy()
        if ((previousFragment) is QuestionListFragment)
            (previousFragment as QuestionListFragment).setShowQnaChat(false)
        hideKeyboardFrom(context, view)
        // Cancelling the fragment's own lifecycleScope also ends the resumed question collector
        // and any pending sendMessageAfterCompletion.
        lifecycleScope.cancel()
        Session.clearListenerForSelectMultipleFiles()
        super.onDestroyView()
        binding = null
    }

    /**
     * The draft is written only when this chat is the top fragment.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (isLastFragment()) {
            prefs.setCustomString(prefStringForQNA!!, draftMessage)
            super.onSaveInstanceState(outState)
        }
    }

    /**
     * Uses the shared dialog and the swipe container, so the first load shows the dialog.
     */
    fun refreshQnA() {
        refreshQnA(
            progress = progress,
            refreshLayout = binding?.qnaSwipeContainer
        )
    }

    /**
     * Reloads the expert profile and the call status for the held question, then redraws the
     * screen. It does nothing until a question has been loaded.
     */
    fun refreshQnA(progress: Dialog? = null, refreshLayout: SwipeRefreshLayout? = null) {

        if (question == null) {
            return
        }

        // The dialog appears only on the initial load and never during a send, so later refreshes
        // and sends update silently.
        if (progress != null && !progress.isShowing && isLoadingScreenInitially && !messageSendingFromUserInProgress) {
            progress.show()
        }

        var isFirstLoad = question == null

        CrashHandler.log("Request question $questionId")
        question?.let {
            // The expert is fetched only when the question's expert id changed (see
            // requestExpert). The call status is checked every time.
            val expertRequest = requestExpert(it.getExpertId())
            val requestPhoneCall = updatePhoneCallRequestStatus()

            // zip waits for both results, so either failure goes to the error branch and nothing
            // is redrawn.
            RxJavaExtensions.safeSubscribe(
                    Observable.zip(expertRequest, requestPhoneCall) { expertProfile, phoneCallRequest ->
                        this.expertProfile = expertProfile
                        this.phoneCallRequest = phoneCallRequest
                        // The question's partner id is stored under "partnerID" in prefs on each
                        // load.
                        prefs.setCustomString("partnerID", question?.getPartnerId())
                        // The status snapshot is built on the io thread together with the two
                        // results.
                        QuestionStatus(question)
                    }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    , { questionStatus ->
                refreshQnAOnLoaded(this, isFirstLoad, refreshLayout, progress, questionStatus)
            }, { error ->
                if (!isAdded)
                    // Errors arriving after the fragment is detached are ignored.
                    return@safeSubscribe

                // The error branch still clears the navigation lock, shows the error, updates the
                // buttons and clears the send and initial-load flags, matching what the success
                // branch does.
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
     * isFirstLoad marks a first load. It gates the "qna_answer_view" analytics event.
     */
    private fun refreshQnAOnLoaded(fragment: QnaChatFragment, isFirstLoad: Boolean, layout: SwipeRefreshLayout?, dialog: Dialog?, questionStatus: QuestionStatus) {

        // Results arriving after detach are dropped before any view is touched.
        if (!fragment.isAdded)
            return

        NavigationUtil.setNavigationInProgress(false)

        // createAdapter and updateWidgets read this snapshot.
        fragment.questionStatus = questionStatus

        if (isFirstLoad && fragment.question?.proposedAnswer != null) {
            AnalyticsHandler.log(
                    "qna_answer_view",
                    questionId = fragment.questionId
            )
        }

        // Each unread expert message is marked read on the server, and the local flag is set when
        // the call succeeds.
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
                    // The badge is lowered by one only when the last expert message (index n - 1)
                    // was unread and its read call succeeded. Example: 3 expert messages, index 2
                    // unread → badge count minus 1.
                    if (i == n - 1 && dialog != null) {
                        PushNotificationsHelper.changeBadgeCount(dialog.context, QuestionListFragment.badgeCount - 1)
                    }
                }, { error ->

                }, "QnaChatFragment.readMessage")
            }
        }
        // A response view is logged only when the expert has sent at least one message.
        if (!expertMessages!!.isEmpty()) {
            AnalyticsHandler.logDeviceEvent(
                    AnalyticsHandler.DeviceEventAction.responseView,
                    fragment.questionId!!,
                    null
            )
        }

        // Despite its name, the counter starts at the question's message count. Example: 5
        // messages → it is decremented to 4, the index of the last message.
        var unreadMessageCount = fragment.question!!.messagesCount
        var lastMessage = fragment.question!!.messages as ArrayList<Message>

        // During a video call the list is rebuilt only when the last message is not a customer
        // response. Otherwise the invite footer is left in place.
        when (videoCallInProgress) {
            true -> {

                if (lastMessage[--unreadMessageCount].type != "CustomerResponse") {
                    createAdapter()
                }
            }
            else -> createAdapter()
        }

        // Stops the pull-to-refresh spinner when one was passed in.
        layout?.isRefreshing = false

        if(qnaListAdapter != null) {
            if (qnaListAdapter!!.itemCount > 0) {
                scrollToBottom(binding?.qnaList)
                LogUtil.e("scrolling to bottom")

            }
        }

        // The dialog is dismissed on every branch. The video room status is fetched only when an
        // expert id is known, and the question id is passed as the room id.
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

        // Every stored message of this question is marked read, the unread count is recomputed and
        // the per-question count is set to 0. Any exception here is printed, not thrown.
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

        // Runs after the list is rebuilt, so the toolbar shows the share and phone buttons for the
        // new question state.
        checkPhoneCallEnabled()
        checkShareQnaChatEnabled()
        messageSendingFromUserInProgress = false
        isLoadingScreenInitially = false

        // Posting defers the tooltip until after the current main-thread work, which includes the
        // toolbar redraw above.
        if (fragment.expertProfile != null && fragment.qnaViewModel.isPhoneButtonCallEnabled) {
            Handler(Looper.getMainLooper()).post({
                fragment.showToolTip()
            })
        }
        // This stores the number of message rows, without the status footer, so a summary row
        // added at this position goes right after the last message.
        fragment.qnaViewModel.questionsAdapterLastPosition = fragment.qnaListAdapter!!.data?.size ?: 0

        // Runs after the position above is stored, so any summary row placed by the view model
        // uses it.
        fragment.renderSummarizationFunctionality()

        // The flag from the arguments decides whether a summary is created or only looked up among
        // saved ones.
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
     * Makes sure the list shows the question row followed by its messages, re-adds the pending
     * images row and the premium service row, and then redraws the widgets.
     */
    private fun createAdapter() {

        if (qnaListAdapter == null) {

            // The first call needs questionStatus, accountInfo and the list view non-null, because
            // of the !!.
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


                // The question row is inserted at index 0 before the messages are appended.
                allMessageList = arrayListOf()
                addFirstMessage(allMessageList!!)
                allMessageList!!.addAll(question!!.messages)
                qnaListAdapter!!.setData(allMessageList)

                if (expertProfile != null && expertProfile?.expertId != null){
                    // Premium services are followed only once an expert with an id is assigned.
                    subscribeToPremiumServicesManager()
                }
                // A pending images message held by the view model is added back. If its temp list
                // is empty, it is removed again and cleared in the view model.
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
            // Later calls keep the adapter and hand it the new status, account, expert and
            // categories.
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

                // The new list replaces the old data, so rows added locally, like the premium
                // service row, must be added again below.
                qnaListAdapter!!.setUpdatedData(newList)
                if (expertProfile != null && expertProfile?.expertId != null){
                    subscribeToPremiumServicesManager()
                }
                // The current premium service row is put back, and updatePSOfferStatus also
                // scrolls to it.
                qnaViewModel.currentPremiumService?.let {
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

        // Widgets are drawn from the question inside the status snapshot.
        updateWidgets(questionStatus!!.question)
    }

    /**
     * The footer step removes and rebuilds the status footer, and the send step shows or hides the
     * bottom bar.
     */
    private fun updateWidgets(question: Question?) {

        updateQnaToolbar()
        setupButtonRate(question)
        setupStatusMessage(question)
        setupSendView(question)
    }

    /**
     * The rate button shows only for an open question whose proposed answer has no feedback and
     * whose highest rating is below 3.
     */
    private fun setupButtonRate(question: Question?) {
        // Highest feedback level given to any message, 0 when none
        var feedbackLevel = 0
        // Example: messages rated 2 and 4 → feedbackLevel 4 → the group is hidden.
        for (message in question!!.messages) {
            if (message.feedback != null) {
                feedbackLevel = maxOf(feedbackLevel, message.feedback.feedbackLevel)
            }
        }

        // Example: state "WaitingForExpert", highest rating 2 and a proposed answer with no
        // feedback → the rate group is shown, and tapping it opens the rate sheet.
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

    /**
     * Draws the after-call rate content. Its keys are per question: for "q1",
     * "phone_call_RATE_shown_q1" and "did_not_received_phone_call_q1".
     */
    private fun setupButtonRateAfterCall(question: Question?) {
        val showRateWidget = mutableStateOf(false)

        val phoneCallRateKey = "phone_call_RATE_shown_" + questionId
        val didNotReceivedPhoneCallKey = "did_not_received_phone_call_" + questionId
        // The widget starts open only when the rate flag for this question is already set in
        // prefs.
        showRateWidget.value = prefs.getCustomBoolean(phoneCallRateKey)
        binding?.qnaComposeView?.setContent {
            MaterialTheme {
                QnaChatRateAfterCallContent(
                    fragment = this@QnaChatFragment,
                    javaQuestionData = if (expertProfile != null) {
                        QuestionData(
                            categoryName = question?.primaryCategory?.expertType.orEmpty(),
                            expertName = qnaListAdapter!!.categoryProfile?.viewName.orEmpty(),
                        )
                    } else {
                        null
                    },
                    showRateWidget = showRateWidget,
                    question = question,
                    RATE_CALL_NEEDED_PREFERENCES_KEY = phoneCallRateKey,
                    PHONE_CALL_NOT_RECEIVED_PREFERENCES_KEY = didNotReceivedPhoneCallKey,
                )()
            }
        }

        // The rate group stays visible until the last message has feedback.
        val feedbackLevel = question?.messages?.last()?.feedback?.feedbackLevel
        if (feedbackLevel == null) {
            binding?.qnaRateGroup?.visibility = View.VISIBLE
        } else {
            binding?.qnaRateGroup?.visibility = View.GONE
        }
    }

    /**
     * Example: proposed answer rated 2 → true. Rated 3, or not rated at all → false.
     */
    private fun isPoorRate(question: Question?): Boolean {
        question!!.proposedAnswer?.feedback?.let {
            if (it.feedbackLevel < 3) {
                return true
            }
        }
        return false
    }

    /**
     * The answer is accepted only for ratings above SUCCESS_RATE_LEVEL, and the feedback is posted
     * after acceptance succeeds. Lower ratings only post the feedback.
     */
    internal fun sendFeedback(questionId: String?, answerId: String?, feedbackLevel: Int): Observable<ResponseSuccess>  {
        return if (feedbackLevel > SUCCESS_RATE_LEVEL)
            networkProvider.acceptAnswer(questionId, answerId, prefs.accountInfo?.id).flatMap {
                networkProvider.postFeedback(questionId, answerId, feedbackLevel)
            }
        else
            networkProvider.postFeedback(questionId, answerId, feedbackLevel)
    }

    /**
     * Opens the phone number bar. Submitting it requests a call for this question's category and
     * expert.
     */
    private fun requestPhoneCall() {
        val bar = RequestPhoneCallBar(this, prefs, networkProvider)
        bar.setListener { phoneNumber ->
            progress?.show()
            // The chain uses safe calls, so a null from request means nothing is sent and the
            // progress dialog stays up.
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
                    // On success the request is kept, the options menu is rebuilt and the chat is
                    // reloaded, so the footer shows the new call status.
                    phoneCallRequest = result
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
     * Turns the call request into footer text. The checks run in order: accepted, rejected,
     * requested, closed, fulfilled. Fulfilled gives null, and any other status gives the invalid
     * text and an error log.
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
            Log.e("QnA", "Unrecognized phone request status: " + if (phoneCallRequest!!.status != null) phoneCallRequest!!.status else "N/A")
            status = getString(R.string.CallServiceStatusInvalid)
        }
        return status
    }

    /**
     * Builds a new status footer for the question's state and gives it to the adapter. A call
     * request then takes over the text unless a video call is in progress.
     */
    private fun updateStatusMessage(question: Question?) {
        val inflater = LayoutInflater.from(context)
        val item = inflater.inflate(R.layout.item_qna_status_message, binding?.qnaList, false)

        dynamicFooter = item as ViewGroup
        val staticMessage = item.getChildAt(0) as TextView
        val composeViewMessage = item.getChildAt(1) as ComposeView

        // HIDE THE STATIC MESSAGE BY DEFAULT
        staticMessage.visibility = View.GONE
        // States not listed here leave the footer unset. "AnswerProposed" sets it only when the
        // answer got a poor rating.
        when (question!!.state) {
            "AnswerProposed" -> {
                if (isPoorRate(question)) {
                    staticMessage.visibility = View.GONE
                    // Uses the category's view name when the adapter knows it, otherwise the
                    // generic expert text.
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
                // Refund closes win. Otherwise, a closed question with no expert id gets the
                // declined text and one with an expert gets the closed text.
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

                // For closed states the footer is set 100 ms later, after the list has been
                // rebuilt.
                binding?.qnaList?.postDelayed({
                    qnaListAdapter!!.setFooterView(dynamicFooter)
                    updateAdapter()
                }, 100)
            }
        }

        // phone call status takes over the footer while a call request exists
        if (phoneCallRequest != null && !videoCallInProgress) {
            // Unfulfilled requests with status text show that text. Fulfilled requests show the
            // after-call rating. A saved "did not receive" flag shows a default status text.
            staticMessage.visibility = View.GONE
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

    /**
     * Puts the related questions bubble into the list footer. Tapping it logs the tap and opens
     * the related questions screen.
     */
    private fun addRelatedQuestionsMessage(listView: RecyclerView?) {
        val inflater = LayoutInflater.from(context)
        val footerView =
            inflater.inflate(R.layout.item_qna_related_questions_message, listView, false)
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

    /**
     * Scrolls in two passes. First it jumps to the last item. Then, after layout, it aligns that
     * item's bottom with the list's bottom. Example: list 1000 px, item 300 px → offset 700.
     */
    internal fun scrollToBottom(recyclerView: RecyclerView?) {
        val adapter = recyclerView?.adapter
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager?

        if (adapter != null && layoutManager != null) {
            val adapterItemCount = adapter.itemCount
            val adapterItemCountOneLess = adapterItemCount - 1
            layoutManager.scrollToPositionWithOffset(adapterItemCountOneLess, 0)
            recyclerView.post {
                // If the last item was not laid out yet, the second pass is skipped.
                val item = layoutManager.findViewByPosition(adapterItemCountOneLess) ?: return@post

                val listHeight = recyclerView.measuredHeight
                val itemHeight = item.measuredHeight
                val offset = listHeight - itemHeight

                // With a footer, the target moves one position further so the footer ends up at
                // the bottom.
                if (!qnaListAdapter?.hasFooter()!!) {
                    layoutManager.scrollToPositionWithOffset(adapterItemCountOneLess, offset)
                    return@post
                }
                layoutManager.scrollToPositionWithOffset(adapterItemCountOneLess + 1, offset)

            }
        }
    }

    /**
     * During a video call the footer holds the invite and is kept.
     */
    private fun removeRelatedQuestionsMessage() {
        if (!videoCallInProgress) {
            qnaListAdapter?.removeFooter()
            updateAdapter()
        }
    }

    /**
     * The bubble is shown only while no expert has replied and the question is "WaitingForExpert"
     * or "Posted". Any expert reply removes it.
     */
    private fun checkRelatedQuestionsMessage() {
        if (question!!.lastExpertMessage != null) {
            this.removeRelatedQuestionsMessage()
        } else {
            val state = question!!.state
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
     * The bottom bar is hidden for "Closed", "Frozen" and "InsufficientFunds", and shown for every
     * other state.
     */
    private fun setupSendView(question: Question?) {
        when {
            question!!.state == "Closed" -> binding?.postMassagesComposeView?.visibility = View.GONE
            question.state == "Frozen" -> binding?.postMassagesComposeView?.visibility = View.GONE
            question.state == "InsufficientFunds" -> binding?.postMassagesComposeView?.visibility = View.GONE
            else -> binding?.postMassagesComposeView?.visibility = View.VISIBLE
        }
    }

    /**
     * Any previous dynamic footer is removed before a new one is built, so at most one status
     * footer is attached.
     */
    private fun setupStatusMessage(question: Question?) {
        if (staticFooter != null) {
            staticFooter?.visibility = View.GONE
        }
        if (dynamicFooter != null) {
            if (qnaListAdapter?.hasFooter()!!) {
                qnaListAdapter?.removeFooter()
            }
            dynamicFooter = null
        }
        updateStatusMessage(question)
    }

    /**
     * Empty or null expert ids give a null profile. The held profile is reused when the id is
     * unchanged, and any other id is fetched.
     */
    private fun requestExpert(expertIdFromQuestion: String?): Observable<ExpertProfile?> {

        if (TextUtils.isEmpty(expertIdFromQuestion))
            return Observable.just(null)


        if (expertProfile != null && expertIdFromQuestion == expertProfile!!.expertId) {

            return Observable.just(expertProfile)
        }

        return expertManager.getExpertProfileAsync(expertIdFromQuestion)

    }

    /**
     * Checked on every refresh. Needs a question id.
     */
    private fun updatePhoneCallRequestStatus(): Observable<PhoneCallRequest> {
        return PhoneCallService.checkStatusAndFulfilment(questionId!!)
    }

    /**
     * Posts the draft as a message. A row marked SENDING is added at once, then marked SENT with
     * the server id, or FAILED so it can be retried.
     */
    private fun sendMessage() {
        if (!messageSendingFromUserInProgress) {
            messageSendingFromUserInProgress = true
            val request = MessageRequest(
                accountInfo?.id,
                questionId,
                draftMessage,
                arrayListOf()
            )

            val message = Message("", request)
            // nextInt(1000, 100000) gives 1000 to 99999. The value is always positive, which the
            // "randomMessageId > 0" matches below rely on.
            message.randomMessageId = Random.nextInt(1000, 100000)
            message.messageStatus = MessageState.SENDING
            qnaListAdapter?.addItem(message)

            CrashHandler.log("Upload message attachments")


            // The attachment is read before the fields are cleared, so the bar redraws empty while
            // the upload still sends the image.
            val messageUri = attachedImageURI

            attachedImageBitmap = null
            attachedImageURI = null

            renderBottomBar()


            questionSubscr = networkProvider.postMessageWithAttachments(
                activity?.contentResolver,
                messageUri, request
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(
                    {
                        CrashHandler.log("Upload QnA message complete")
                        // The adapter is told a question update is under way before the reload
                        // below runs.
                        qnaListAdapter?.isUpdatingQuestionInProcess = true
                        messageSendingFromUserInProgress = false
                        AnalyticsHandler.log("qna_send_message", questionId = question!!.questionId)
                        AnalyticsHandler.logDeviceEvent(
                            DeviceEventAction.questionReply,
                            questionId!!, null
                        )
                        message.messageId = it.id
                        message.posted = System.currentTimeMillis()
                        message.messageStatus = MessageState.SENT
                        // The row is found by its local random id, because it had no server id
                        // when it was added.
                        qnaListAdapter?.updateItem(
                            { it.randomMessageId > 0 && it.randomMessageId == message.randomMessageId },
                            message
                        )

                        updateWidgets(question)
                        // Clears the saved draft for this question once the message is accepted.
                        prefs.setCustomString(prefStringForQNA!!, "")
                        // Reloads the question so the sent message comes back from the server.
                        lifecycleScope.launch { sendMessageAfterCompletion() }
                        LogUtil.e("I have sent the message")
                    },
                    { e ->
                        message.messageStatus = MessageState.FAILED
                        qnaListAdapter?.updateItem(
                            { it.randomMessageId > 0 && it.randomMessageId == message.randomMessageId },
                            message
                        )
                        dismissProgress()
                        messageSendingFromUserInProgress = false
                        ApiResponseError.fromException(e)
                        CrashHandler.log("Upload QnA message failed: ${e.message}")
                        SnackbarUtil.showWarning(
                            view,
                            getString(R.string.your_messaged_failed_to_deliver_try_again)
                        )
                    },
                    tag = "QnaChatFragment.sendMessage"
                )
        }
    }

    /**
     * Sends a failed message again and updates its existing row in place. The sending guard and
     * the retry set together keep the same message from being posted twice.
     */
    internal fun retrySendMessage(message: Message) {
        // extra protection from duplicate retries of the same message
        val messageRandomIdString = message.randomMessageId.toString()
        if (messagesBeingRetried.contains(messageRandomIdString)) {
            LogUtil.e(
                "QnaChatFragment",
                "Message ${message.randomMessageId} already being retried",
            )
            return
        }
        if (!messageSendingFromUserInProgress) {
            messageSendingFromUserInProgress = true
            messagesBeingRetried.add(messageRandomIdString)
            AnalyticsHandler.log("retry_message_tap", questionId = questionId)
            message.messageStatus = MessageState.SENDING

            // The row index is looked up once and reused when the response arrives.
            val adapterDataIndex = qnaListAdapter?.data?.indexOfFirst {
                it?.randomMessageId == message.randomMessageId
            } ?: -1

            if (adapterDataIndex >= 0) {
                qnaListAdapter?.notifyItemChanged(adapterDataIndex)
            }

            val request = MessageRequest(
                accountInfo?.id,
                questionId,
                message.text,
                arrayListOf()
            )

            // The image attached in the bar at retry time is what gets sent, not an image from the
            // failed message.
            val messageUri = attachedImageURI

            attachedImageBitmap = null
            attachedImageURI = null

            renderBottomBar()
            questionSubscr = networkProvider.postMessageWithAttachments(
                activity?.contentResolver,
                messageUri,
                request
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(
                    { response ->
                        CrashHandler.log("Upload QnA message complete")
                        AnalyticsHandler.log("retry_message_send_succeed", questionId = questionId)
                        messageSendingFromUserInProgress = false
                        messagesBeingRetried.remove(messageRandomIdString)
                        message.messageId = response.id
                        message.posted = System.currentTimeMillis()
                        message.text = request.text
                        message.messageStatus = MessageState.SENT
                        if (adapterDataIndex >= 0) {
                            qnaListAdapter?.notifyItemChanged(adapterDataIndex)
                        }
                        updateWidgets(question)
                        prefs.setCustomString(prefStringForQNA!!, "")
                        // Without a question id the reload and the reply events are skipped.
                        val currentQuestionId = questionId ?: return@safeSubscribe
                        questionsManager.updateOrInsertQuestion(currentQuestionId)
                        AnalyticsHandler.log("qna_send_message", questionId = question!!.questionId)
                        AnalyticsHandler.logDeviceEvent(
                            DeviceEventAction.questionReply,
                            questionId!!, null
                        )
                    },
                    { e ->
                        message.messageStatus = MessageState.FAILED
                        if (adapterDataIndex >= 0) {
                            qnaListAdapter?.notifyItemChanged(adapterDataIndex)
                        }
                        messageSendingFromUserInProgress = false
                        messagesBeingRetried.remove(messageRandomIdString)
                        dismissProgress()
                        AnalyticsHandler.log("retry_message_send_fail", questionId = questionId)
                        ApiResponseError.fromException(e)
                        CrashHandler.log("Upload QnA message failed: ${e.message}")
                        SnackbarUtil.showWarning(
                            view,
                            getString(R.string.your_messaged_failed_to_deliver_try_again)
                        )
                    },
                    tag = "QnaChatFragment.retrySendMessage"
                )
        }
    }

    /**
     * Creates the temporary images message shown while uploads run. Its random id is 1000 to 9999,
     * and the text comes from the view model's generateRandomString.
     */
    internal fun addTempImagesToMessage(images: List<QnaImagesModel>) {
        val request = MessageRequest(
            accountInfo?.id,
            questionId,
            qnaImagesViewModel.generateRandomString(),
            arrayListOf()
        )

        val message = Message("", request)
        message.qnaImagesTempList = images.map { QnaImageMapping.fromQnaImagesModel(it) }
        message.randomMessageId = Random.nextInt(1000, 10000)
        qnaImagesViewModel.updateImagesMessage(message)

    }

    /**
     * Posts already uploaded images as one message with generated text. On success the row with
     * the local id gets the server id. On failure that row is removed.
     */
    internal fun sendImagesMessage(imagesList: List<Attachment>, tempMessage: Message) {
        if (!messageSendingFromUserInProgress) {
            messageSendingFromUserInProgress = true
            val request = MessageRequest(
                accountInfo?.id,
                questionId,
                qnaImagesViewModel.generateRandomString(),
                imagesList
            )

            val message = Message("", request)
            message.randomMessageId = Random.nextInt(1000, 10000)

            CrashHandler.log("Upload message attachments")

            renderBottomBar()
            questionSubscr = networkProvider.postMessage(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(
                    {
                        CrashHandler.log("Upload QnA message complete")
                        qnaListAdapter?.isUpdatingQuestionInProcess = true
                        messageSendingFromUserInProgress = false
                        AnalyticsHandler.log("qna_send_message", questionId = question!!.questionId)
                        AnalyticsHandler.logDeviceEvent(
                            DeviceEventAction.questionReply,
                            questionId!!, null
                        )
                        message.messageId = it.id
                        message.posted = System.currentTimeMillis()
                        qnaListAdapter?.updateItem(
                            { it.randomMessageId > 0 && it.randomMessageId == message.randomMessageId },
                            message
                        )
                        updateWidgets(question)
                        prefs.setCustomString(prefStringForQNA!!, "")
                        val currentQuestionId = questionId ?: return@safeSubscribe
                        questionsManager.updateOrInsertQuestion(currentQuestionId)
                        LogUtil.e("I have sent the message")
                    },
                    { e ->
                        qnaListAdapter?.removeItem({ it.randomMessageId > 0 && it.randomMessageId == message.randomMessageId },
                            message
                        )
                        messageSendingFromUserInProgress = false
                        dismissProgress()
                        val apiException = ApiResponseError.fromException(e)
                        CrashHandler.log("Upload QnA message failed: ${e.message}")
                        SnackbarUtil.showWarning(view, ErrorHandler.getApiErrorMessage(apiException, e))
                    },
                    tag = "QnaChatFragment.sendImagesMessage"
                )
        }
    }

    /**
     * The expert's view name in the question's primary category. Falls back to the generic expert
     * text when no profile is loaded or no category matches.
     */
    internal val expertName: String get() {
        var expertName = this.resources.getString(R.string.expert)
        val expert = expertProfile

        if (expert != null) {
            val primaryCategory = this.question?.primaryCategory

            for (categoryProfile in expert.categoryProfiles) {
                if (categoryProfile.categoryId == primaryCategory?.id) {
                    expertName = categoryProfile.viewName
                    break
                }
            }
        }

        return expertName
    }

    /**
     * Used by the refresh error path: stops both loading indicators and shows the API error, or a
     * generic one.
     */
    private fun onLoadingError(e: Throwable, refreshLayout: SwipeRefreshLayout?) {
        dismissProgress()
        refreshLayout?.isRefreshing = false
        val apiError = ApiResponseError.fromException(e)
        SnackbarUtil.showWarning(view, ErrorHandler.getApiErrorMessage(apiError, e))
    }

    /**
     * Runs on SharingChatTask's background thread. It writes the question and its messages into a
     * PDF and returns a content uri for it.
     */
    private fun shareQnaChat(): Uri {

        val messages: ArrayList<Message> = ArrayList()
        messages.addAll(question!!.messages)
        // The question itself is put first as a customer message, with its text and attachments.
        val infoMessage = object : Message() {
            init {
                text = question?.text
                type = "CustomerResponse"
                html = question?.text
                attachmentsCount = question!!.attachmentsCount
                attachments = question?.attachments
            }
        }

        messages.add(0, infoMessage)
        val pdfFile = PdfHelper(context?.filesDir).fill(
            messages,
            expertProfile,
            qnaListAdapter?.categoryProfile?.categoryName
        )

        AnalyticsHandler.log("qna_share", questionId = question?.questionId)
    // The uri comes from FileProvider under this authority, so the receiving app can read the file
    // once it is granted permission.
    return FileProvider.getUriForFile(
            requireContext(),
            "com.zaldator.google.fileprovider",
            pdfFile
        )
    }

    /**
     * Writes imageBitmap as a JPEG at quality 85 to files/images/qnaImage.jpeg. The file is
     * overwritten on each share. A write error is printed and the uri is still returned.
     */
    private fun shareQnaChatImage(): Uri {
        val imagePath = File(context?.filesDir, "images")
        val imageFile = File(imagePath, "qnaImage.jpeg")
        if (!imagePath.exists()) {
            imagePath.mkdirs()
        }
        try {
            val stream = FileOutputStream(imageFile)
            imageBitmap?.compress(Bitmap.CompressFormat.JPEG, 85, stream)
            stream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return FileProvider.getUriForFile(
            requireContext(),
            "com.zaldator.google.fileprovider",
            imageFile
        )
    }

    /**
     * The flag makes the resume after the chooser skip the reload.
     */
    private fun startSharingChat(uri: Uri) {
        isStartSharingChat = true
        val shareIntent: Intent = ShareCompat.IntentBuilder.from(requireActivity())
            .setType("application/pdf").setStream(uri).createChooserIntent()
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(shareIntent)

    }
    /**
     * Unlike the PDF share, no flag is set here. A return from this chooser is already covered by
     * isShowQnaImage.
     */
    private fun startSharingChatImage(uri: Uri) {
        val shareIntent: Intent = ShareCompat.IntentBuilder.from(requireActivity())
            .setType("image/jpeg").setStream(uri).createChooserIntent()
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(shareIntent)
    }

    private fun hideKeyboardFrom(context: Context?, view: View?) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Sharing is allowed once the expert has replied.
     */
    private fun checkShareQnaChatEnabled() {
        isShareButtonEnabled = question?.lastExpertMessage != null
        updateQnaToolbar()
    }

    /**
     * The banner shows when the question has a state and a primary category id.
     */
    private fun checkRelatedQuestionsQnaChatEnabled() {
        updateStillWaitingBanner(question?.state != null && question?.primaryCategory?.id != null)
    }

    /**
     * True only when the top fragment is a QnaChatFragment.
     */
    private fun isLastFragment(): Boolean = lastFragment is QnaChatFragment

    // A phone call is offered only for an open question with an expert reply, no pending request,
    // a member account and no feedback given yet on the expert's messages.
    private fun checkPhoneCallEnabled() {
        // The rating of the newest expert message that has one. Example: messages rated null, 4,
        // null → 4, which disables the phone button.
        val feedbackLevel = question?.expertMessages?.asReversed()
                ?.firstOrNull { it.feedback?.feedbackLevel != null }
                ?.feedback?.feedbackLevel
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
        // The view model holds both flags, and the toolbar and summary code read them from there.
        qnaViewModel.isPhoneButtonCallEnabled = phoneCallEnabled
        qnaViewModel.isPhoneCallRequested = phoneCallRequest != null
        updateQnaToolbar()
    }

    /**
     * Recomputes the unread count only with a network connection and only for this chat's
     * question. Other question ids are ignored.
     */
    override fun updateQuestionUnreadMessageCount(questionId: String, count: Int) {
        context?.let { context ->
            if (context.isNetworkAvailable()) {
                UiThreadUtils.runOnUiThread {
                    val currentQuestionId = this@QnaChatFragment.questionId
                    currentQuestionId?.let {
                        if (questionId != it) return@runOnUiThread
                        question?.let { questionP ->
                            MessageDbHelper.updateQuestionUnreadCount(messagesRepo, questionsRepo, questionP)
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes the keyboard and opens related questions for this question's category on top.
     */
    private fun navigateToRelatedQuestionsFragment() {
        hideKeyboard()
        NavigationUtil.showFragmentOnTop(this,
                RelatedQuestionsFragment.newInstance(question!!.primaryCategory.id, question!!.questionId),
                R.id.fragment_container
        )
    }

    /**
     * Checks the connection, gets a login token and asks for the video room status, then updates
     * the footer from it. Failures at each step are ignored, except being offline, which shows a
     * warning.
     */
    private fun getVideoCallStatus(roomId: String?) {
        checkInternetConnectionAsync().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(
                        { hasInternet ->
                            if (hasInternet) {
                                // A stored login token is reused. Only when it is empty is an
                                // autologin token fetched for the current user.
                                var onLogin = if (prefs.currentUser?.loginToken.isNullOrEmpty()) {
                                    networkProvider.getAutologinToken(prefs.currentUser?.id)
                                } else {
                                    Observable.just(prefs.currentUser?.loginToken)
                                }
                                onLogin.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .safeSubscribe(
                                                { autologinToken ->
                                                    videoCallSubscr = mySecureComProvider.getVideoCallRoomStatus(roomId, expertProfile!!.expertId, autologinToken).subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .safeSubscribe(
                                                                    { response ->
                                                                        response?.let {
                                                                            // The room id from the response is kept for
                                                                            // openVideoRoom.
                                                                            this@QnaChatFragment.roomId = response.roomId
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
                                SnackbarUtil.showOfflineWarning(view)
                            }
                        },
                        {},
                        "QnaChatFragment.checkInternetConnection.getVideoCallStatus"
                )
    }

    /**
     * Updates the footer and list from the room status. "InProgress" shows the invite. "Completed"
     * and "Failed" both clear it and add an ended-call row. A null or other status does nothing.
     */
    private fun updateVideoCallFooter(status: String?, createdDate: Long?, roomId: String?) {
        status?.let {
            when (status) {
                "InProgress" -> {
                    AnalyticsHandler.log("qna_videocall_offer_display", questionId = question!!.questionId)
                    videoCallInProgress = true
                    // Any status footer is removed first, so the invite becomes the only footer.
                    if (dynamicFooter != null) {
                        if (qnaListAdapter!!.hasFooter()) {
                            qnaListAdapter!!.removeFooter()
                        }
                        dynamicFooter!!.findViewById<TextView>(R.id.qna_status_message_text)?.visibility = View.GONE
                        dynamicFooter = null
                    }
                    val inflater = LayoutInflater.from(context)
                    val view = inflater.inflate(R.layout.item_accept_video_call, binding?.qnaList, false) as ViewGroup?
                    view?.let {
                        val txtExpert = view.findViewById<TextView>(R.id.txt_expert)
                        txtExpert?.text = expertName + " " + getString(R.string.video_call_invite)
                        btnJoinVideoCall = view.findViewById(R.id.btn_accept_video_call)
                        btnJoinVideoCall?.setOnClickListener { openVideoRoom() }
                        qnaListAdapter?.setFooterView(view)
                        updateAdapter()
                    }
                }
                "Completed" -> {
                    // Both end states add a row of type "Completed", dated with the response's
                    // disabled date, then sort the list by VideoCallStatus.sortMyList.
                    videoCallInProgress = false
                    qnaListAdapter!!.removeFooter()
                    updateWidgets(question)
                    val list = ArrayList<Message>()
                    val message = Message()
                    message.messageId = roomId
                    message.type = "Completed"
                    message.attachments = question!!.attachments
                    message.attachmentsCount = question!!.attachmentsCount
                    message.text = "video call with " + expertName + " ended"
                    message.posted = createdDate
                    list.addAll(question!!.messages)
                    list.add(message)
                    addFirstMessage(list)
                    VideoCallStatus.sortMyList(list)
                    // Summary rows are added after sorting, so they stay at the end of the list.
                    qnaListAdapter?.data?.filter { it.type == PEARL_SUMMARY_MESSAGE }?.let { list.addAll(it) }
                    qnaListAdapter?.setUpdatedData(list)
                }
                "Failed" -> {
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
                    qnaListAdapter?.data?.filter { it.type == PEARL_SUMMARY_MESSAGE }?.let { list.addAll(it) }
                    qnaListAdapter?.setUpdatedData(list)
                }
            }
        }
    }

    /**
     * The question's own text, attachments and post time become a message at index 0, ahead of any
     * rows already in the list.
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
     * Detaching and reattaching the adapter makes the list bind every row again, including a new
     * footer view.
     */
    private fun updateAdapter() {
        val adapter = binding?.qnaList?.adapter
        binding?.qnaList?.adapter = null
        binding?.qnaList?.adapter = adapter
    }

    /**
     * Gets a room access token and opens the video call screen. The button stays disabled to stop
     * repeat taps until onAppear enables it again.
     */
    private fun openVideoRoom() {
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
                                                                // An empty token is passed when the response carries
                                                                // no data.
                                                                dismissProgress()
                                                                NavigationUtil.showFragmentOnTop(this,
                                                                        VideoCallFragment.newInstance(it?.data ?: "", expertName, expertProfile!!.defaultPhoto.photoUri, question!!.questionId),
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

    /**
     * Safe to call when the dialog is not showing.
     */
    fun dismissProgress() {
        if (progress != null) {
            progress!!.dismiss()
        }
    }

    /**
     * With an expert profile the toolbar shows the photo, name, category and actions, and the
     * banner is hidden. Without one it shows only the expert type, and the banner is shown.
     */
    private fun updateQnaToolbar() {
        toolbar?.setContent {
            if (expertProfile != null) {
                var profilePicUrl: String? = ""
                if (expertProfile?.defaultPhoto != null) {
                    profilePicUrl = expertProfile?.defaultPhoto?.photoUri
                }
                val expertName = qnaListAdapter?.categoryProfile?.viewName ?: ""
                val categoryName = qnaListAdapter?.categoryProfile?.categoryName ?: ""
                // The phone action is drawn only while the view model's phone call flag is on.
                val phoneCallIconBackground =
                    qnaViewModel.isPhoneButtonCallEnabled
                QnaToolbar(
                    profilePicUrl ?: "",
                    expertName,
                    categoryName,
                    onBackClick = {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    },
                    onExpertClick = {
                        val fragment: Fragment? = ExpertProfileFragment.newInstance(
                            expertProfile!!.expertId,
                            qnaListAdapter?.categoryProfile?.categoryId
                        )
                        NavigationUtil.showFragmentOnTop(this, fragment, R.id.fragment_container)
                    },
                    onPhoneCallClick = {
                        viewToolTip?.close()
                        AnalyticsHandler.log("qna_phone_call_icon_tap")
                        requestPhoneCall()
                    },
                    onShareClick = {
                        viewToolTip?.close()
                        shareContentOfQnaChat()
                    },
                    onDebugClick = {
                        progress?.let {
                            // The debug dialog is reachable only in non-release builds and needs a
                            // question id and a loaded question.
                            QnaChatDebugUtils.initDebugDialog(
                                it, getLayoutInflater(),
                                questionId!!,
                                qnaViewModel,
                                question!!,
                                this@QnaChatFragment
                            )
                        }
                    },
                    showShare = isShareButtonEnabled,
                    showPhoneCall = phoneCallIconBackground,
                    showDebug = !BuildTypeHelper.isRelease()
                )
                updateStillWaitingBanner(false)
            } else {
                // QnA we haven't yet got expert profile
                var expertType: String? = resources.getString(R.string.expert)
                // The category's expert type replaces the generic text only when it is non-empty.
                if (question?.primaryCategory != null && question?.primaryCategory?.expertType != null) {
                    val expertType1 = question?.primaryCategory?.expertType
                    if (!TextUtils.isEmpty(expertType1)) {
                        expertType = expertType1
                    }
                }
                expertType = expertType ?: ""

                QnaToolbar(
                    position = expertType,
                    onBackClick = {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    },
                    onShareClick = {
                        shareContentOfQnaChat()
                    },
                    onDebugClick = {
                        progress?.let {
                            QnaChatDebugUtils.initDebugDialog(
                                it, getLayoutInflater(),
                                questionId!!,
                                qnaViewModel,
                                question!!,
                                this@QnaChatFragment
                            )
                        }
                    },
                    showDebug = !BuildTypeHelper.isRelease()
                )
                updateStillWaitingBanner(true)
            }
        }
    }

    /**
     * Redraws the input bar with the current draft, attached image and sending state. It is called
     * again whenever an attachment is added or removed.
     */
    private fun renderBottomBar() {
        binding?.postMassagesComposeView?.setContent {
            val focusRequester = FocusRequester()
            QnaBottomBarUI(
                onAddImageClick = {
                    mainActivity?.let { mainActivity ->
                        chooseMultiplePhotoWithPermissions(
                            mainActivity,
                            this@QnaChatFragment
                        )
                    }
                },
                onDisclaimerClick = {
                    openDisclaimer()
                },
                onSendMessage = { messageToSend ->
                    draftMessage = messageToSend
                    sendMessage()
                },
                onRemoveImageClick = {
                    attachedImageURI = null
                    attachedImageBitmap = null
                    renderBottomBar()
                },
                requester = focusRequester,
                bitmap = attachedImageBitmap,
                initialText = draftMessage ?: "",
                isMessageSending = messageSendingFromUserInProgress
            )
        }
    }

    /**
     * Posted to the main thread because the caller's thread is not known. It updates the sheet
     * flag, asks for a fresh question and redraws.
     */
    override fun openShowSummaryBottomSheet(show: Boolean) {
        Handler(Looper.getMainLooper()).post {
            showSummaryBottomSheet.value = show
            questionsManager.updateOrInsertQuestion(questionId!!)
            refreshQnA()
        }
    }
    private fun updateStillWaitingBanner(isRelatedQuestionsEnabled: Boolean) {
        question?.let {
            it.messages != null &&
                it.messages.any { message ->
                    message.type == "ExpertResponse" || message.type == "ExpertProposedAnswer" ||
                            message.feedback?.feedbackLevel != null
                }
        }

        // The banner's tap checks the connection first, then logs the question state and opens
        // related questions. When offline it shows a warning.
        if (isRelatedQuestionsEnabled){
            // Case: Show StillWaitingBanner only if related questions are enabled
            stillWaitingBanner?.visibility = View.VISIBLE
            stillWaitingBanner?.setContent {
                StillWaitingBanner(openRelatedQuestions = {
                    checkInternetConnectionAsync()
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .safeSubscribe(
                            { isConnected ->
                                if (isConnected) {
                                    // Log the event to events tracking util
                                    AnalyticsHandler.log(
                                        "qna_related_questions_menu_tap",
                                        mapOf("question_status" to question!!.state), questionId
                                    )
                                    navigateToRelatedQuestionsFragment()
                                } else {
                                    SnackbarUtil.showOfflineWarning(view)
                                }
                            },
                            { e: Throwable -> },
                            "QnaChatFragment.openRelatedQuestions")
                }, false, {})
            }
        }else{
            // Case: Hide StillWaitingBanner if related questions are disabled
            stillWaitingBanner?.visibility = View.GONE
        }
    }

    /**
     * Walks the ContextWrapper chain until it finds a MainActivity, or returns null if there is
     * none.
     */
    private val mainActivity: MainActivity?
        private get() {
            var context = context
            while (context is ContextWrapper) {
                if (context is MainActivity) {
                    return context
                }
                context = context.baseContext
            }
            return null
        }

    /**
     * Opens the disclaimer page only when online, and otherwise shows the offline warning.
     */
    private fun openDisclaimer() {
        checkInternetConnectionAsync()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe(
                { result ->
                    if (result) {
                        NavigationUtil.showFragmentOnTop(
                            parentFragmentManager, HtmlContentFragment.newInstance(
                                HtmlContentFragment.QNA_DISCLAIMER_URL,
                                "Disclaimer"
                            ),
                            R.id.fragment_container
                        )
                    } else {
                        // shows the no internet snackbar when there is no internet connection
                        SnackbarUtil.showOfflineWarning(view)
                    }
                },
                { e: Throwable -> },
                "QnaChatFragment.openDisclaimer"
            )
    }
    /**
     * A full-screen image is shared at once, without a connection check. The PDF share needs a
     * connection and a known category profile. A missing profile is only logged.
     */
    private fun shareContentOfQnaChat() {
        if(isShowQnaImage) {
            val sharableUriForQnImage = shareQnaChatImage()
            startSharingChatImage(sharableUriForQnImage)
        } else {
            checkInternetConnectionAsync()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(
                    { result ->
                        if (result) {
                            if (qnaListAdapter?.categoryProfile != null) {
                                SharingChatTask(this).execute()
                            } else {
                                // add message to the log
                                CrashHandler.assertCondition(
                                    false,
                                    "Category profile is null in QnaChatFragment during sharing question"
                                )
                            }
                        } else {
                            // shows the no internet snackbar when there is no internet connection
                            SnackbarUtil.showOfflineWarning(view)
                        }
                    },
                    { e: Throwable -> },
                    "QnaChatFragment.shareContentOfQnaChat"
                )
        }
    }
    /**
     * The keyboard's inset wins over the system bar inset for bottom padding. Example: keyboard
     * 800 px and bar 48 px → 800. Keyboard hidden → 48.
     */
    private fun applyCoordinatorLayoutInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(
            view,
        ) { v: View, insets: WindowInsetsCompat ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            val bottomPadding = if (imeInsets.bottom > 0) {
                imeInsets.bottom // Keyboard padding when visible
            } else {
                systemBarsInsets.bottom // Keep bottom system bar padding when keyboard is hidden
            }
            // Apply the top system bar padding to the first child
            if (v is ViewGroup && v.childCount > 0) {
                // The top system bar inset goes to the first child, so the app bar sits below the
                // status bar.
                val appBarLayout = v.getChildAt(0)
                appBarLayout.setPadding(
                    appBarLayout.paddingLeft,
                    systemBarsInsets.top,
                    appBarLayout.paddingRight,
                    appBarLayout.paddingBottom
                )

            }
            // Apply bottom padding for the keyboard or the system bar
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                bottomPadding
            )

            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    /**
     * Builds the chat PDF off the main thread. The fragment is held weakly, so a pending task does
     * not keep a closed chat in memory.
     */
    class SharingChatTask(fragment: QnaChatFragment) :
        AsyncTask<String?, Void?, Uri?>() {
        private val fragmentReference: WeakReference<QnaChatFragment?>

        init {
            fragmentReference = WeakReference<QnaChatFragment?>(fragment)
        }

        /**
         * Shows the shared progress dialog unless it is already showing.
         */
        override fun onPreExecute() {
            val fragment = fragmentReference.get()
            val dialog = if (fragment != null) fragment.progress else null
            if (dialog != null && !dialog.isShowing) {
                dialog.show()
            }
        }

        /**
         * Returns null if the fragment is gone, and then no chooser is opened.
         */
        override fun doInBackground(vararg args: String?): Uri? {
            val fragment = fragmentReference.get()
            if (fragment != null) {
                return fragment.shareQnaChat()
            }
            return null
        }

        /**
         * Closes the dialog and opens the share chooser, but only while the fragment still exists.
         */
        override fun onPostExecute(uri: Uri?) {
            val fragment = fragmentReference.get()
            val dialog = if (fragment != null) fragment.progress else null
            if (dialog != null) {
                dialog.dismiss()
            }
            if (uri != null && fragment != null) {
                fragment.startSharingChat(uri)
            }
        }
    }

    /**
     * Hands at most MAX_IMAGE_COUNT picked images to the view model. Any extra ones are dropped,
     * with a warning.
     */
    override fun onFilesSelected(files: List<Uri>) {
        LogUtil.e( files.size.toString() + " files selected")
        if(files.size <= MAX_IMAGE_COUNT){
            qnaImagesViewModel.onAction(
                QnaImageAction.OnImageSelected(requireActivity().getContentResolver(), files)
            )
        }else{
            qnaImagesViewModel.onAction(QnaImageAction.OnImageSelected(
                requireActivity().getContentResolver(),
                files.take(MAX_IMAGE_COUNT)
            ))
            SnackbarUtil.showWarning(requireView(), getString(R.string.max_images))
        }
    }


    // Asks before leaving while an image upload is in progress.
    private fun handleBackPress() {
        // During an upload, back asks whether to discard it. Otherwise the callback removes itself
        // and replays the back press, so the next handler receives it.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (qnaImagesViewModel.isImageUploading()) {
                    val dialog = CloseImageUploadDialog().apply {
                        setListener(this@QnaChatFragment)
                    }
                    dialog.show(requireActivity().supportFragmentManager, "CloseImageUploadDialog")
                    return
                }
                backPressedCallback?.remove()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        // Attach the remembered callback.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback ?: return)
    }

    /**
     * Discarding the upload closes the dialog and leaves the screen the same way as a plain back
     * press.
     */
    override fun onDiscardUploadClick(dialog: DialogFragment) {
        dialog.dismiss()
        backPressedCallback?.remove()
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Pull-to-refresh: asks the questions manager for the question again and redraws the screen
     * with what is held now; the new question arrives through the question collector.
     */
    private fun refreshQnaChat() {
        // The reload is requested even when no question is held yet. With no question the spinner
        // stops at once.
        questionId?.let { questionsManager.updateOrInsertQuestion(it) }
        if (question == null) {
            binding?.qnaSwipeContainer?.isRefreshing = false
            return
        }
        refreshQnA(progress = null, refreshLayout = binding?.qnaSwipeContainer)
    }

    /**
     * The loading screen is the progress dialog.
     */
    private fun enableLoadMessageScreen() {
        // Shown only if it is not already showing.
        if (progress?.isShowing == false) progress?.show()
    }

    private fun disableLoadMessageScreen() {
        dismissProgress()
    }

    /**
     * Acts on the choice made in a failed bubble's sheet, then resets the choice so the same one
     * can be made again.
     */
    private fun handleRetryMessage(action: RetryAction) {
        // Retry resends the message, delete removes its row, and Cancel does nothing. Every
        // non-cancel choice is reset afterwards.
        when (action) {
            is RetryAction.RetryMessage -> retrySendMessage(action.message)
            // A failed message exists only in the list, so deleting it removes the row.
            is RetryAction.DeleteMessage -> qnaListAdapter?.removeItems {
                it.randomMessageId > 0 && it.randomMessageId == action.message.randomMessageId
            }
            RetryAction.Cancel -> return
        }
        qnaViewModel.retryAction(RetryAction.Cancel)
    }

    /**
     * A new handler is created for each state emission, bound to this question id and fragment.
     */
    private fun handlePremiumServicesState(questionId: String, update: Map<String, List<PremiumService>>) {
        PremiumServiceUpdateHandler(questionId, this).handle(update)
    }

    @Suppress("UNUSED_PARAMETER")
    private suspend fun collectPremiumService(
        context: Context,
        premiumService: PremiumService,
        state: PremiumServiceState
    ) {
        // The context parameter is kept only to match the call site in
        // showPremiumServiceOfferDialog.
        handlePremiumServiceState(premiumService, state)
    }

    /**
     * After a sent message the stored question is brought up to date, as after a retried one.
     */
    private fun sendMessageAfterCompletion() {
        // Without a question id nothing is requested.
        val currentQuestionId = questionId ?: return
        questionsManager.updateOrInsertQuestion(currentQuestionId)
    }
}

/**
 * The sheet that offers the answer's summary. Asking for it creates the summary message in the
 * chat; either way the sheet closes and the fragment's request to show it is cleared.
 */
@Composable
fun renderSummarizationContent(
    showSummarySheet: MutableState<Boolean>,
    maxFeedbackLevel: Int,
    fragment: QnaChatFragment
) {
    // Only a rated answer is offered a summary.
    if (maxFeedbackLevel <= 0) return
    // Closing clears both this sheet's flag and the fragment's, so the next refresh does not open
    // the sheet again.
    val close = {
        showSummarySheet.value = false
        fragment.showSummaryBottomSheet.value = false
    }
    // Asking for the summary closes the sheet first and then has the view model create the summary
    // for the loaded question.
    AskShowSummaryBottomSheet(
        onGetSummaryClicked = {
            close()
            fragment.question?.let { fragment.qnaViewModel.createSummaryMessage(it) }
        },
        showSummarySheet = showSummarySheet,
        onDismiss = close
    )
}
