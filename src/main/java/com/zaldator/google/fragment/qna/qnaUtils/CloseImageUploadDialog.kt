/*
 * A confirmation dialog for discarding an image upload: the discard button calls the listener, and
 * the cancel button just closes the dialog. setListener must be called before the user taps
 * discard, because mListener is lateinit. The dialog does not close itself on discard, so the
 * listener gets the dialog and must dismiss it.
 */
package com.zaldator.google.fragment.qna.qnaUtils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.zaldator.google.R

class CloseImageUploadDialog : DialogFragment() {

    interface CloseImageDialogListener {
        fun onDiscardUploadClick(dialog: DialogFragment)
    }

    /**
     * Uninitialised until setListener runs, so a discard tap before that throws.
     */
    internal lateinit var mListener: CloseImageDialogListener

    fun setListener(listener: CloseImageDialogListener) {
        mListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.item_close_image_upload_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This background is replaced in onStart, which runs later and sets
        // close_dialog_background.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val discardButton = view.findViewById<Button>(R.id.discardQuestion)
        val cancelButton = view.findViewById<Button>(R.id.cancelButton)

        discardButton?.setOnClickListener {
            // Passes this fragment so the listener can dismiss it.
            mListener.onDiscardUploadClick(this)
        }

        cancelButton?.setOnClickListener {
            dialog?.dismiss() // Dismiss the dialog when the cancel button is clicked
        }
    }

    override fun onStart() {
        super.onStart()
        val newLayoutParams = WindowManager.LayoutParams()
        // Copies the current window attributes so that only the width and height change.
        newLayoutParams.copyFrom(dialog?.window?.attributes)
        newLayoutParams.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        dialog?.window?.setBackgroundDrawableResource(R.drawable.close_dialog_background)
        dialog?.window?.attributes = newLayoutParams
    }
}
