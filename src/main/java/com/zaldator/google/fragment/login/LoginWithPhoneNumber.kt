/*
 * A login screen that takes a phone number, checks it locally, asks the backend to confirm it, and
 * then opens the magic-link check screen. A Compose phone field writes each edit into the
 * phoneNumber property and into phoneFieldValidator. The login button reads that property and
 * passes it to authenticate. Picking a country in ChooseCountryCodeFragment calls back
 * onCountryCodeSelected, which rebuilds the field with the new code. Network calls run on the IO
 * scheduler and report on the main thread, showing the shared progress dialog first and dismissing
 * it in both the success and error callbacks. Non-release builds also offer a debug dialog that
 * creates a generated user and restarts the app.
 */
package com.zaldator.google.fragment.login

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldator.google.R
import com.zaldator.google.databinding.FragmentLoginWithPhoneNumberBinding
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.debug.CategoriesItemAdapter
import com.zaldator.google.fragment.debug.DebugModel
import com.zaldator.google.fragment.login.component.InfoDialogFragment
import com.zaldator.google.fragment.main.HtmlContentFragment
import com.zaldator.google.network.ErrorHandler
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.BuildTypeHelper
import com.zaldator.google.util.applySystemBarInsets
import com.zaldator.google.util.checkInternetConnectionAsync
import com.zaldator.google.util.clearFocusAndHideKeyboard
import com.zaldator.google.util.hideKeyboard
import com.zaldator.google.util.setStatusBarTheme
import com.zaldator.google.util.LoginUser
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.util.SafeClickListener.Companion.setSafeOnClickListener
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.StringLinkUtils
import com.zaldator.google.util.auth.ITokenCredentialsConverter
import com.zaldator.google.util.debug.DebugHelper
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeFragment
import com.zaldator.google.util.phonenumberkit.CountryCodeListener
import com.zaldator.google.util.phonenumberkit.components.PhoneNumberInputField
import com.zaldator.google.util.phonenumberkit.data.CountryCode
import com.zaldator.google.util.validator.PhoneFieldValidator
import com.zaldator.google.util.validator.ValidatorSet
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Implements CountryCodeListener so the fragment can pass itself to
 * ChooseCountryCodeFragment.newInstance and receive the chosen country.
 */
