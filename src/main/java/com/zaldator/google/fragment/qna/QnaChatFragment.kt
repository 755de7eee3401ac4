package com.zaldator.google.fragment.qna

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zaldator.google.R
import com.zaldator.google.adapter.QnaRecyclerAdapter
import com.zaldator.google.databinding.FragmentQnaChatBinding
import com.zaldator.google.db.messages.MessagesRepo
import com.zaldator.google.db.question.QuestionsRepo
import com.zaldator.google.domain.experts.IExpertManager
import com.zaldator.google.domain.gtm.IGTMManager
import com.zaldator.google.domain.questions.QuestionsManager
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.ICanAttachFiles
import com.zaldator.google.fragment.main.home.UpdateCountForQuestions
import com.zaldator.google.fragment.main.inbox.QuestionsListViewModel
import com.zaldator.google.fragment.qna.qnaUtils.CloseImageUploadDialog
import com.zaldator.google.interfaces.IAttachMultipleImages
import com.zaldator.google.interfaces.Session
import com.zaldator.google.interfaces.ShowSummaryBottomSheet
import com.zaldator.google.model.accountinfo.AccountInfo
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.question.Message
import com.zaldator.google.model.question.PhoneCallRequest
import com.zaldator.google.model.question.PhoneCallService
import com.zaldator.google.model.question.Question
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.jate.IJateNetworkProvider
import com.zaldator.google.network.response.QuestionStatus
import com.zaldator.google.network.videocalls.IMySecureComProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.ScreenshotDetector
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.uiUtil.ViewTooltip
import com.zaldator.google.view.paymentForm.EditCreditCardFragment
import com.zaldator.google.view.paymentForm.IPaymentCCForm
import dagger.android.support.AndroidSupportInjection
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Job
import rx.Subscription

