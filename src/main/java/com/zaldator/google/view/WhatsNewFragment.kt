/*
 * Shows a "What's New" bottom sheet, records in prefs that it was shown, and offers a static check
 * for whether to show it at all. The companion's shouldShowWhatsNewFragment allows it only after
 * onboarding and when the saved version name differs from the built-in one. When the dialog
 * appears, the sheet opens fully expanded. Dragging is allowed only while the inner scroll view
 * sits at its top, so scrolling the content does not pull the sheet down. The binding lives from
 * onCreateView to onDestroyView.
 */
package com.zaldator.google.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zaldator.google.R
import com.zaldator.google.databinding.ItemWhatsNewFragmentBinding
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class WhatsNewFragment: BottomSheetDialogFragment() {
    @Inject
    lateinit var prefs: IPrefs

    private var binding: ItemWhatsNewFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ItemWhatsNewFragmentBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection must run before prefs is touched a few lines below, or the lateinit property
        // throws.
        AndroidSupportInjection.inject(this)
        super.onViewCreated(view, savedInstanceState)

        CrashHandler.log("Show What's New screen")
        AnalyticsHandler.logScreen("what_new")

        // The version is recorded as soon as the view exists, whether or not the user taps the
        // button.
        prefs.setWhatsNewVersion()
        binding?.gotItButton?.setOnClickListener {
            dialog?.dismiss()
        }
        // The bottom sheet view only exists once the dialog is shown, so expansion and drag setup
        // wait for this listener.
        dialog?.setOnShowListener {
            val dialog = it as BottomSheetDialog
            val bottomSheet =
                dialog.findViewById<View>(com.zaldator.google.R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = true

            binding?.scrollView?.viewTreeObserver?.addOnScrollChangedListener {
                // Example: at scrollY 0 the sheet can be dragged; at scrollY 120 it cannot, so the
                // swipe scrolls the content instead.
                behavior.isDraggable = binding?.scrollView?.scrollY == 0
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding views after they are destroyed.
        binding = null
    }

    companion object {
        const val TAG = "WhatsNewFragment"

        private const val ACTUAL_WHATS_NEW_VERSION_NAME = "2.3.14"

        /**
         * Example: onboarding seen and saved "2.3.13" gives true; a saved value equal to the
         * constant gives false; onboarding not seen always gives false.
         */
        fun shouldShowWhatsNewFragment(isOnboardingWasShownBefore: Boolean, savedVersionName: String): Boolean {
            return isOnboardingWasShownBefore && savedVersionName != ACTUAL_WHATS_NEW_VERSION_NAME
        }

        fun newInstance(): WhatsNewFragment {

            val args = Bundle()

            val fragment = WhatsNewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
