/*
 * Shows a bottom sheet whose Compose content lets the user pick between requesting a phone call
 * and starting an expert chat for a named expert type. The expert type name arrives through the
 * fragment arguments set by newInstance and is read back inside the Compose content. Both choices
 * log an analytics event and then hand control to QuestionsManager.onSendQuestionListener. The
 * chat path dismisses the sheet itself, while the phone call path passes the dialog to the
 * listener instead. Dependencies are injected in onViewCreated, and the injected questionsManager
 * is read only from the tap callbacks.
 */
package com.zaldator.google.fragment.main.phonecalls

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zaldator.google.R
import com.zaldator.google.domain.questions.QuestionsManager
import com.zaldator.google.fragment.main.chatbot.util.DebouncedAction
import com.zaldator.google.fragment.main.phonecalls.components.ConnectionTypeScreen
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.ProgressBarHelper
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ConnectionTypeFragment : BottomSheetDialogFragment() {
    @Inject
    lateinit var networkProvider: INetworkProvider
    @Inject
    lateinit var prefs: IPrefs
    private var progress: Dialog? = null
    @Inject
    lateinit var questionsManager: QuestionsManager
    private val debouncedAction = DebouncedAction()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it has to be in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
        // The progress dialog is tied to the host activity, and onDestroy closes it if it is still
        // showing.
        progress = ProgressBarHelper.create(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        AnalyticsHandler.logScreen("request_phone_call")
        debouncedAction.execute("phone_call_offer_display") {
            AnalyticsHandler.log("phone_call_offer_display")
        }
        view.setContent {
            // Falls back to "Expert" when the fragment was built without the argument, for example
            // without going through newInstance.
            val expertTypeName = arguments?.getString(ARG_EXPERT_TYPE_NAME) ?: "Expert"

            ConnectionTypeScreen(
                expertTypeName = expertTypeName,
                onRequestPhoneCall = ::requestPhoneCallRequest,
                onRequestChat = ::sendQuestionToExpert,
                onClose = {
                    AnalyticsHandler.log("request_phone_call_dialog_close")
                    dialog?.dismiss()
                },
            )
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        hideProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection runs before super so the injected fields are assigned before any later
        // callback reads them.
        AndroidSupportInjection.inject(this)
        super.onViewCreated(view, savedInstanceState)

        // Expand the bottom sheet once the dialog is shown
        dialog?.setOnShowListener {
            // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog, and
            // design_bottom_sheet is that dialog's sheet container.
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Opens the sheet fully instead of at its peek height, while still letting the user
            // drag it.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = true
        }
    }

    /**
     * Calls the
     *
     * [QuestionsManager.onSendQuestionListener]
     * reference and starts the chain to
     * create the phone call request
     */
    internal fun requestPhoneCallRequest() {
        AnalyticsHandler.log("ask_question_phone_call_tap")
        // The dialog is handed to the listener rather than dismissed here. With no dialog the
        // listener is never called, though logging has already run.
        questionsManager.onSendQuestionListener?.onSendQuestionWithPhoneCallRequest(dialog ?: return)
    }

    /**
     * Calls the
     *
     * [QuestionsManager.onSendQuestionListener]
     * reference and starts the chain to
     * create an **Expert Chat**
     */
    internal fun sendQuestionToExpert() {
        AnalyticsHandler.log("ask_question_chat_tap")
        // If no listener is registered, nothing is sent, but the sheet is still dismissed.
        questionsManager.onSendQuestionListener?.onSendQuestion()
        dialog?.dismiss()
    }

    private fun hideProgress() {
        progress?.let {
            // Dismisses only a dialog that is currently showing, so a dialog that was never shown
            // is left alone.
            if (it.isShowing)
                progress?.dismiss()
        }
    }

    companion object {
        const val TAG = "ConnectionTypeFragment"
        const val ARG_EXPERT_TYPE_NAME = "expertTypeName"

        /**
         * Factory method
         */
        @JvmStatic
        fun newInstance(expertType: String) = ConnectionTypeFragment().apply {
            // The name is stored as an argument so it survives the fragment being recreated, and
            // onCreateView reads it back under the same key.
            arguments = Bundle().apply {
                putString(ARG_EXPERT_TYPE_NAME, expertType)
            }
        }
    }
}
