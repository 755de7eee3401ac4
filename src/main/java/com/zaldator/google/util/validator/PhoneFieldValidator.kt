/*
 * Validates one phone number with libphonenumber and remembers an error message for the last
 * check. Call setPhoneNumber first, then validate; clear drops the stored error, and
 * getErrorString falls back to the invalid-number text whenever no error is stored.
 */
package com.zaldator.google.util.validator

import android.content.Context

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.zaldator.google.R

class PhoneFieldValidator(private val context: Context) : IFieldValidator {

    private var phoneNumber: String? = null
    private var error: String? = null

    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }

    override fun validate(): Boolean {
        //check empty phone
        if (phoneNumber.isNullOrEmpty()) {
            error = context.getString(R.string.error_phone_number_invalid)
            return false
        }

        // Get an instance of PhoneNumberUtil
        val phoneUtil = PhoneNumberUtil.getInstance()

        // Parse the phone number (using US region...)
        try {
            // The "US" region is used only for numbers written without a leading + and country
            // code; those with one are parsed by their own code.
            val numberProto = phoneUtil.parse(phoneNumber, "US")

            // check for valid phone
            if (phoneUtil.isValidNumber(numberProto)) {
                error = null
                return true
            } else {
                error = context.getString(R.string.error_phone_number_invalid)
                return false
            }
        } catch (e: Exception) {
            error = context.getString(R.string.error_phone_number_invalid)
            return false
        }
    }

    override fun clear() {
        error = null
    }

    fun getErrorString(): String {
        return error ?: context.getString(R.string.error_phone_number_invalid)
    }
}
