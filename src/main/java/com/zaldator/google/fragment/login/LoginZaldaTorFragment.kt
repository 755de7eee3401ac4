/*
 * Runs an email-and-password sign-in screen. Both input layouts must pass validation before the
 * credentials, or a preset autologin user's token and credentials, go to LoginUser. The request
 * runs on an IO thread and its result is handled on the main thread. On success it logs analytics
 * and then either opens MainActivity or loads one question to choose an onboarding screen. On
 * failure it shows a Compose dialog in composeViewDialog. Some errors clear prefs and return to
 * the phone-number login. On short screens a layout listener detects the soft keyboard and
 * animates margins and logo scale, with isOpened recording which layout is current.
 */
package com.zaldator.google.fragment.login

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import com.zaldator.google.R
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.databinding.FragmentLoginZaldaTorBinding
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.login.component.SessionExpiredDialogView
import com.zaldator.google.fragment.onboarding.OnboardingCategories
import com.zaldator.google.fragment.onboarding.OnboardingMainFragment
import com.zaldator.google.fragment.onboarding.OnboardingNotificationScreen
import com.zaldator.google.model.CurrentUser
import com.zaldator.google.model.auth.TokenCredentials
import com.zaldator.google.network.ErrorHandler
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.network.revizely.IRevizelyProvider
import com.zaldator.google.network.trackingApi.TrackingEventHandler
import com.zaldator.google.network.trackingApi.domain.TrackingEvent
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.LoginUser
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.UpdateUserSessionObject
import com.zaldator.google.util.applySystemBarInsets
import com.zaldator.google.util.clearFocusAndHideKeyboard
import com.zaldator.google.util.hideKeyboard
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.util.setStatusBarTheme
import com.zaldator.google.util.auth.ITokenCredentialsConverter
import com.zaldator.google.util.validator.EmptyFieldValidator
import com.zaldator.google.util.validator.ValidatorSet
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Field injection happens in onCreate, so the injected lateinit properties can be read only from
 * that callback onward. The binding exists only between onCreateView and onDestroyView.
 */
class LoginZaldaTorFragment : FragmentExtended() {

    @Inject
    lateinit var prefs: IPrefs

    @Inject
    lateinit var tokenCredentialsConverter: ITokenCredentialsConverter

    @Inject
    lateinit var networkProvider: INetworkProvider

    /**
     * Holds the latest login request started by authenticate, so onDestroy can unsubscribe it.
     */
    private var subscription: Subscription? = null
    /**
     * It is a var because onDestroyView swaps in an empty set. onViewCreated registers validators
     * for the current layouts, so a recreated view must not keep entries for the old ones.
     */
    private var validator = ValidatorSet()
    /**
     * Null outside the view lifecycle. Every access goes through ?., so callbacks that arrive
     * after onDestroyView do nothing to the UI.
     */
    private var binding: FragmentLoginZaldaTorBinding? = null
    /**
     * Created in onViewCreated only while an activity is attached. authenticate shows it, and each
     * success or error path dismisses it.
     */
    private var progress: Dialog? = null
    private var userEmail = ""
    /**
     * True after the keyboard-open animations have run and false after the restore animations, so
     * repeated layout passes don't restart the same animation.
     */
    private var isOpened = false

    @Inject
    lateinit var revizelyProvider: IRevizelyProvider
    private var revizelySubscr: Subscription? = null

    /**
     * Subscription for the onboarding question request, released in onDestroy.
     */
    private var questionSubscr: Subscription? = null

    /**
     * Set by the caller before the view is created. If it is non-null, onViewCreated fills both
     * fields and signs in at once with its loginToken and tokenCredentials, with no validation.
     */
    var autologinUser: CurrentUser? = null

