/*
 * Bottom-sheet dialog fragment that hosts a Compose media picker with two actions: take a photo or
 * choose from the gallery. newInstance stores the caller's callbacks on the fragment. Each choice
 * dismisses the sheet and then runs the matching callback.
 */
package com.zaldator.google.util

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zaldator.google.util.uiUtil.MediaPickerBottomSheet

class MediaPickerBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * The callbacks live only in memory, not in the arguments bundle. A fragment recreated by the
     * system therefore has null callbacks, and a choice then only dismisses the sheet.
     */
    private var onTakePhoto: (() -> Unit)? = null
    private var onChooseGallery: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, rather
            // than when the fragment itself is.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                MaterialTheme {
                    MediaPickerBottomSheet(
                        onTakePhoto = {
                            dismiss()
                            onTakePhoto?.invoke()
                        },
                        onChooseGallery = {
                            dismiss()
                            onChooseGallery?.invoke()
                        }
                    )
                }
            }
        }
    }

    companion object {
        fun newInstance(
            onTakePhoto: () -> Unit,
            onChooseGallery: () -> Unit
        ): MediaPickerBottomSheetDialog {
            val dialog = MediaPickerBottomSheetDialog()
            dialog.onTakePhoto = onTakePhoto
            dialog.onChooseGallery = onChooseGallery
            return dialog
        }
    }
}
