/*
 * Shows a bottom-sheet payment form in one of two modes, chosen by flags in its arguments bundle:
 * a premium-service payment with a preformatted price string, or a question payment priced in the
 * account's currency with an optional question-limit notice. Callers build it through one of the
 * two newInstance factories and register a callback with setListener. When the view is created,
 * onViewCreated reads the bundle and fills the layout. Taps on close, add-card and place-order go
 * to that listener, and setCardNumber fills the card line and enables the order button. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.zaldator.google.view.paymentForm

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zaldator.google.R
import com.zaldator.google.databinding.PaymentCreditCardFragmentBinding
import com.zaldator.google.model.accountinfo.AccountInfo
import com.zaldator.google.model.category.Category
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.PriceHelper

class PaymentCreditCardFragment : BottomSheetDialogFragment(), IPaymentCCForm {

    companion object {
        const val TAG = "PaymentCreditCardFragment"

        private const val KEY_QUESTION_CATEGORY = "key_question_category"
        private const val KEY_QUESTION_LIMIT = "key_question_limit"
        private const val KEY_QUESTION_REGULAR_PRICE = "key_question_regular_price"
        private const val KEY_ACCOUNT_INFO = "key_account_info"
        private const val KEY_PREMIUM_SERVICE_PAYMENT = "key_premium_service_payment"
        private const val KEY_PREMIUM_SERVICE_PRICE_STRING = "key_premium_service_price_screen"

        /**
         * Question-payment factory; it leaves the premium flag unset, so onViewCreated reads it as
         * false and takes the question branch.
         */
        fun newInstance(
            accountInfo: AccountInfo,
            category: Category,
            showQuestionLimitMessage: Boolean,
            regularPrice: Int
        ) = PaymentCreditCardFragment().apply {
            var bundle = Bundle()
            bundle.putSerializable(KEY_ACCOUNT_INFO, accountInfo)
            bundle.putSerializable(KEY_QUESTION_CATEGORY, category)
            bundle.putBoolean(KEY_QUESTION_LIMIT, showQuestionLimitMessage)
            bundle.putInt(KEY_QUESTION_REGULAR_PRICE, regularPrice)
            arguments = bundle
        }

        /**
         * Premium factory; only the account info, the flag and the price string are stored, so
         * category, limit flag and regular price stay absent.
         */
        fun newInstance(
            accountInfo: AccountInfo,
            isPremiumServicePayment: Boolean,
            psPrice: String
        ) = PaymentCreditCardFragment().apply {
            var bundle = Bundle()
            bundle.putSerializable(KEY_ACCOUNT_INFO, accountInfo)
            bundle.putBoolean(KEY_PREMIUM_SERVICE_PAYMENT, isPremiumServicePayment)
            bundle.putString(KEY_PREMIUM_SERVICE_PRICE_STRING, psPrice)
            arguments = bundle
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses safe calls, so a
     * callback arriving after the view is gone does nothing.
     */
    private var binding: PaymentCreditCardFragmentBinding? = null
    /**
     * Stays null until setListener is called; taps made before then are dropped.
     */
    private var listener: IPaymentCCForm.CallbackListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no container; the bottom-sheet dialog hosts the returned root.
        binding = PaymentCreditCardFragmentBinding.inflate(layoutInflater)
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged on every view creation, so recreating the view logs the screen again.
        CrashHandler.log("Show payment options screen")
        AnalyticsHandler.logScreen("payment_options")

        val isPremiumServicePayment =
            arguments?.getBoolean(KEY_PREMIUM_SERVICE_PAYMENT, false) ?: false

        // On API 33 and above the typed getSerializable overload is used; older versions cast with
        // as?, which gives null for a value of another type.
        val accountInfo: AccountInfo? =
            arguments?.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializable(KEY_ACCOUNT_INFO, AccountInfo::class.java)
                } else {
                    getSerializable(KEY_ACCOUNT_INFO) as? AccountInfo
                }
            }

        // The premium branch never reads accountInfo and does not touch the card line.
        if (isPremiumServicePayment) {
            // PREMIUM SERVICE
            val title = resources.getString(R.string.ps_payment_dialog_title)
            val descr = resources.getString(R.string.ps_payment_dialog_descr)

            binding?.infoMessageView?.visibility = View.VISIBLE
            binding?.infoMessageView?.text = descr
            binding?.placeOrderButton?.text = resources.getString(R.string.ps_payment_dialog_button)
            binding?.amountTitle?.text = title

            // The caller's string is shown as it is, with no currency symbol added.
            val price = arguments?.getString(KEY_PREMIUM_SERVICE_PRICE_STRING)
            binding?.amountMoney?.text = price
        } else {
            // QUESTION PAYMENT
            val showQuestionLimitMessage =
                arguments?.getBoolean(KEY_QUESTION_LIMIT, false) ?: false
            val category =
                arguments?.run {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getSerializable(KEY_QUESTION_CATEGORY, Category::class.java)
                    } else {
                        getSerializable(KEY_QUESTION_CATEGORY) as? Category
                    }
                }
            // getInt returns 0 for a missing key, so PriceHelper.getPrice is used only when there
            // are no arguments at all.
            val questionRegularPrice =
                arguments?.getInt(KEY_QUESTION_REGULAR_PRICE) ?: PriceHelper.getPrice(category)

            // Returning here, or at the currency check below, also skips the strikethrough and the
            // three click listeners set after this branch.
            accountInfo ?: return

            val title = resources.getString(R.string.amount_to_talk_with, getExpertName(category))
            val currencySymbol = accountInfo.balanceSymbol ?: return
            // With symbol "$" and a price of 25, the amount reads "$25".
            setPaymentAmount(title, currencySymbol, questionRegularPrice)

            // Only the first payment source is shown, and the count check guards get(0). A null
            // list or a source without a card passes null, which setCardNumber ignores.
            if (accountInfo.paymentSourcesCount > 0) {
                val creditCardNumber =
                    accountInfo.paymentSources?.get(0)?.creditCardPaymentSource?.cardNumber
                setCardNumber(creditCardNumber)
            }

            if (showQuestionLimitMessage) {
                binding?.infoMessageView?.visibility = View.VISIBLE

                // Chooses between the trial and non-trial limit texts; both name the expert type.
                if (accountInfo.isSubscriptionOnTrialPeriod) {
                    resources.getString(R.string.questions_limit_trial, getExpertName(category))
                } else {
                    resources.getString(R.string.questions_limit_non_trial, getExpertName(category))
                }.also { binding?.infoMessageView?.text = it }
            } else {
                binding?.infoMessageView?.visibility = View.GONE
            }

            binding?.placeOrderButton?.text = resources.getString(R.string.place_order)
        }

        // Set struckthrough for regular price
        binding?.amountMoneyStruck?.paintFlags =
            binding?.amountMoneyStruck?.paintFlags?.or(Paint.STRIKE_THRU_TEXT_FLAG) ?: 0

        // CLOSE
        binding?.closePaymentButton?.setOnClickListener {
            listener?.onCancel()
        }

        // ADD NEW CC CARD
        binding?.addNewCreditCard?.setOnClickListener {
            listener?.onChooseCreditCard()
        }

        // PLACE ORDER
        binding?.placeOrderButton?.setOnClickListener {
            listener?.onSubmit()
        }
    }

    /**
     * Can be called before or after the view exists, because the listener is read only when a
     * button is tapped.
     */
    override fun setListener(listener: IPaymentCCForm.CallbackListener?) {
        this.listener = listener
    }

    // INTERFACE METHODS

    override fun setCardNumber(cardNumber: String?) {

        // A null or empty number leaves the existing card text, color and button state unchanged.
        if (cardNumber.isNullOrEmpty()) {
            return
        }

        binding?.creditCardNumber?.text = cardNumber
        // If the view or its context is gone, the method returns before enabling the order button.
        val color = binding?.creditCardNumber?.context
            ?.let { ContextCompat.getColor(it, R.color.gray100_color) }
            ?: return
        binding?.creditCardNumber?.setTextColor(color)

        binding?.placeOrderButton?.isEnabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed view hierarchy be released, since the fragment
        // instance can outlive its view.
        binding = null
    }

    // PRIVATE METHODS

    private fun setPaymentAmount(
        paymentTitle: String,
        currencySymbol: String,
        paymentAmount: Int
    ) {
        binding?.amountTitle?.text = paymentTitle
        "$currencySymbol$paymentAmount".also { binding?.amountMoney?.text = it }
    }

    /**
     * Shows forcedAmount as the charged price and struckAmount in the struck-through view; for
     * example, symbol "$" with struck 30 and forced 20 shows "$20" and a struck "$30".
     */
    private fun setPaymentAmount(
        paymentTitle: String,
        currencySymbol: String,
        struckAmount: Int,
        forcedAmount: Int
    ) {
        setPaymentAmount(paymentTitle, currencySymbol, forcedAmount)
        "$currencySymbol$struckAmount".also { binding?.amountMoneyStruck?.text = it }
    }

    /**
     * A null category falls back to the generic expert string; otherwise the result is
     * category.expertType, which may itself be null.
     */
    private fun getExpertName(category: Category?): String? =
        if (category == null) resources.getString(R.string.expert) else category.expertType
}
