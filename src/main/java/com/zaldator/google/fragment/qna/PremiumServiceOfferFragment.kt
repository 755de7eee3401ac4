/*
 * Shows a full-screen, non-cancelable dialog that draws a premium-service offer with Compose. The
 * host passes expert and offer texts as arguments under the companion keys, and sets onAccept and
 * onDecline before the content composes. Those fields are read during composition and handed to
 * PremiumServiceOfferDialog as its click handlers. A missing argument becomes an empty string, or
 * "Expert" for the name, and a missing callback only reports an error through CrashHandler.
 * showErrorMessage lets the host show a warning snackbar on top of the open dialog.
 */
package com.zaldator.google.fragment.qna

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.zaldator.google.fragment.qna.psOffer.PremiumServiceOfferDialog
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.SnackbarUtil

class PremiumServiceOfferFragment : DialogFragment(){

    /**
     * These are plain fields, not stored in arguments, so the framework does not restore them when
     * it recreates the fragment; the host must set them again.
     */
    var onAccept: (() -> Unit)? = null
    var onDecline: (() -> Unit)? = null


    companion object {
        const val TAG = "PremiumServiceOfferFragment"

        const val ARG_EXPERT_AVATAR      = "arg_expert_avatar"
        const val ARG_EXPERT_NAME        = "arg_expert_name"
        const val ARG_EXPERT_POSITION    = "arg_expert_position"

        const val ARG_SERVICE_TITLE      = "arg_service_title"
        const val ARG_SERVICE_PRICE      = "arg_service_price"
        const val ARG_SERVICE_DESCRIPTION      = "arg_service_description"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AnalyticsHandler.logScreen("qna_ps_offer")

            val avatarUrl = arguments?.getString(ARG_EXPERT_AVATAR) ?: ""
            val expertName = arguments?.getString(ARG_EXPERT_NAME) ?: "Expert"
            val position = arguments?.getString(ARG_EXPERT_POSITION) ?: ""

            val offerTitle = arguments?.getString(ARG_SERVICE_TITLE) ?: ""
            val offerPrice = arguments?.getString(ARG_SERVICE_PRICE) ?: ""
            val offerDescription = arguments?.getString(ARG_SERVICE_DESCRIPTION) ?: ""

            PremiumServiceOfferDialog(
                header = avatarUrl,
                doctorName = expertName,
                specialty = position,
                onPrimaryClick = onAccept ?: {
                    CrashHandler.sendError(
                        Exception("PremiumServiceOfferFragment: onAcceptPremiumServicePressed is null"),
                        "PremiumServiceOfferFragment: onAcceptPremiumServicePressed is null"
                    )
                },
                onSecondaryClick = onDecline ?: {
                    CrashHandler.sendError(
                        Exception("PremiumServiceOfferFragment: onRejectPremiumServicePressed is null"),
                        "PremiumServiceOfferFragment: onRejectPremiumServicePressed is null"
                    )
                },
                buttonText = offerTitle,
                message = offerDescription,
                price = offerPrice
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not dismiss the dialog, so the host has to close it,
        // for example from the accept or decline callback.
        isCancelable = false
    }

    override fun onStart() {
        super.onStart()
        // Makes the window fill the screen and removes the default dialog background, so only the
        // Compose content is visible.
        dialog?.window?.apply {
            setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    fun showErrorMessage(message: String){
        // Prefer the dialog's window so the snackbar shows above the dialog
        val target = dialog?.window?.decorView ?: view
        // If neither the dialog window nor the fragment view exists, for example before the view
        // is created, the message is dropped and an error is reported instead.
        if (target != null) SnackbarUtil.showWarning(target, message)
        else {
            CrashHandler.sendError(
                Exception("Failed to show snackbar: target view is null"),
                "Failed to show snackbar: target ps offer dialog is null"
            )
        }
    }
}
