package com.zaldator.google.fragment.main.chatbot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.zaldator.google.fragment.main.chatbot.components.pearlAiComponents.ClosePearlAiChatView

/**
 * Asks before a chat that already holds a Pearl AI answer is left. "Stay" closes the dialog; exit
 * goes to the listener, which discards the chat and dismisses the dialog.
 */
class ClosePearlAiChatDialog : DialogFragment() {

    interface ClosePearlAiChatDialogListener {
        fun onDiscardPearlAIClick(dialog: DialogFragment)
    }

    /**
     * Must be set through setListener before exit is tapped, or the click throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mListener: ClosePearlAiChatDialogListener

    fun setListener(listener: ClosePearlAiChatDialogListener) {
        mListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ClosePearlAiChatView(
                    onDiscardPearlAIClick = { mListener.onDiscardPearlAIClick(this@ClosePearlAiChatDialog) },
                    onClickStay = { dismiss() }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The card has its own rounded white background
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