class QnaChatFragment : FragmentExtended(), ICanAttachFiles, UpdateCountForQuestions,
    ShowSummaryBottomSheet, IAttachMultipleImages, CloseImageUploadDialog.CloseImageDialogListener {

    /**
     * Only a BitmapDrawable is accepted; any other Drawable type throws ClassCastException at the
     * cast. The bitmap is compressed to WEBP at quality 25 and handed over as a byte array, and
     * the image flag is set before the image fragment is shown.
     */
    var imageOnClick: ((drawable: Drawable) -> Unit)? = {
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
    var isShowQnaImage = false

    companion object {

        private const val ARG_QUESTION_ID = "question_id"

        private const val REQUEST_SUMMARY = "request_summary"
        private const val SHOW_SUMMARY = "show_summary"
        const val PREMIUM_SERVICE_STATUS = "premiums_service_status"
        const val PEARL_SUMMARY_MESSAGE = "pearl_summary_message"
        private const val SUCCESS_RATE_LEVEL = 2
        const val MAX_IMAGE_COUNT = 10
        private const val DRAFT_QNA_QUESTION_TEXT = "draft_qna_question_message"

        /**
         * Matches "File attached (" followed by exactly seven uppercase letters or digits and ")",
         * for example "File attached (AB12C3D)".
         */
        private val fileAttachedRegex = "File attached \\([A-Z0-9]{7}\\)".toRegex()

        /**
         * This factory stores REQUEST_SUMMARY but not SHOW_SUMMARY or ARG_IS_PN.
         */
        @JvmStatic
        fun newInstance(
            questionId: String, shouldRequestSummary: Boolean
        ) = QnaChatFragment().apply {
            arguments = bundleOf(
                ARG_QUESTION_ID to questionId,
                REQUEST_SUMMARY to shouldRequestSummary
            )
        }

        private const val ARG_IS_PN = "is_from_pn"

        /**
         * This factory allows a null questionId and stores SHOW_SUMMARY and ARG_IS_PN rather than
         * REQUEST_SUMMARY. onCreate reads only the question id and REQUEST_SUMMARY.
         */
        @JvmStatic
        fun newInstance(
            questionId: String?,
            showSummary: Boolean,
            isTriggeredFromPushNotification: Boolean
        ) = QnaChatFragment().apply {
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

    internal var binding: FragmentQnaChatBinding? = null

    internal var progress: Dialog? = null
    internal var qnaListAdapter: QnaRecyclerAdapter? = null
    internal var question: Question? = null
    internal var expertProfile: ExpertProfile? = null
    internal var summaryMessage: String? = null

    /**
     * Other classes can read this, but only this fragment sets it, from its arguments.
     */
    var questionId: String? = null
        private set
    private var shouldRequestSummary = false

    private var readRelatedQuestions: TextView? = null
    private var staticFooter: TextView? = null
    private var dynamicFooter: ViewGroup? = null
    private var relatedQuestionsMessage: ViewGroup? = null

    private var accountInfo: AccountInfo? = null
    private var allMessageList: ArrayList<Message>? = null
    private var prefStringForQNA: String? = null
    private var draftMessage: String? = null
    private var roomId: String? = null
    private var subscription: Subscription? = null
    private var questionSubscr: Subscription? = null
    private var videoCallSubscr: Subscription? = null
    private var ccPaymentForm: IPaymentCCForm? = null
    private var phoneCallRequest: PhoneCallRequest? = null

    //Check if image is being selected
    var isStartImageChoose = false

    private var imageBitmap: Bitmap? = null
    private var attchedImageBitmap: Bitmap? = null
    private var attachedImageURI: Uri? = null

    private var isShareButtonEnabled: Boolean = false

    private var questionStatus: QuestionStatus? = null
    internal var isTriggeredFromPushNotification = false
    private var previousFragment: Fragment? = null

    //sharing chat
    private var isStartSharingChat = false

    private var backPressedCallback: OnBackPressedCallback? = null

    private var screenshotDetector: ScreenshotDetector? = null

    @Inject
    lateinit var messagesRepo: MessagesRepo

    private var showEndChat: Boolean = false

    private var editCreditCardFragment: EditCreditCardFragment? = null

    private var psOfferDialog: PremiumServiceOfferFragment? = null

    private val messageSendingFromUserInProgressState = mutableStateOf(false)
    /**
     * This is backed by Compose state, so composables that read it recompose when it changes.
     */
    private var messageSendingFromUserInProgress: Boolean
        get() = messageSendingFromUserInProgressState.value
        set(value) {
            messageSendingFromUserInProgressState.value = value
        }

    /**
     * The ids keep their insertion order, and adding an id that is already present has no effect.
     */
    private val messagesBeingRetried = LinkedHashSet<String>()

    private var stillWaitingBanner: ComposeView? = null

    //Show summary bottom sheet
    var showSummaryBottomSheet = mutableStateOf(false)

    //Show instant answer bottom sheet
    private var showInstantAnswerBottomSheet = mutableStateOf(false)

    private var videoCallInProgress = false
    private var viewToolTip: ViewTooltip.TooltipView? = null
    private var btnJoinVideoCall: Button? = null
    private var premiumServicesJob: Job? = null

    private var isLoadingScreenInitially = true

    private var toolbar: ComposeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the @Inject fields are set before onCreate uses
        // them, as in the PhoneCallService.setup call below.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Without arguments this returns early, so questionId and prefStringForQNA stay null and
        // PhoneCallService is not set up.
        val arguments = arguments ?: return
        questionId = arguments.getString(ARG_QUESTION_ID, null)
        shouldRequestSummary = arguments.getBoolean(REQUEST_SUMMARY, false)
        // This gives a per-question draft key, for example "draft_qna_question_message_42" for
        // question "42". A null questionId yields "draft_qna_question_message_null".
        prefStringForQNA = String.format("%s_%s", DRAFT_QNA_QUESTION_TEXT, questionId)
        PhoneCallService.setup(
            networkProvider,
            jateNetworkProvider,
            mySecureComProvider,
            prefs
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This inflates with the fragment's own layoutInflater, not the inflater passed in. The
        // binding is nullable, so callers must handle null.
        binding = FragmentQnaChatBinding.inflate(layoutInflater)

        previousFragment = getPreviousFragment()

        // This fragment registers itself with Session to receive the request to show the summary
        // bottom sheet.
        Session.setListenerForShowSummaryBottomSheet(this)
        return binding?.root
    }
}
