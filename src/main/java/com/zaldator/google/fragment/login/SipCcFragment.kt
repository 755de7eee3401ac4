/*
 * Shows the credit card step of a sign-up flow: the user types card details or fills them from a
 * scanner activity, sees the price of a subscription offer fetched from the network, and on submit
 * the details are bundled into a SipFlowContext that runs processNewUser. CALENDAR is shared
 * state: setExpiryDate writes the chosen expiry into it from both the date picker and the scanner
 * result, and the submit handler reads the month and year back from it. The view binding exists
 * only between onCreateView and onDestroyView. Injection and launcher registration happen in
 * onCreate, before any view work.
 */
package com.zaldator.google.fragment.login

import android.app.Activity
import android.content.Intent
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.zaldator.google.R
import com.zaldator.google.cardscan.CardScannerActivity
import com.zaldator.google.databinding.FragmentSipCcBinding
import com.zaldator.google.domain.experts.SipFlowContext
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.login.signup.components.SipCcChargesTextView
import com.zaldator.google.fragment.login.signup.components.SipCcTopView
import com.zaldator.google.fragment.main.HtmlContentFragment
import com.zaldator.google.model.CreditCard
import com.zaldator.google.model.SubscriptionOffer
import com.zaldator.google.model.accountinfo.BillingAddress
import com.zaldator.google.model.accountinfo.CreditCardPaymentSource
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.revizely.IRevizelyProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.DialogHelper
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.StringLinkUtils
import com.zaldator.google.util.applyImeAndBottomInsets
import com.zaldator.google.util.auth.ITokenCredentialsConverter
import com.zaldator.google.util.checkInternetConnectionAsync
import com.zaldator.google.util.hideKeyboard
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.util.setStatusBarTheme
import com.zaldator.google.util.validator.creditcard.EmptyValidator
import com.zaldator.google.util.validator.creditcard.ExclusiveValidatorSet
import com.zaldator.google.util.validator.creditcard.FixedLengthValidator
import com.zaldator.google.view.paymentForm.EditCreditCardFragment
import dagger.android.support.AndroidSupportInjection
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SipCcFragment : FragmentExtended() {

	/**
	 * Injected fields stay null until AndroidSupportInjection runs in onCreate, and all four are
	 * passed unchanged into SipFlowContext on submit.
	 */
	@Inject
	@JvmField
	var prefs: IPrefs? = null
	@Inject
	@JvmField
	var networkProvider: INetworkProvider? = null
	@Inject
	@JvmField
	var revizelyProvider: IRevizelyProvider? = null
	@Inject
	@JvmField
	var tokenCredentialsConverter: ITokenCredentialsConverter? = null

	private var creditCardValidator: ExclusiveValidatorSet? = null
	private var sipFlowContext: SipFlowContext? = null
	private var question: String? = null
	private var email: String? = null
	private var debugVariation: String? = null
	private var progress: Dialog? = null
	/**
	 * Starts at the instance's creation time until setExpiryDate overwrites year and month, so
	 * submit reads the picked expiry rather than today once a date is set.
	 */
	private val CALENDAR = Calendar.getInstance()
	private var subscription: Subscription? = null
	private var binding: FragmentSipCcBinding? = null
	/**
	 * Stays null until the offers request succeeds, and whatever it holds at submit time is handed
	 * to SipFlowContext.
	 */
	var subscriptionOffer: SubscriptionOffer? = null
	private lateinit var cardScannerLauncher: ActivityResultLauncher<Intent>

	companion object {
		const val ARG_QUESTION = "arg_question"
		const val ARG_EMAIL = "arg_email"

		// The arguments written here are read back in onCreate into question and email.
		fun newInstance(question: String?, email: String?): SipCcFragment {
			val fragment = SipCcFragment()
			val args = Bundle()
			args.putString(ARG_QUESTION, question)
			args.putString(ARG_EMAIL, email)
			fragment.arguments = args
			return fragment
		}

		// Locale.US fixes the digits and pattern, e.g. year 2027 with Calendar month 2 formats as
		// 03/27.
		private val EXPIRY_DATE_FORMAT: DateFormat = SimpleDateFormat("MM/yy", Locale.US)
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		// Injects the @Inject fields before super.onCreate, as the dagger-android support pattern
		// expects.
		AndroidSupportInjection.inject(this)
		super.onCreate(savedInstanceState)

		if (arguments != null) {
			question = requireArguments().getString(ARG_QUESTION)
			email = requireArguments().getString(ARG_EMAIL)
		}

		// Register the launcher and result handler
		cardScannerLauncher = registerForActivityResult(
			ActivityResultContracts.StartActivityForResult()
		) { result ->
			val data: Intent? = result.data
			// Only an OK result that carries the scan extra is applied, so a cancelled scan leaves
			// the form as it was.
			if (result.resultCode == Activity.RESULT_OK && (data != null) && data.hasExtra("io.card.payment.scanResult")) {
				AnalyticsHandler.log("scan_credit_card")
				val scanResult = data.getParcelableExtra<CreditCard>("io.card.payment.scanResult")
				
				if (scanResult != null) {
					val cardNumber = scanResult.cardNumber
					// Safe calls skip the update if the view was destroyed while the scanner was
					// open and binding is null.
					if (cardNumber != null) binding?.creditCardValue?.setText(cardNumber)

					val cvv = scanResult.cvv
					if (cvv != null) binding?.creditCardCvv?.setText(cvv)

					val postalCode = scanResult.postalCode
					if (postalCode != null) binding?.creditCardZip?.setText(postalCode)

					// Scanner months are 1-based and Calendar months 0-based, so 3/2027 becomes
					// setExpiryDate(2027, 2); a non-positive month or year leaves the expiry field
					// untouched.
					if (scanResult.expiryMonth > 0 && scanResult.expiryYear > 0)
						setExpiryDate(scanResult.expiryYear, scanResult.expiryMonth-1)
				}
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Inflated without a parent, and released again in onDestroyView.
		binding = FragmentSipCcBinding.inflate(inflater)
		return binding!!.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		view.applyImeAndBottomInsets()

		CrashHandler.log("Show credit card screen")

		setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.gray10_color))

		binding!!.btnSubmit.isEnabled = true

		binding?.cvInfo?.setContent {
			SipCcTopView(
				onBackPressed = { requireActivity().onBackPressedDispatcher.onBackPressed() }
			)
		}

		binding?.cardsImages?.setContent { SipCardsImages() }

		// Built here because the validators wrap binding views, which exist only once the view is
		// inflated.
		creditCardValidator = createValidatorSet(view)

		binding!!.creditCardExpiration.setOnClickListener {
			// The picker's month goes straight to setExpiryDate, which treats it as a 0-based
			// Calendar month.
			val dialog = DialogHelper.createExpiryDatePickerDialog(activity) { _, year, month, _ ->
				setExpiryDate(year, month)
			}
			dialog.show()
		}

		binding!!.cardioIcon.setOnClickListener {
			// These extras ask the scanner to also capture expiry, CVV and postal code, which the
			// result handler in onCreate copies into the form.
			val intent = Intent(activity, CardScannerActivity::class.java)
			intent.putExtra("io.card.payment.requireExpiry", true)
			intent.putExtra("io.card.payment.requireCVV", true)
			intent.putExtra("io.card.payment.requirePostalCode", true)
			cardScannerLauncher.launch(intent)
		}

		progress = ProgressBarHelper.create(requireActivity())

		// Looks up a category by key, turns its "Id" entry into a string through a template, then
		// requests offers for that category; the work runs on the io scheduler and results arrive
		// on the main thread.
		subscription = networkProvider!!
			.getCategoryByKey("MISCELLANEOUSEXPERTS001KEY")
			.flatMap { category ->
				val categoryId = "${category["Id"]}"
				networkProvider!!.getSubscriptionOffers(categoryId, "MEMOGuestAppAndroid")
			}
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.safeSubscribe(
				"SipCcFragment.getSubscriptionOffers",
				{ response ->
					subscriptionOffer = response.offers
						.stream()
						.filter { offer -> offer.campaignName == "MEMOGuestAppAndroid_NoTrial_MonthlyPaid_LimitedPerCategory_Dynamic" }
						.findFirst()
						.get()

					// Format arguments go in the order currency symbol, join fee, currency symbol,
					// monthly price, matching the placeholders of sip_cc_subtitle.
					val text = getString(
						R.string.sip_cc_subtitle,
						subscriptionOffer!!.currencySymbol,
						subscriptionOffer!!.offerJoinFeePrice,
						subscriptionOffer!!.currencySymbol,
						subscriptionOffer!!.offerPrice)

					binding?.sipCcSubtitle?.visibility = View.VISIBLE

					binding?.sipCcSubtitle?.setContent {
						SipCcChargesTextView(StringLinkUtils().getSipCcSubtitle(text, subscriptionOffer!!))
					}
				},
				{ Unit }
			)

		// The first callback opens the terms page and the second the privacy policy; each checks
		// connectivity first and shows an offline snackbar when there is none.
		StringLinkUtils().createSipCCTermsLink(binding!!.privacyLabel,
			{ // open terms fragment
				checkInternetConnectionAsync()
					.toObservable()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.safeSubscribe(
						"SipCcFragment.openTerms",
						{ connected ->
							if (connected) {
								// Keyboard hiding is skipped when the fragment is no longer
								// attached to an activity.
								if (activity != null) {
									requireActivity().hideKeyboard()
								}
								NavigationUtil.showFragmentOnTop(
									this@SipCcFragment,
									HtmlContentFragment.newInstance(HtmlContentFragment.TERMS_URL, "ZaldaTor Legal Agreement"),
									R.id.fragment_container
								)
							} else {
								SnackbarUtil.showOfflineWarning(this@SipCcFragment.view)
							}
						}
					)
			},
			{ // open privacy policy fragment
				checkInternetConnectionAsync()
					.toObservable()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.safeSubscribe(
						"SipCcFragment.openPrivacyPolicy",
						{ connected ->
							if (connected) {
								if (activity != null) {
									requireActivity().hideKeyboard()
								}
								NavigationUtil.showFragmentOnTop(
									this@SipCcFragment,
									HtmlContentFragment.newInstance(HtmlContentFragment.POLICY_URL, "Privacy Policy"),
									R.id.fragment_container
								)
							} else {
								SnackbarUtil.showOfflineWarning(this@SipCcFragment.view)
							}
						}
					)
			}
		)

		binding!!.btnSubmit.setOnClickListener {
			// Validation runs only while the card form is visible; showCardFields makes it visible
			// at the end of onViewCreated.
			if (binding!!.creditcard.visibility == View.VISIBLE) {
				if (!creditCardValidator!!.validate()) return@setOnClickListener
				AnalyticsHandler.log("sip_flow_cc_submit_tap")
			}

			val cardNumber = binding!!.creditCardValue.text.toString()
			// Converts back to 1-based, e.g. a stored Calendar month of 2 is sent as 3.
			val month = CALENDAR.get(Calendar.MONTH) + 1 // count months from 1 to 12
			val year = CALENDAR.get(Calendar.YEAR)
			val cvv = binding!!.creditCardCvv.text.toString()
			val zip = binding!!.creditCardZip.text.toString()
			// The billing address carries only the ZIP code.
			val billingAddress = BillingAddress(zip)
			val creditCard = CreditCardPaymentSource(cardNumber, month, year, cvv, billingAddress)

			// A new context is created on every tap, snapshotting the current offer and form
			// values.
			sipFlowContext = SipFlowContext(question,
				creditCard,
				email,
				subscriptionOffer,
				prefs,
				networkProvider,
				revizelyProvider,
				debugVariation,
				tokenCredentialsConverter)
			// The progress dialog created above is handed over so the flow can show and hide it.
			sipFlowContext!!.processNewUser(this@SipCcFragment, progress)
		}

		showCardFields()
	}

	/**
	 * Validators are added in field order: card number empty and vendor checks, expiry empty, CVV
	 * empty and length 3 or 4, ZIP empty and length 5.
	 */
	private fun createValidatorSet(rootView: View): ExclusiveValidatorSet {
		val validatorSet = ExclusiveValidatorSet()
		validatorSet
			.add(EmptyValidator(binding!!.creditCardValue, rootView))
			.add(EditCreditCardFragment.VendorValidator(binding!!.creditCardValue, rootView))
			.add(EmptyValidator(binding!!.creditCardExpiration, rootView))
			.add(EmptyValidator(binding!!.creditCardCvv, rootView))
			.add(FixedLengthValidator(binding!!.creditCardCvv, rootView, intArrayOf(3, 4), "3 or 4"))
			.add(EmptyValidator(binding!!.creditCardZip, rootView))
			.add(FixedLengthValidator(binding!!.creditCardZip, rootView, intArrayOf(5), "5"))
		return validatorSet
	}

	/**
	 * The day is pinned to 1 because only month and year are shown and submitted.
	 */
	private fun setExpiryDate(year: Int, month: Int) {
		CALENDAR.set(year, month, 1)
		binding!!.creditCardExpiration.text = EXPIRY_DATE_FORMAT.format(CALENDAR.time)
	}

	/**
	 * Also swaps the submit button text to the confirm label.
	 */
	fun showCardFields() {
		binding!!.sipCcSubtitle.visibility = View.VISIBLE
		binding!!.creditcard.visibility = View.VISIBLE
		binding!!.btnSubmit.text = resources.getString(R.string.sip_cc_confirm_now_button)
	}

	override fun onAppear() {
		super.onAppear()

		AnalyticsHandler.logScreen("sip_cc")

		// On reappearance the status bar uses a different colour than the one set in
		// onViewCreated.
		setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.sky_blue_5))
	}

	override fun onDestroyView() {
		super.onDestroyView()

		// Clearing the binding releases the view hierarchy, which is why the async callbacks reach
		// it through safe calls.
		binding = null
	}
}
