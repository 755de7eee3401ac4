package com.zaldator.google.fragment.qna

import android.app.Dialog
import android.content.ContextWrapper
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import com.zaldator.google.R
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.adapter.QnaRecyclerAdapter
import com.zaldator.google.domain.questions.QuestionsManager
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.ICanAttachFiles
import com.zaldator.google.fragment.main.HtmlContentFragment
import com.zaldator.google.fragment.main.home.UpdateCountForQuestions
import com.zaldator.google.fragment.qna.composeComponent.StillWaitingBanner
import com.zaldator.google.fragment.qna.qnaUtils.CloseImageUploadDialog
import com.zaldator.google.interfaces.IAttachMultipleImages
import com.zaldator.google.interfaces.ShowSummaryBottomSheet
import com.zaldator.google.model.question.Question
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.checkInternetConnectionAsync
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.RxJavaExtensions.safeSubscribe
import com.zaldator.google.util.SnackbarUtil
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class QnaChatFragment : FragmentExtended(), ICanAttachFiles, UpdateCountForQuestions,
    ShowSummaryBottomSheet, IAttachMultipleImages, CloseImageUploadDialog.CloseImageDialogListener {

    @JvmField
    var question: Question? = null

    private var stillWaitingBanner: ComposeView? = null

    lateinit var showSummaryBottomSheet: MutableState<Boolean>

    private var backPressedCallback: OnBackPressedCallback? = null

    private var isShowQnaImage = false

    @JvmField
    var isTriggeredFromPushNotification = false

    @JvmField
    var progress: Dialog? = null

    @Inject
    lateinit var qnaImagesViewModel: QnaImagesViewModel

    @JvmField
    var qnaListAdapter: QnaRecyclerAdapter? = null

    private var questionId: String? = null

    @Inject
    lateinit var questionsManager: QuestionsManager

    private var shouldRequestSummary = false

    /**
     * Posted to the main looper so the state write and the refresh run on the main thread
     * whichever thread calls this. questionId must already be set.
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

        // The banner content is set again on each call while enabled; when disabled, the banner is
        // only hidden.
        if (isRelatedQuestionsEnabled){
            // Case: Show StillWaitingBanner only if related questions are enabled
            stillWaitingBanner?.visibility = View.VISIBLE
            stillWaitingBanner?.setContent {
                StillWaitingBanner(onClickBrowseConditions = {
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
                                        mapOf("question_status" to question!!.state), getQuestionId()
                                    )
                                    navigateToRelatedQuestionsFragment()
                                } else {
                                    // When offline, only the warning is shown and no navigation
                                    // happens.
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
     * The context can be a wrapper around the activity, so this follows baseContext until it finds
     * MainActivity. It returns null when the chain ends first, including when there is no context.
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
    private fun shareContentOfQnaChat() {
        // A shared image needs no connectivity check. A text share needs a connection and a
        // category profile.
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
                            // Without a category profile nothing is shared; the case is only
                            // reported through CrashHandler.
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
    private fun applyCoordinatorLayoutInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(
            view,
        ) { v: View, insets: WindowInsetsCompat ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // The keyboard inset wins while it is open. For example, a keyboard bottom of 800 px
            // gives 800, and with the keyboard hidden a 48 px navigation bar gives 48.
            val bottomPadding = if (imeInsets.bottom > 0) {
                imeInsets.bottom // Keyboard padding when visible
            } else {
                systemBarsInsets.bottom // Keep bottom system bar padding when keyboard is hidden
            }
            // Apply the top system bar padding to the first child
            if (v is ViewGroup && v.childCount > 0) {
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

            // Returned unchanged, so these insets are not consumed here.
            insets
        }
    }

    /**
     * Holds the fragment only weakly so a running task does not keep a closed fragment alive;
     * every step re-reads the reference and does nothing for a fragment that is gone.
     */
    class SharingChatTask(fragment: QnaChatFragment) :
        AsyncTask<String?, Void?, Uri?>() {
        private val fragmentReference: WeakReference<QnaChatFragment?>

        init {
            fragmentReference = WeakReference<QnaChatFragment?>(fragment)
        }

        override fun onPreExecute() {
            val fragment = fragmentReference.get()
            val dialog = if (fragment != null) fragment.progress else null
            // Leaves a dialog already shown by an earlier share as it is.
            if (dialog != null && !dialog.isShowing) {
                dialog.show()
            }
        }

        /**
         * Runs off the main thread. Returns null once the fragment has been collected, and
         * onPostExecute then only skips the share.
         */
        override fun doInBackground(vararg args: String?): Uri? {
            val fragment = fragmentReference.get()
            if (fragment != null) {
                return fragment.shareQnaChat()
            }
            return null
        }

        /**
         * The progress dialog is dismissed before sharing starts, and sharing needs both a uri and
         * a live fragment.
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

    override fun onFilesSelected(files: List<Uri>) {
        LogUtil.e( files.size.toString() + " files selected")
        // At most 10 images are passed on. With 13 selected, the first 10 are kept and a warning
        // is shown. An empty list is passed through unchanged.
        if(files.size <= 10){
            qnaImagesViewModel.onAction(
                QnaImageAction.OnImageSelected(requireActivity().getContentResolver(), files)
            )
        }else{
            qnaImagesViewModel.onAction(QnaImageAction.OnImageSelected(
                requireActivity().getContentResolver(),
                files.take(10)
            ))
            SnackbarUtil.showWarning(requireView(), getString(R.string.max_images))
        }
    }


    // Asks before leaving while an image upload is in progress.
    private fun handleBackPress() {
        // Enabled from the start. With no upload running it removes itself before dispatching back
        // again; otherwise the dispatch would reach this same callback again.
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
     * Same order as the plain back path: remove this fragment's callback first so the back press
     * reaches the default handling.
     */
    override fun onDiscardUploadClick(dialog: DialogFragment) {
        dialog.dismiss()
        backPressedCallback?.remove()
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }


    companion object {
        lateinit var fileAttachedRegex: Regex

        /**
         * Writes "question_id" and "request_summary". The other factory writes "is_from_pn" and
         * "show_summary" instead, so a reader must use the key that matches the factory used.
         */
        @JvmStatic
        fun newInstance(questionId: String?, shouldRequestSummary: Boolean = false): QnaChatFragment {
            val args = Bundle()
            args.putString("question_id", questionId)
            args.putBoolean("request_summary", shouldRequestSummary)
            val fragment = QnaChatFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Has no default for isTriggeredFromPushNotification, which keeps a call with only a
         * question id resolving to the first factory.
         */
        @JvmStatic
        fun newInstance(
            questionId: String?,
            showSummary: Boolean = false,
            isTriggeredFromPushNotification: Boolean
        ): QnaChatFragment {
            val args = Bundle()
            args.putString("question_id", questionId)
            args.putBoolean("is_from_pn", isTriggeredFromPushNotification)
            args.putBoolean("show_summary", showSummary)
            val fragment = QnaChatFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