class LoginWithPhoneNumber : FragmentExtended(), CountryCodeListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every access uses a safe call and does
     * nothing while no view exists.
     */
    private var binding: FragmentLoginWithPhoneNumberBinding? = null

    /**
     * Each request that assigns this field replaces the previous reference; onDestroy unsubscribes
     * whichever one was stored last.
     */
    private var subscription: Subscription? = null
    /**
     * Written only by the onPhoneNumberChange callbacks of the Compose field; authenticate sends
     * this value unchanged.
     */
    var phoneNumber = ""
    @Inject lateinit var networkProvider: INetworkProvider
    @Inject lateinit var tokenCredentialsConverter: ITokenCredentialsConverter
    @Inject lateinit var prefs: IPrefs

    /**
     * Created in onViewCreated. While it is null, authenticate returns without showing any
     * message.
     */
    var phoneFieldValidator: PhoneFieldValidator? = null

    /**
     * Built from the host activity in onViewCreated and shared by authenticate and createPPQUser.
     */
    var progress: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are filled before any later
        // callback reads them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater and does not attach to container; the
        // fragment manager adds the returned root.
        binding = FragmentLoginWithPhoneNumberBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applySystemBarInsets()
        activity?.let {
            progress = ProgressBarHelper.create(it)
            // The callbacks registered here read phoneFieldValidator only when they fire, so
            // creating the validator a few lines later is in time for user input.
            initListeners()
            // The debug menu is only reachable in non-release builds
            if (BuildTypeHelper.isRelease()) {
                binding?.debugButton?.visibility = View.GONE
            } else {
                binding?.debugButton?.visibility = View.VISIBLE
                binding?.debugButton?.setOnClickListener {
                    initDebugDialog()
                }
            }
            phoneFieldValidator = PhoneFieldValidator(requireContext())
            // Touching the scrollable area dismisses the keyboard
            binding?.scrollView?.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    view.clearFocusAndHideKeyboard()
                }
                // Returning false leaves the event unconsumed, so the scroll view still scrolls
                // after the keyboard is hidden.
                false
            }
        }
    }

    override fun onAppear() {
        super.onAppear()
        AnalyticsHandler.logScreen("sign_in_phone_number")
        CrashHandler.log("Show sign in with phone number")
        setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.bg_normal))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the stored request keeps its callbacks from touching a destroyed fragment,
        // and dismissing the dialog keeps its window from outliving the activity.
        subscription?.unsubscribe()
        if (progress != null && progress!!.isShowing) {
            progress!!.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCountryCodeSelected(countryCode: CountryCode) {
        // Replaces the whole Compose content, so the field is rebuilt with the chosen country and
        // prefilled with its code instead of keeping the old digits.
        binding?.phoneNumberFieldCompose?.setContent {
            view?.clearFocusAndHideKeyboard()
            // remember(this) keys the lambdas on the composition scope, so recompositions reuse
            // the same callback instances.
            PhoneNumberInputField(countryCode = countryCode, onFlagClick = remember(this) { {
                view?.clearFocusAndHideKeyboard()
                NavigationUtil.showFragmentOnTop(parentFragmentManager, ChooseCountryCodeFragment.newInstance("", this@LoginWithPhoneNumber), R.id.fragment_container)
            } }, onPhoneNumberChange = remember(this) { { newPhoneNumber: String ->
                phoneNumber = newPhoneNumber
                phoneFieldValidator?.setPhoneNumber(newPhoneNumber)
            } }, phoneNumber = countryCode.code )
        }
        // Resets the validator to the bare country code to match the freshly rebuilt field. The
        // phoneNumber property keeps its old value until the user edits the field again.
        phoneFieldValidator?.setPhoneNumber(countryCode.code)
    }

    private fun initListeners() {
        binding?.phoneNumberFieldCompose?.setContent {
            view?.clearFocusAndHideKeyboard()
            // A fresh default CountryCode is built on each composition of this content and seeds
            // both the flag and the initial text.
            val defaultCountry = CountryCode()
            PhoneNumberInputField(
                countryCode = defaultCountry,
                onFlagClick = remember(this) { {
                    activity?.hideKeyboard()

                    val chooseCountryCodeFragment = ChooseCountryCodeFragment.newInstance("", this@LoginWithPhoneNumber)
                    NavigationUtil.showFragmentOnTop(parentFragmentManager, chooseCountryCodeFragment, R.id.fragment_container)
                } },
                onPhoneNumberChange = remember(this) { { newPhoneNumber: String ->
                    phoneNumber = newPhoneNumber
                    phoneFieldValidator?.setPhoneNumber(newPhoneNumber)
                } },
                phoneNumber = defaultCountry.code
            )
        }

        binding?.authWithEmailCardView?.let {
            // Opens the email login screen. This overload receives the fragment itself, while the
            // flag click passes parentFragmentManager.
            it.setSafeOnClickListener {
                view?.clearFocusAndHideKeyboard()
                NavigationUtil.showFragmentOnTop(
                    this,
                    LoginZaldaTorFragment(),
                    R.id.fragment_container
                )
            }
        }

        binding?.authWithSipCardView?.let {
            it.setSafeOnClickListener {
                view?.clearFocusAndHideKeyboard()
                // Signing up happens outside the app, so this tap only logs an event and shows an
                // explanatory dialog.
                AnalyticsHandler.log("sign_up_tap")

                val infoTitle: String = getString(R.string.sign_up_website_first_title)
                val infoMessage: String = getString(R.string.sign_up_website_first_message)
                val dialogInfoFragment = InfoDialogFragment.newInstance(infoTitle, infoMessage)
                // Shown in childFragmentManager and tagged with the dialog's class name.
                dialogInfoFragment.show(childFragmentManager, InfoDialogFragment::class.java.simpleName)
            }
        }

        binding?.loginWithPhoneNumberButton?.setOnClickListener {
            authenticate(phoneNumber)
        }
        val stringLinkUtils = StringLinkUtils()
        binding?.termsAndConditions?.let {
            // StringLinkUtils makes the terms text tappable; the tap starts the connectivity check
            // in openTermsUrl.
            stringLinkUtils.createTermsLink(it) {
                openTermsUrl()
            }
        }
    }
    /**
     * Runs the phone validator through a ValidatorSet and shows a warning if the number is
     * rejected. Otherwise it calls confirmPhoneNumber and, on success, opens LoginCheckMagicLink
     * with the "phone" channel and the same number.
     */
    private fun authenticate(phoneNumber: String) {
        val validatorSet = ValidatorSet()
        if (phoneFieldValidator == null) {
            return
        }
        validatorSet.add(phoneFieldValidator!!)

        if (!validatorSet.validate()) {
            SnackbarUtil.showWarning(view, resources.getString(R.string.error_phone_number_invalid))
            return
        }

        // The dialog stays up for the whole request and is closed in whichever callback runs.
        progress?.show()
        subscription = networkProvider.confirmPhoneNumber(phoneNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe(
                "LoginWithPhoneNumber.authenticate",
                {
                    AnalyticsHandler.log("login_with_phone_number")
                    view?.clearFocusAndHideKeyboard()
                    // Pushed on top of this screen, so pressing back returns here with the entered
                    // number still in the field.
                    NavigationUtil.showFragmentOnTop(
                        this,
                        LoginCheckMagicLink.newInstance("phone", phoneNumber),
                        R.id.fragment_container
                    )
                    progress?.dismiss()
                },
                {
                    val errorResponse = ApiResponseError.fromException(it)
                    // The error status picks the message. For example, 400 shows the
                    // invalid-number text and 429 shows the SMS resend limit text. When
                    // fromException yields null, neither check matches and ErrorHandler receives
                    // the null response along with the raw throwable.
                    if (errorResponse != null && errorResponse.status == 400) {
                        SnackbarUtil.showWarning(view, getString(R.string.error_phone_number_invalid))
                    } else if (errorResponse != null && errorResponse.status == 429) {
                        SnackbarUtil.showWarning(view, getString(R.string.error_resend_sms_limit_message))
                    } else {
                        SnackbarUtil.showWarning(view, ErrorHandler.getApiErrorMessage(errorResponse, it))
                    }
                    progress?.dismiss()
                },
            )
    }

    private fun openTermsUrl() {
        // Checks connectivity off the main thread, then either opens the terms page in
        // HtmlContentFragment or shows the offline snackbar.
        checkInternetConnectionAsync()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe("LoginWithPhoneNumber.openTerms") { isOnline ->
                if (isOnline) {
                    NavigationUtil.showFragmentOnTop(
                        parentFragmentManager,
                        HtmlContentFragment.newInstance(HtmlContentFragment.TERMS_URL, "ZaldaTor Legal Agreement"),
                        R.id.fragment_container
                    )
                } else {
                    SnackbarUtil.showOfflineWarning(view)
                }
            }
    }

    private fun openPrivacyPolicyUrl() {
        // Works like openTermsUrl but loads POLICY_URL, and its subscription is stored so
        // onDestroy can cancel it.
        subscription = checkInternetConnectionAsync()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe("LoginWithPhoneNumber.openPrivacyPolicy") { isOnline ->
                if (isOnline) {
                    NavigationUtil.showFragmentOnTop(
                        parentFragmentManager,
                        HtmlContentFragment.newInstance(HtmlContentFragment.POLICY_URL, "Privacy Policy"),
                        R.id.fragment_container
                    )
                } else {
                    SnackbarUtil.showOfflineWarning(view)
                }
            }
    }

    /**
     * Debug flow. It creates an account from DebugHelper's generated credentials, and flatMap then
     * signs in with the same credentials through LoginUser.apply. The app restarts only after both
     * steps succeed.
     */
    fun createPPQUser() {
        progress?.show()
        val emailOrPhone = DebugHelper.generatedEmail
        val password = DebugHelper.generatedPassword
        subscription = networkProvider.createUser(emailOrPhone, password).flatMap {
            LoginUser.apply(
                networkProvider,
                tokenCredentialsConverter,
                prefs,
                null,
                emailOrPhone,
                password,
                null
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe("LoginWithPhoneNumber.createPPQUser",
                {
                    progress?.dismiss()
                    // Restarting lets the app start again with the sign-in state left by
                    // LoginUser.apply.
                    DebugHelper.restartApp(requireContext())
                },
                {
                    val errorResponse = ApiResponseError.fromException(it)
                    // A null errorResponse gives a null status, which falls to the else branch, so
                    // only an explicit 400 shows the invalid-number text.
                    when (errorResponse?.status) {
                        400 -> SnackbarUtil.showWarning(view, getString(R.string.error_phone_number_invalid))
                        else -> SnackbarUtil.showWarning(view, ErrorHandler.getApiErrorMessage(errorResponse, it))
                    }
                    progress?.dismiss()
                }
            )
    }
    /**
     * Builds a dialog listing one debug action. A tap on a "main" item looks up its model by
     * position, runs the matching action and closes the dialog.
     */
    private fun initDebugDialog() {
        val categoriesModels = arrayListOf<DebugModel>()
        categoriesModels.add(DebugModel("main" ,"Create PPQ user"))

        val mBuilder = AlertDialog.Builder(requireActivity())
        val mView: View = layoutInflater.inflate(R.layout.item_debug_screen, null)
        mBuilder.setView(mView)
        // The !! throws at once if item_debug_screen lacks either view id.
        val closeDebug = mView.findViewById<Button>(R.id.closeDebugScreen)!!
        val categoriesList = mView.findViewById<RecyclerView>(R.id.categoriesList)!!
        val categoriesAdapter = CategoriesItemAdapter()
        categoriesList.layoutManager = LinearLayoutManager(requireActivity())
        categoriesList.adapter = categoriesAdapter
        // The dialog is created before the click listener is registered so the callback can
        // capture it and dismiss it.
        val dialog = mBuilder.create()
        categoriesAdapter.addCategories(categoriesModels)
        categoriesAdapter.addClickListener(object :
            CategoriesItemAdapter.ItemClickCallback {
            override fun onItemClick(type: String, itemPosition: Int) {
                when (type) {
                    "main" -> {
                        // The adapter's position indexes straight into categoriesModels, so the
                        // list passed to addCategories must keep the same order.
                        val categoryModel: DebugModel = categoriesModels.get(itemPosition)
                        when (categoryModel.category) {
                            "Create PPQ user" -> createPPQUser()
                        }
                        // Dismisses after any "main" item is tapped, even if its category matches
                        // no action.
                        dialog.dismiss()
                    }
                }
            }
        })
        closeDebug.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}
