package com.zaldator.google.fragment.main.chatbot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.zaldator.google.fragment.main.instantAnswer.v2.components.CloseChatDialogView

/**
 * Asks before an unsent chat bot question is thrown away. "Stay" closes the dialog; "Close chat"
 * goes to the listener, which discards the question and dismisses the dialog.
 */
class CloseChatBotDialog : DialogFragment() {

    interface CloseChatBotDialogListener {
        fun onDiscardQuestionClick(dialog: DialogFragment)
    }

    /**
     * Must be set through setListener before "Close chat" is tapped, or the click throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mListener: CloseChatBotDialogListener

    fun setListener(listener: CloseChatBotDialogListener) {
        mListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                CloseChatDialogView(
                    onDismiss = { dismiss() },
                    onCloseChat = { mListener.onDiscardQuestionClick(this@CloseChatBotDialog) }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The composable draws its own dialog surface
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
