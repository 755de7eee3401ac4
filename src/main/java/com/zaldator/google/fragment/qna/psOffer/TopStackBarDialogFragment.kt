/*
 * Shows a banner pinned to the top of the screen that does not block the app, with its text and
 * tap action set by which factory built it. Each factory stores the message, optional ids and a
 * type tag in the arguments and keeps the listener as a plain field. onCreateView reads the
 * arguments into a Compose banner, and its click is routed by type tag to the listener before the
 * dialog dismisses. onStart lays out the window, adds swipe-up dismissal, tints the status bar and
 * schedules a five-second auto-dismiss. onDismiss and onDestroyView both cancel that timer, and
 * onDismiss also resets the status bar.
 */
package com.zaldator.google.fragment.qna.psOffer

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.zaldator.google.R
import com.zaldator.google.util.setStatusBarTheme

class TopStackBarDialogFragment : DialogFragment() {

    /**
     * Set only by the factories and not stored in the arguments, so a fragment the system
     * recreates has null here and taps reach no listener.
     */
    private var listener: OnTopStackBarClickListener? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Calling dismiss() after the state is saved throws, so the delayed call falls back to
     * dismissAllowingStateLoss in that case.
     */
    private val dismissRunnable = Runnable {
        if (isAdded && !isStateSaved) {
            dismiss() // Safe to call
        } else {
            dismissAllowingStateLoss() // Safe fallback
        }
    }

    companion object {
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_QUESTION_ID = "arg_question_id"
        private const val ARG_CHAT_ID = "arg_chat_id"
        private const val ARG_SNACK_BAR_TYPE = "arg_snack_bar_type"


        /**
         * Type tags for ARG_SNACK_BAR_TYPE; each factory writes one, and handleStackBarClick
         * switches on it.
         */
        const val PREMIUM_SERVICE = "premium_service"
        const val TRUST_SCORE_CHAT = "trust_score_chat"
        const val TRUST_SCORE = "trust_score"

        fun newInstance(message: String, listener: OnTopStackBarClickListener?): TopStackBarDialogFragment {
            val fragment = TopStackBarDialogFragment()
            val args = Bundle()
            args.putString(ARG_MESSAGE, message)
            args.putString(ARG_SNACK_BAR_TYPE, TRUST_SCORE)
            fragment.arguments = args
            fragment.listener = listener
            return fragment
        }

        /**
         * questionId is stored but the TRUST_SCORE_CHAT branch only passes chatId to the listener.
         */
        fun newInstance(message: String, questionId: String, chatId: String, listener: OnTopStackBarClickListener?): TopStackBarDialogFragment {
            val fragment = TopStackBarDialogFragment()
            val args = Bundle()
            args.putString(ARG_MESSAGE, message)
            args.putString(ARG_CHAT_ID, chatId)
            args.putString(ARG_QUESTION_ID, questionId)
            args.putString(ARG_SNACK_BAR_TYPE, TRUST_SCORE_CHAT)
            fragment.arguments = args
            fragment.listener = listener
            return fragment
        }

        /**
         * On click the questionId is forwarded only if it is not empty.
         */
        fun newInstance(message: String, questionId: String, listener: OnTopStackBarClickListener?): TopStackBarDialogFragment {
            val fragment = TopStackBarDialogFragment()
            val args = Bundle()
            args.putString(ARG_MESSAGE, message)
            args.putString(ARG_QUESTION_ID, questionId)
            args.putString(ARG_SNACK_BAR_TYPE, PREMIUM_SERVICE)
            fragment.arguments = args
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()

        val composeView = ComposeView(context).apply {
            setContent {
                // Missing arguments become empty strings; an empty type matches no branch, so a
                // tap only dismisses.
                val questionId = arguments?.getString(ARG_QUESTION_ID) ?: ""
                val chatId = arguments?.getString(ARG_CHAT_ID) ?: ""
                val snackBarType = arguments?.getString(ARG_SNACK_BAR_TYPE) ?: ""
                val message = arguments?.getString(ARG_MESSAGE) ?: "New Premium Service Available"

                TopStackBar(
                    message = message,
                    onClick = {
                        handleStackBarClick(snackBarType, questionId, this@TopStackBarDialogFragment, chatId)
                    }
                )
            }
        }

        return composeView
    }

    /**
     * onStart can run again after a restart and post the runnable a second time; removeCallbacks
     * clears every pending post of it.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Full width, content height, pinned to the top, transparent and undimmed, so the
            // dialog looks like a strip over the screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.TOP)
            setBackgroundDrawableResource(android.R.color.transparent)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Touches outside the window pass to the screen below instead of being eaten by the
            // dialog.
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) // Let touches go through

            // Upward swipe detection: deltaY is positive when the finger moves up, e.g. down at
            // 400 and up at 250 gives 150 > 100, which dismisses, while up at 350 gives 50 and the
            // banner stays.
            decorView.setOnTouchListener(object : View.OnTouchListener {
                private var downY = 0f

                override fun onTouch(v: View, event: MotionEvent?): Boolean {
                    when (event?.action) {
                        MotionEvent.ACTION_DOWN -> {
                            downY = event.rawY
                            return true
                        }

                        MotionEvent.ACTION_UP -> {
                            val deltaY = downY - event.rawY
                            if (deltaY > 100) {
                                dismiss()
                            }
                            return true
                        }
                    }
                    // Move and other events are not consumed.
                    return false
                }
            })
        }
        // Tint while shown; onDismiss puts back white.
        setStatusBarTheme(true, ContextCompat.getColor(requireContext(), R.color.green_50))

        // Auto-dismiss after 5 seconds
        handler.postDelayed(dismissRunnable, 5000)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Remove the auto-dismiss runnable
        handler.removeCallbacks(dismissRunnable)
        // Runs for every dismissal path: swipe, tap or timer.
        setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.white))

    }

    override fun onDestroyView() {
        // Stops the timer if the view is torn down without a dismissal, so the runnable does not
        // fire on a dead fragment.
        handler.removeCallbacks(dismissRunnable)

        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.TopDialogStyle)
    }

    /**
     * The fragment argument is always this at the only call site.
     */
    private fun handleStackBarClick(type: String, questionId: String, fragment: TopStackBarDialogFragment, chatId: String) {
        when (type) {
            TRUST_SCORE -> {
                fragment.listener?.onTrustScoreStackBarClicked()
            }

            TRUST_SCORE_CHAT -> {
                fragment.listener?.onTrustScoreStackBarClicked(chatId)
            }

            PREMIUM_SERVICE -> {
                if (questionId.isNotEmpty()) {
                    fragment.listener?.onTopStackBarClicked(questionId)
                }
            }
        }
        // Dismisses for every type, including unknown or empty ones.
        fragment.dismiss()
    }

    /**
     * One callback per type; TRUST_SCORE_CHAT uses the overload that takes chatId.
     */
    interface OnTopStackBarClickListener {
        fun onTopStackBarClicked(questionId: String)
        fun onTrustScoreStackBarClicked(chatId: String)
        fun onTrustScoreStackBarClicked()
    }
}
