/*
 * Shows a survey in a bottom sheet dialog that stays expanded and that the user cannot dismiss.
 * onCreate applies the survey style, onCreateDialog builds a transparent, undimmed, non-cancelable
 * dialog, onCreateView inflates the binding, and onViewCreated injects dependencies and installs a
 * show listener that locks the sheet open and fills the Compose container. The binding exists only
 * between onCreateView and onDestroyView, and the progress dialog is dismissed in onDestroy if it
 * is still showing.
 */
package com.zaldator.google.fragment.main.home.survey

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zaldator.google.R
import com.zaldator.google.databinding.ItemSurveybottomSheetBinding
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.util.ProgressBarHelper

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class SurveyBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Null outside the view lifecycle, so every use goes through safe calls.
     */
    private var binding: ItemSurveybottomSheetBinding? = null

    @Inject
    lateinit var networkProvider: INetworkProvider

    @Inject
    lateinit var prefs: IPrefs

    private var progress: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ItemSurveybottomSheetBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection runs before anything reads networkProvider or prefs, because reading those
        // lateinit fields earlier throws.
        AndroidSupportInjection.inject(this)
        super.onViewCreated(view, savedInstanceState)
        progress = ProgressBarHelper.create(requireActivity())
        arguments?.let {
        }

        // Runs each time the dialog is shown, so the sheet state and content are applied again
        // whenever it reappears.
        dialog?.setOnShowListener { dialog ->
            val dialogs = dialog as BottomSheetDialog
            val bottomSheet = dialogs.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // Throws if the dialog has no view with the design_bottom_sheet id.
            val sheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            sheetBehavior.isDraggable = false
            sheetBehavior.isHideable = false

            sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // we do not care about onStateChanged events, but make sure it doesn't go to state hidden
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        // Expands the sheet again after any move to hidden, backing up the
                        // disabled dragging and hiding.
                        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            // Survey content view
            binding?.surveyViewContainer?.setContent {
                SurveyBottomSheetContentView()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        progress?.let {
            if (it.isShowing)
                progress?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment itself may
        // live on.
        binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog: BottomSheetDialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun onAttachedToWindow() {
                super.onAttachedToWindow()
                // The sheet's background and the dim are cleared, so only the survey content is
                // drawn over the screen below.
                findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
                window?.setDimAmount(0f)
                window?.decorView?.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        val outRect = Rect()
                        findViewById<View>(R.id.design_bottom_sheet)?.getGlobalVisibleRect(outRect)
                        // If the sheet spans (0, 800) to (1080, 1920), a press at raw (10, 10)
                        // falls outside it, so the listener returns false and leaves the event
                        // unconsumed. Every other event returns true.
                        if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt()))
                            return@setOnTouchListener false
                    }
                    true
                }
                setCanceledOnTouchOutside(false)
            }
        }
        // With setCanceledOnTouchOutside(false), neither the back button nor an outside touch
        // closes the dialog.
        dialog.setCancelable(false)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyleForSurvey)
    }

    companion object {
        const val TAG = "SurveyBottomSheetFragment"
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): SurveyBottomSheetFragment {
            val args = Bundle()
            val fragment = SurveyBottomSheetFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