    companion object {
        /**
         * The email is stored under "arg_email". onViewCreated reads it back with an empty default
         * and shows a notification only when it is non-empty.
         */
        fun newInstance(userEmail: String): LoginZaldaTorFragment {
            return LoginZaldaTorFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_email", userEmail)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the dependencies are set before any later
        // callback reads them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to container. The returned root becomes the fragment's view.
        binding = FragmentLoginZaldaTorBinding.inflate(layoutInflater)
        return binding?.root
    }


    @SuppressLint("ClickableViewAccessibility", "CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applySystemBarInsets()
        setStatusBarTheme(isDarkTheme = false, statusBarColor = ContextCompat.getColor(requireContext(), R.color.white))

        arguments?.let {
            userEmail = requireArguments().getString("arg_email", "")
            binding?.emailField?.setText(userEmail)
            if (userEmail.isNotEmpty()) {
                SnackbarUtil.showNotification(requireView(), context?.getString(R.string.email_already_exists), 0, null)
            }
        }

        // Screen height in dp is heightPixels divided by density. For example, 1920 px at density
        // 2.75 gives about 698 dp, which gets the keyboard listener, while 2200 px gives 800 dp,
        // which does not.
        val phoneHeightDp = context?.resources?.displayMetrics?.let { displayMetrics ->
            displayMetrics.heightPixels / displayMetrics.density
        }

        if (phoneHeightDp != null && phoneHeightDp <= 740f) {
            view.viewTreeObserver.addOnGlobalLayoutListener {
                val r = android.graphics.Rect()
                view.getWindowVisibleDisplayFrame(r)
                val screenHeight = view.rootView.height
                // Keyboard height is the root view height minus the bottom of the visible frame.
                // With a 2000 px root and a visible bottom at 1300, the result is 700 px, above
                // the 200 px threshold, so the keyboard counts as open. Smaller gaps count as
                // closed.
                val keypadHeight = screenHeight - r.bottom
                if (keypadHeight > 200) {
                    if (!isOpened) {
                        // apply returns its receiver, so the elvis branch fires only when the
                        // binding or view is null. In that case the listener returns before the
                        // remaining animations and before isOpened changes.
                        binding?.tvTittle?.apply {
                            // Adjust the layout when keyboard appears
                            changeViewMarginWithAnimation(this, 20)
                        } ?: return@addOnGlobalLayoutListener

                        binding?.loginWithEmailButton?.apply {
                            // Adjust the layout when keyboard appears
                            changeViewMarginWithAnimation(this, 20)
                        } ?: return@addOnGlobalLayoutListener

                        binding?.ivLogo?.apply {
                            // Adjust the layout when keyboard appears
                            changeImageViewSizeWithAnimation(this, 0.8f)
                        } ?: return@addOnGlobalLayoutListener
                    }
                    isOpened = true
                } else {
                    if (isOpened) {
                        // Restore targets are a 100 margin for the title, 80 for the button and
                        // full scale for the logo.
                        binding?.apply {
                            tvTittle?.apply {
                                // Restore the layout when the keyboard is hidden
                                changeViewMarginWithAnimation(this, 100)
                            } ?: return@addOnGlobalLayoutListener

                            loginWithEmailButton?.apply {
                                // Restore the layout when the keyboard is hidden
                                changeViewMarginWithAnimation(this, 80)
                            } ?: return@addOnGlobalLayoutListener


                            ivLogo?.apply {
                                // Restore the layout when the keyboard is hidden
                                changeImageViewSizeWithAnimation(this, 1f)
                            } ?: return@addOnGlobalLayoutListener
                        } ?: return@addOnGlobalLayoutListener
                        isOpened = false
                    }
                }
            }
        }

        // Listeners and validators are set up only while an activity is attached, which is the
        // same condition under which progress was created.
        activity?.let {
            progress = ProgressBarHelper.create(it)
            binding?.apply {
                forgotPasswordButton?.setOnClickListener {
                    // Passes whatever is currently typed in the email field, even if it is empty,
                    // to the forgot-password screen, which is shown on top of this one.
                    val forgotPasswordFragment = ForgotPasswordFragment.newInstance(emailField?.text.toString())
                    NavigationUtil.showFragmentOnTop(this@LoginZaldaTorFragment, forgotPasswordFragment, R.id.fragment_container)
                }
                // Done on the password keyboard runs the same validation and sign-in as the
                // button, but only while the fragment is added and still has a view. Returning
                // false leaves the action unconsumed.
                passwordField?.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
                    val handled = false
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (isAdded && !isDetached && view != null && binding != null) {
                            // The trim predicate strips leading and trailing spaces and every
                            // character below the space, such as tabs and newlines.
                            val email: String = binding?.emailField?.text.toString().trim { it <= ' ' }
                            val password: String = binding?.passwordField?.text.toString().trim { it <= ' ' }
                            if (validator.validate()) authenticate(
                                token = null, email = email, password = password, tokenCredentials = null
                            )
                        }
                    }
                    handled
                })

                // validate() must succeed before either sign-in trigger calls authenticate. Only
                // the email and password layouts are registered.
                validator
                    .add(EmptyFieldValidator(layoutEmail))
                    .add(EmptyFieldValidator(layoutPassword))

                loginWithEmailButton?.setOnClickListener {
                    val email: String = binding?.emailField?.text.toString().trim { it <= ' ' }
                    val password: String = binding?.passwordField?.text.toString().trim { it <= ' ' }
                    if (validator.validate()) authenticate(
                        token = null, email = email, password = password, tokenCredentials = null
                    )
                }

                // With an empty back stack there is nothing to pop, so the phone-number login
                // replaces this screen. Otherwise the normal back dispatch runs.
                backButton?.setOnClickListener {
                    activity?.let { activity ->
                        if (activity.supportFragmentManager.backStackEntryCount == 0) {
                            val fragment = LoginWithPhoneNumber()
                            NavigationUtil.showFragment(this@LoginZaldaTorFragment, fragment, R.id.fragment_container)
                        } else {
                            activity.onBackPressedDispatcher.onBackPressed()
                        }
                    }
                }

                // The fields are filled only for display. The request uses the autologin values
                // directly and skips the validator.
                autologinUser?.let {
                    val email = it.email
                    val password = it.password
                    val token = it.loginToken
                    emailField?.setText(email)
                    passwordField?.setText(password)
                    authenticate(token = token, email = email, password = password, tokenCredentials = autologinUser?.tokenCredentials)
                }

            }
        }
    }

    override fun onAppear() {
        super.onAppear()
        AnalyticsHandler.logScreen("sign_in")
    }

    /**
     * All three subscriptions and the progress dialog are released here rather than in
     * onDestroyView, so a request can still finish while the view is gone, and the binding calls
     * then do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()

        subscription?.unsubscribe()
        questionSubscr?.unsubscribe()
        revizelySubscr?.unsubscribe()

        if (progress != null && progress!!.isShowing) {
            progress!!.dismiss()
        }
        activity?.hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped with the view, so callbacks that arrive later find it null.
        binding = null
        validator = ValidatorSet()
    }

    @SuppressLint("CheckResult")
    private fun authenticate(token: String?, email: String?, password: String?, tokenCredentials: TokenCredentials?) {
        // Keyboard and focus are cleared before the progress dialog appears. The subscription
        // field is overwritten by each call.
        view?.clearFocusAndHideKeyboard()
        progress?.show()
        CrashHandler.log("Sign in with  autologin token")
        // LoginUser receives every dependency and credential explicitly, and all four credential
        // arguments may be null. The work is subscribed on IO and observed on the main thread, so
        // both callbacks may touch views.
        subscription = LoginUser.apply(
            networkProvider,
            tokenCredentialsConverter,
            prefs,
            token,
            email,
            password,
            tokenCredentials
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe(
                "LoginZaldaTorFragment_login",
                {
                    AnalyticsHandler.log("user_sign_in")
                    TrackingEventHandler.sendEvent(TrackingEvent.APP_LOGIN)
                    AnalyticsHandler.logDeviceEvent(
                        action = AnalyticsHandler.DeviceEventAction.mobileAppLogin,
                        identifier = prefs.currentUser!!.id,
                        attributes = null
                    )
                    UpdateUserSessionObject.sendUserSessionEvent(prefs = prefs)
                    // The onboarding path leaves the progress dialog up, because
                    // openOnboardingPage dismisses it when the question request finishes. The
                    // direct path dismisses it, starts MainActivity and finishes this activity.
                    if (prefs.shouldShowOnboarding()) openOnboardingPage()
                    else {
                        progress?.dismiss()
                        startActivity(Intent(activity, MainActivity::class.java))
                        activity?.finish()
                    }
                },
                { throwable: Throwable ->

                    val showDialog = mutableStateOf(true)

                    val apiResponseError = ApiResponseError.fromException(throwable)
                    LogUtil.e("Sign in error " + apiResponseError?.status
                            + "   " + apiResponseError?.errorCode
                            + "   " + apiResponseError?.message)
                    // A 402 status logs an extra expired-token event in addition to the general
                    // failure event below. Errors that are not HTTP errors log "not_http_error".
                    if (apiResponseError?.status == 402) {
                        AnalyticsHandler.log("app_sign_with_expired_token", mapOf("case" to "autologin"))
                    }
                    if (apiResponseError != null)
                        AnalyticsHandler.log(
                            "user_sign_in_fail",
                            mapOf("error_code" to apiResponseError.errorCode, "error" to apiResponseError.message)
                        )
                    else
                        AnalyticsHandler.log("user_sign_in_fail", mapOf("error" to "not_http_error"))
                    progress?.dismiss()
                    // Status 400 shows the dialog with its default texts. Dismissing it always
                    // clears prefs and returns to the phone-number login.
                    if (apiResponseError?.status == 400) {
                        binding?.composeViewDialog?.setContent {
                            SessionExpiredDialogView(
                                showDialog = showDialog.value,
                                onDismiss = {
                                    showDialog.value = false
                                    goBackToLogin()
                                })
                        }
                    } else {
                        binding?.composeViewDialog?.setContent {
                            val errorString = ErrorHandler.getApiErrorMessage(
                                apiResponseError,
                                throwable
                            )

                            // "Title: message" errors are split into the dialog title and body
                            val (title, message) = if (errorString.contains(":")) {
                                val parts = errorString.split(":", limit = 2)
                                val key = parts[0].trim().replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
                                val value = parts[1].trim().replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
                                key to value
                            } else {
                                "Error!!" to errorString
                            }

                            SessionExpiredDialogView(
                                showDialog = showDialog.value,
                                message = message,
                                title = title,
                                onDismiss = {
                                    showDialog.value = false
                                    if (errorString.contains(getString(R.string.expired), ignoreCase = true) ||
                                        errorString.contains(getString(R.string.jwt_expired), ignoreCase = true)
                                    ) {
                                        goBackToLogin()
                                    }
                                })
                        }
                    }
                })
    }

    /**
     * Wipes all stored preferences before replacing this screen with the phone-number login, so no
     * session data is carried back.
     */
    private fun goBackToLogin() {
        prefs.clear()
        val fragment = LoginWithPhoneNumber()
        NavigationUtil.showFragment(
            this@LoginZaldaTorFragment,
            fragment,
            R.id.fragment_container
        )
    }

    /**
     * The cast requires the view to sit in a LinearLayout and throws otherwise. The animation
     * starts from the current bottom margin only, but each frame writes the value to both top and
     * bottom. For example, going from 100 to 20 sets both margins to 20 after 500 ms.
     */
    private fun changeViewMarginWithAnimation(view: View, increaseValue: Int) {
        val params = view.layoutParams as LinearLayout.LayoutParams
        val startMargin = params.bottomMargin
        val endMargin = increaseValue

        val animator = ValueAnimator.ofInt(startMargin, endMargin)
        animator.duration = 500

        animator.addUpdateListener { animator ->
            val animatedValue = animator.animatedValue as Int
            params.apply {
                this.topMargin = animatedValue
                this.bottomMargin = animatedValue
            }
            view.requestLayout()
        }

        animator.start()
    }

    /**
     * Each animator starts from the view's current scale. Going from 1 to 0.8 shrinks the view
     * about its pivot over 400 ms without changing its layout size.
     */
    private fun changeImageViewSizeWithAnimation(view: View, newScale: Float) {
        // Create an ObjectAnimator for the scaleX and scaleY properties
        val widthAnimator = ObjectAnimator.ofFloat(view, "scaleX", newScale)
        val heightAnimator = ObjectAnimator.ofFloat(view, "scaleY", newScale)

        // Set duration for smooth animation
        widthAnimator.duration = 400
        heightAnimator.duration = 400

        // Start both animations simultaneously
        val animatorSet = AnimatorSet()
        animatorSet.play(widthAnimator).with(heightAnimator)
        animatorSet.start()
    }

    @SuppressLint("CheckResult")
    private fun openOnboardingPage() {
        // Asks for a single question. If one comes back with a non-empty primary category keyName,
        // the back stack is cleared and that category and question open onboarding. A zero count,
        // a missing category or an error falls back to the general category.
        questionSubscr = networkProvider.getQuestions(1, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe(
                "LoginZaldaTorFragment_questions",
                ({
                    progress?.dismiss()
                    if (it.count != 0) {
                        val question = it.questions[0]
                        if (question != null && question.primaryCategory != null
                            && question.primaryCategory.keyName != null
                            && !TextUtils.isEmpty(question.primaryCategory.keyName)
                        ) {

                            NavigationUtil.clearBackstack(this@LoginZaldaTorFragment)
                            // onBoardingDone selects the notification screen instead of the main
                            // onboarding flow, and either one receives the question's id and
                            // state.
                            if (!prefs.onBoardingDone) {
                                val onboardingMainFragment = OnboardingMainFragment.newInstance(
                                    categoryKey = question.primaryCategory.keyName,
                                    questionID = question.questionId,
                                    questionState = question.state
                                )
                                NavigationUtil.showFragment(
                                    this@LoginZaldaTorFragment,
                                    onboardingMainFragment,
                                    R.id.fragment_container
                                )
                            } else {
                                val onboardingNotificationScreen = OnboardingNotificationScreen.newInstance(
                                    questionID = question.questionId,
                                    questionState = question.state
                                )
                                NavigationUtil.showFragment(
                                    this@LoginZaldaTorFragment,
                                    onboardingNotificationScreen,
                                    R.id.fragment_container
                                )
                            }
                        } else {
                            openOnboardingGeneralCategory()
                        }
                    } else {
                        openOnboardingGeneralCategory()
                    }
                }) /* onNext */,
                { openOnboardingGeneralCategory(); progress?.dismiss() } /* onError */
            )
    }

    /**
     * Fallback with no specific question, so the id and state are passed as empty strings. The
     * back stack is cleared first, as on the question-based path, and the same onBoardingDone
     * check picks the screen.
     */
    private fun openOnboardingGeneralCategory() {
        NavigationUtil.clearBackstack(this@LoginZaldaTorFragment)
        if (!prefs.onBoardingDone) {
            val onboardingMainFragment = OnboardingMainFragment.newInstance(
                categoryKey = OnboardingCategories.GENERAL.categoryKey,
                questionID = "",
                questionState = ""
            )
            NavigationUtil.showFragment(
                this@LoginZaldaTorFragment,
                onboardingMainFragment,
                R.id.fragment_container
            )
        } else {
            val onboardingNotificationScreen = OnboardingNotificationScreen.newInstance(
                questionID = "",
                questionState = ""
            )
            NavigationUtil.showFragment(
                this@LoginZaldaTorFragment,
                onboardingNotificationScreen,
                R.id.fragment_container
            )
        }
    }
}
