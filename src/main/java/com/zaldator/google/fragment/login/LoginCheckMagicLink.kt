/*
 * Shows the screen that follows sending a sign-in link and lets the user ask for another one.
 * newInstance puts the channel ("phone" or "mail") and the matching address into the arguments.
 * onCreate reads them back into fields, and onViewCreated uses the channel to pick texts and
 * analytics events and to wire the buttons. A resend tap calls the network provider for that
 * channel on an IO thread and shows a progress dialog until the result comes back on the main
 * thread. The subscription and the dialog are released in onDestroy, and the binding is cleared in
 * onDestroyView.
 */
package com.zaldator.google.fragment.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.zaldator.google.R
import com.zaldator.google.databinding.FragmentLoginCheckMagicLinkBinding
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.applySystemBarInsets
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.util.setStatusBarTheme
import android.app.Dialog
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/*
* MagicLink - send this link to your email or phone to sign in
* */
class LoginCheckMagicLink : FragmentExtended() {
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every access uses safe
     * calls.
     */
    private var binding: FragmentLoginCheckMagicLinkBinding? = null

    /**
     * Filled by the injection call in onCreate. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var networkProvider: INetworkProvider

    /**
     * Created in onViewCreated only while attached to an activity. If it stays null, show and
     * dismiss do nothing.
     */
    var progress: Dialog? = null

    /**
     * Holds the most recent resend call and is replaced on each tap.
     */
    private var subscription: Subscription? = null

    /**
     * An empty or unknown type matches no branch in any of the when blocks, so the layout keeps
     * its default texts and resend does nothing.
     */
    private var messageType = ""
    private var phoneNumber = ""
    private var email = ""

    companion object {
        private const val MESSAGE_TYPE = "message_type"
        private const val PHONE_NUMBER = "phone_number"
        private const val EMAIL = "email_address"

        /**
         * Public, so callers can pass these values to newInstance as messageType.
         */
        const val PHONE_AUTH = "phone"
        const val MAIL_AUTH = "mail"

        @JvmStatic
        fun newInstance(messageType: String, source: String) = LoginCheckMagicLink().apply {
            val bundle = Bundle().apply {
                putString(MESSAGE_TYPE, messageType)
                when (messageType) {
                    PHONE_AUTH -> putString(PHONE_NUMBER, source)
                    MAIL_AUTH -> putString(EMAIL, source)
                }
            }
            this.arguments = bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // networkProvider is filled here, before any resend request can use it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Fields are rebuilt from the arguments, so they come back when the fragment is recreated.
        // A missing value becomes an empty string.
        arguments?.let {
            messageType = it.getString(MESSAGE_TYPE) ?: ""
            when (messageType) {
                PHONE_AUTH -> phoneNumber = it.getString(PHONE_NUMBER) ?: ""
                MAIL_AUTH -> email = it.getString(EMAIL) ?: ""
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLoginCheckMagicLinkBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applySystemBarInsets()
        // When no activity is attached, the whole setup is skipped, including the button
        // listeners.
        activity?.let {
            progress = ProgressBarHelper.create(it)
            setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.bg_normal))
            when (messageType) {
                PHONE_AUTH -> {
                    AnalyticsHandler.logScreen("sign_in_check_link_sms")
                    CrashHandler.log("Check sms link screen")
                    binding?.screenTitle?.text = context?.getString(R.string.log_in_check_your_messages)
                    // The stored phone number is formatted into the description string.
                    binding?.screenDescr?.text = context?.getString(R.string.log_in_check_your_messages_description, phoneNumber)
                    binding?.resendButton?.text = context?.getString(R.string.log_in_resend_SMS_button)
                }
                MAIL_AUTH -> {
                    AnalyticsHandler.logScreen("sign_in_check_link_email")
                    CrashHandler.log("Check email link screen")
                    binding?.screenTitle?.text = context?.getString(R.string.log_in_check_your_email_box)
                    binding?.screenDescr?.text = context?.getString(R.string.reset_password_confirm, email)
                    binding?.resendButton?.text = context?.getString(R.string.log_in_resend_email_button)
                }
            }
            initListeners()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribing stops a pending resend from calling back into a destroyed fragment. The
        // dialog is dismissed only if it is showing.
        subscription?.unsubscribe()
        if (progress?.isShowing == true) {
            progress?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop it from
        // holding destroyed views.
        binding = null
    }

    private fun initListeners() {
        // Uses the activity's back dispatcher, so this button behaves like system back.
        binding?.backButton?.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding?.resendButton?.setOnClickListener {
            when (messageType) {
                PHONE_AUTH -> resendPhoneMessage()
                MAIL_AUTH -> resendEmail()
            }
        }
    }

    /**
     * subscribeOn moves the request to the IO scheduler, and observeOn delivers the result on the
     * main thread, where the snackbars and the dialog can be touched.
     */
    private fun resendPhoneMessage() {
        progress?.show()
        AnalyticsHandler.log("resend_sms_login_link_tap")
        val observable = networkProvider.confirmPhoneNumber(phoneNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        subscription = observable.safeSubscribe(
            tag = "LoginCheckMagicLink_resend",
            onNext = {
                SnackbarUtil.showNotification(view, getString(R.string.resend_sms_success_message), 0, null)
                progress?.dismiss()
            },
            onError = {
                val apiError = ApiResponseError.fromException(it)
                if (apiError?.status == 429) {
                    // A 429 status gets the limit message. Any other status, or an error that
                    // cannot be parsed (apiError null), such as a 500, gets the generic warning.
                    SnackbarUtil.showWarning(view, getString(R.string.error_resend_sms_limit_message))
                } else {
                    SnackbarUtil.showWarning(view, getString(R.string.resend_sms_error_message))
                }
                CrashHandler.log("Resend sms failed")
                progress?.dismiss()
            }
        )
    }

    private fun resendEmail() {
        progress?.show()
        AnalyticsHandler.log("resend_email_login_link_tap")
        // The email path sends the stored address to resetPassword.
        val observable = networkProvider.resetPassword(email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // On this path every failure shows the same warning, with no check of the status code.
        subscription = observable.safeSubscribe(
            tag = "LoginCheckMagicLink_resendEmail",
            onNext = {
                SnackbarUtil.showNotification(view, getString(R.string.resend_email_success_message), 0, null)
                progress?.dismiss()
            },
            onError = {
                CrashHandler.log("Resend email failed")
                SnackbarUtil.showWarning(view, getString(R.string.resend_email_error_message))
                progress?.dismiss()
            }
        )
    }
}
