/*
 * Shows a screen where the user adds or edits one phone number and hands the result back through a
 * callback. newInstance stores the starting number, and onViewCreated builds a Compose
 * PhoneNumberInputField that starts from it. Each edit updates both phoneNumber and
 * phoneFieldValidator, so the two stay in step. Picking a flag opens ChooseCountryCodeFragment,
 * which reports back through onCountryCodeSelected. That method rebuilds the field with the chosen
 * code. Save validates the current number and passes it to the listener, which must be set with
 * setCallbackListener beforehand or nothing is delivered.
 */
package com.zaldator.google.fragment.main.settings

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.zaldator.google.R
import com.zaldator.google.databinding.FragmentEditPhoneNumberBinding
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.applyImeInsets
import com.zaldator.google.util.applySystemBarInsets
import com.zaldator.google.util.applyToolbarInsets
import com.zaldator.google.util.clearFocusAndHideKeyboard
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.setStatusBarTheme
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeFragment
import com.zaldator.google.util.phonenumberkit.CountryCodeListener
import com.zaldator.google.util.phonenumberkit.components.PhoneNumberInputField
import com.zaldator.google.util.phonenumberkit.data.CountryCode
import com.zaldator.google.util.validator.PhoneFieldValidator
import com.zaldator.google.util.validator.ValidatorSet
import dagger.android.support.AndroidSupportInjection

class EditPhoneNumberFragment: FragmentExtended(), CountryCodeListener {

    /**
     * Set in onCreateView; every later access is null-safe, so calls made without a view do
     * nothing.
     */
    private var binding: FragmentEditPhoneNumberBinding? = null
    /**
     * Created in onViewCreated; while it is null, submitPhoneNumber neither validates nor submits.
     */
    private var phoneFieldValidator: PhoneFieldValidator? = null

    private var prefillPhoneNumber: String? = null
    /**
     * Holds the latest text from the input field and is the value handed to onSubmit.
     */
    private var phoneNumber: String? = null
    /**
     * If never set, pressing save still validates but the result goes nowhere.
     */
    private var callbackListener: CallbackListener? = null

    companion object {
        @JvmStatic
        fun newInstance(prefillPhoneNumber: String?): EditPhoneNumberFragment = EditPhoneNumberFragment().also {
            it.arguments = Bundle()
            it.prefillPhoneNumber = prefillPhoneNumber
            // Save without typing submits the number the field starts with.
            it.phoneNumber = prefillPhoneNumber
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda to setCallbackListener.
     */
    fun interface CallbackListener {
        fun onSubmit(phoneNumber: String?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEditPhoneNumberBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CrashHandler.log("Show edit phone number screen")
        binding?.editPhoneNumberToolbar?.applyToolbarInsets()
        view.applySystemBarInsets(top = false, bottom = false, left = false, right = true)
        binding?.buttonsContainer?.applyImeInsets()

        phoneFieldValidator = PhoneFieldValidator(requireContext())

        initToolBar(
            binding?.editPhoneNumberToolbar,
            resources.getString(if (TextUtils.isEmpty(prefillPhoneNumber)) R.string.title_add_phone_number else R.string.title_edit_phone_number),
            R.drawable.back_small
        )

        // Returning false leaves the touch unconsumed, so tapping the background only clears focus
        // and hides the keyboard.
        binding?.editPhoneNumberRoot?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                view.clearFocusAndHideKeyboard()
            }
            return@setOnTouchListener false
        }
        
        binding?.let { binding ->
            binding.phoneNumberFieldCompose.setContent {
                view.clearFocusAndHideKeyboard()
                val defaultCountryCode = CountryCode()
                // The validator is seeded with the prefill first, then phoneNumber, then the
                // default code, so it matches the text the field starts with.
                phoneFieldValidator?.setPhoneNumber(prefillPhoneNumber ?: phoneNumber ?: defaultCountryCode.code)
                PhoneNumberInputField(
                    countryCode = defaultCountryCode,
                    onFlagClick = {
                        view.clearFocusAndHideKeyboard()
                        NavigationUtil.showFragmentOnTop(parentFragmentManager, ChooseCountryCodeFragment.newInstance("", this@EditPhoneNumberFragment), R.id.fragment_container)
                    },
                    onPhoneNumberChange = {
                        phoneNumber = it
                        phoneFieldValidator?.setPhoneNumber(it)
                    },
                    phoneNumber = if (!TextUtils.isEmpty(prefillPhoneNumber)) prefillPhoneNumber!! else defaultCountryCode.code
                )
            }

            binding.cancelButton.setOnClickListener {
                AnalyticsHandler.log("set_phone_number_cancel")
                // Leaves without calling the listener, so the stored number is unchanged.
                NavigationUtil.goBack(this)
            }

            binding.saveButton.setOnClickListener { submitPhoneNumber() }
        }
    }

    override fun onAppear() {
        super.onAppear()
        AnalyticsHandler.logScreen("set_phone_number")
        setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.gray10_color))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button goes through the back dispatcher, so it behaves like system
        // back.
        if (item.itemId == android.R.id.home) {
            if (activity != null) {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCountryCodeSelected(countryCode: CountryCode) {
        // Replaces the whole field, so any digits already typed are dropped and the field shows
        // only the chosen code.
        binding?.phoneNumberFieldCompose?.setContent {
            view?.clearFocusAndHideKeyboard()
            PhoneNumberInputField(
                countryCode = countryCode,
                onFlagClick = {
                    view?.clearFocusAndHideKeyboard()
                    NavigationUtil.showFragmentOnTop(parentFragmentManager, ChooseCountryCodeFragment.newInstance("", this@EditPhoneNumberFragment), R.id.fragment_container)
                },
                onPhoneNumberChange = {
                    phoneNumber = it
                    phoneFieldValidator?.setPhoneNumber(it)
                },
                phoneNumber = countryCode.code
            )
        }
        // Resets the validator to the bare code so that it matches the rebuilt field.
        phoneFieldValidator?.setPhoneNumber(countryCode.code)
    }

    private fun submitPhoneNumber() {
        // A new set is built on each press and holds only the phone validator.
        val validatorSet = ValidatorSet()

        phoneFieldValidator?.let { phoneFieldValidator ->
            validatorSet.add(phoneFieldValidator)
            // A lone "+" prefix counts as no number at all
            if (phoneNumber == "+") phoneNumber = ""

            // An empty number skips validation, so clearing the field is allowed. With no prefill
            // and no typing, phoneNumber is null and onSubmit(null) is called. If the user typed
            // just "+", it becomes "" and onSubmit("") is called.
            if (!TextUtils.isEmpty(phoneNumber) && !validatorSet.validate()) {
                view?.let {
                    SnackbarUtil.showWarning(it, resources.getString(R.string.error_phone_number_invalid))
                }
                return
            }

            // Reached only when the number is empty or passed validation.
            callbackListener?.onSubmit(phoneNumber)
        }
    }

    fun setCallbackListener(callbackListener: CallbackListener?) {
        this.callbackListener = callbackListener
    }
}
