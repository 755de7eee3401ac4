/*
 * Shows a bottom-sheet form for adding or editing a credit card, pre-filled from a
 * CreditCardPaymentSource passed in the arguments or from scanned card data. The chosen expiry
 * month and year live in one Calendar in the companion object, shared by every instance.
 * setExpiryDate writes that Calendar and shows it as text, and toPaymentSource reads it back.
 * Clicks only go to the CallbackListener given through setListener, which decides when to call
 * isValid and toPaymentSource.
 */
package com.zaldator.google.view.paymentForm

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zaldator.google.R
import com.zaldator.google.databinding.EditCreditCardFragmentBinding
import com.zaldator.google.model.CreditCard
import com.zaldator.google.model.accountinfo.BillingAddress
import com.zaldator.google.model.accountinfo.CreditCardPaymentSource
import com.zaldator.google.model.accountinfo.PaymentSource
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.DialogHelper
import com.zaldator.google.util.validator.creditcard.AbstractValidator
import com.zaldator.google.util.validator.creditcard.EmptyValidator
import com.zaldator.google.util.validator.creditcard.ExclusiveValidatorSet
import com.zaldator.google.util.validator.creditcard.FixedLengthValidator
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class EditCreditCardFragment : BottomSheetDialogFragment() {

    private var binding: EditCreditCardFragmentBinding? = null
    private var listener: CallbackListener? = null
    /**
     * Stays null until onViewCreated runs, so isValid returns false before then.
     */
    private var validatorSet: ExclusiveValidatorSet? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EditCreditCardFragmentBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CrashHandler.log("Show edit payment card screen")
        AnalyticsHandler.logScreen("credit_card")

        val paymentSource = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(KEY_PAYMENT_SOURCE, CreditCardPaymentSource::class.java)
            } else {
                // Before API 33 the untyped lookup is cast with as?, so an argument of another
                // type gives null and the form opens in add mode.
                it.getSerializable(KEY_PAYMENT_SOURCE) as? CreditCardPaymentSource
            }
        }
        // Must run after onCreateView has set binding, because createValidatorSet dereferences
        // binding with !!.
        validatorSet = createValidatorSet(view)
        if (paymentSource != null) {
            binding?.editCreditCardTitle?.text = resources.getString(R.string.edit_creditcard)
            // Dashes are stripped, so "4111-1111-1111-1111" is shown as "4111111111111111".
            binding?.creditCardValue?.setText(paymentSource.cardNumber.replace("-".toRegex(), ""))
            if (paymentSource.billingAddress != null) {
                binding?.creditCardZip?.setText(paymentSource.billingAddress?.zip)
            }
            setExpiryDate(paymentSource)
        }

        binding?.editCreditCardTitle?.setOnClickListener { listener?.onCancel() }

        binding?.closePaymentButton?.setOnClickListener { listener?.onCancel() }

        binding?.cardIcon?.setOnClickListener { listener?.onCardIoClicked() }

        binding?.saveCardButton?.setOnClickListener { listener?.onSubmit() }

        binding?.creditCardExpiration?.setOnClickListener { _ ->
            DialogHelper.createExpiryDatePickerDialog(activity) { _, year, monthOfYear, _ ->
                setExpiryDate(year, monthOfYear)
            }.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding, so the binding?. calls elsewhere do nothing until a new view
        // is created.
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    private fun createValidatorSet(rootView: View): ExclusiveValidatorSet {
        val set = ExclusiveValidatorSet()
        // The set is built in this order: number empty check, number vendor check, expiry empty
        // check, then empty and length checks for CVV and zip.
        set.add(EmptyValidator(binding!!.creditCardValue, rootView))
            .add(VendorValidator(binding!!.creditCardValue, rootView))
            .add(EmptyValidator(binding!!.creditCardExpiration, rootView))
            .add(EmptyValidator(binding!!.creditCardCvv, rootView))
            .add(FixedLengthValidator(binding!!.creditCardCvv, rootView, intArrayOf(3, 4), "3 or 4"))
            .add(EmptyValidator(binding!!.creditCardZip, rootView))
            .add(FixedLengthValidator(binding!!.creditCardZip, rootView, intArrayOf(5), "5"))
        return set
    }

    private fun setExpiryDate(paymentSource: CreditCardPaymentSource) {
        // Turns the stored 1-based month into Calendar's 0-based month, so December (12) becomes
        // 11.
        setExpiryDate(paymentSource.expiryYear, paymentSource.expiryMonth - 1)
    }

    private fun setExpiryDate(year: Int, month: Int) {
        // Fixing the day to 1 stops a leftover day such as 31 from rolling into the next month, so
        // (2027, 1) shows "02/27".
        CALENDAR.set(year, month, 1)
        binding?.creditCardExpiration?.setText(EXPIRY_DATE_FORMAT.format(CALENDAR.time))
    }

    /**
     * The month is turned back to 1-based, and CALENDAR is shared, so with no date picked it holds
     * the current date or another instance's choice.
     */
    fun toPaymentSource(): PaymentSource {
        // Built straight from the form fields, without validation
        val source = CreditCardPaymentSource(
            binding?.creditCardValue?.text.toString(),
            CALENDAR.get(Calendar.MONTH) + 1,
            CALENDAR.get(Calendar.YEAR),
            binding?.creditCardCvv?.text.toString(),
            BillingAddress(binding?.creditCardZip?.text.toString())
        )
        // Wraps the card details with the type tag "CreditCard".
        return PaymentSource("CreditCard", source)
    }

    fun fillWithScannedCCData(cc: CreditCard) {
        cc.cardNumber?.let { binding?.creditCardValue?.setText(it) }
        cc.cvv?.let { binding?.creditCardCvv?.setText(it) }
        cc.postalCode?.let { binding?.creditCardZip?.setText(it) }
        // The scanned expiry is applied only when both month and year are positive, and the
        // 1-based month is shifted for Calendar.
        if (cc.expiryMonth > 0 && cc.expiryYear > 0) {
            setExpiryDate(cc.expiryYear, cc.expiryMonth - 1)
        }
    }

    fun setListener(listener: CallbackListener) {
        this.listener = listener
    }

    /**
     * Returns false when the validator set has not been created yet.
     */
    fun isValid(): Boolean = validatorSet?.validate() ?: false

    class VendorValidator(field: TextView, root: View) : AbstractValidator(field, root) {
        override fun isValid(field: TextView): Boolean =
            CreditCardPaymentSource.determineVendor(field.text.toString()) != null
        override fun getErrorString(res: Resources): String = res.getString(R.string.cc_vendor_invalid)
    }

    interface CallbackListener {
        fun onSubmit()
        fun onCancel()
        fun onCardIoClicked()
    }

    companion object {
        const val TAG = "EditCreditCardFragment"
        private const val KEY_PAYMENT_SOURCE = "key_payment_source"
        /**
         * Locale.US keeps the MM/yy text from depending on the device locale.
         */
        private val EXPIRY_DATE_FORMAT: DateFormat = SimpleDateFormat("MM/yy", Locale.US)
        private val CALENDAR: Calendar = Calendar.getInstance()

        fun newInstance(source: CreditCardPaymentSource?): EditCreditCardFragment {
            val bundle = Bundle()
            // source may be null, and then onViewCreated reads null and leaves the fields empty.
            bundle.putSerializable(KEY_PAYMENT_SOURCE, source)
            val fragment = EditCreditCardFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
