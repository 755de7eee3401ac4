/*
 * Shows a dialog with a title and a message, drawn with Compose, that the user can dismiss.
 * Callers build it through newInstance, which stores both strings in the fragment arguments so
 * they survive recreation. onCreateView reads them back and passes them to InfoDialogContent,
 * whose onDismiss closes the fragment. onStart then makes the window background transparent and
 * stretches the window to full width.
 */
package com.zaldator.google.fragment.login.component

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment

class InfoDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // If an argument is missing, for example when the fragment is built without
                // newInstance, an empty string is shown instead.
                val title = arguments?.getString(ARG_TITLE) ?: ""
                val message = arguments?.getString(ARG_MESSAGE) ?: ""

                InfoDialogContent(
                    title = title,
                    description = message,
                    onDismiss = this@InfoDialogFragment::dismiss,
                )
            }
        }
    }

    companion object {
        const val TAG = "InfoDialogFragment"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"

        fun newInstance(title: String, message: String): InfoDialogFragment {
            return InfoDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_MESSAGE, message)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // The null-checked chain skips the styling when the fragment has no dialog or window.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
