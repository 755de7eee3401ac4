package com.zaldator.google.util.phonenumberkit

import android.content.Context

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.zaldator.google.R
import com.zaldator.google.util.phonenumberkit.data.CountryCode

import java.util.Locale

object PhoneNumberHelper {

    fun formatPhoneNumber(input: String, countryCode: String): String {
        val phoneUtil = PhoneNumberUtil.getInstance()

        // Parse the phone number with the provided country code and format it in international format
        return try {
            // countryCode is the region used when input has no leading "+"; "2025550123" with "US"
            // becomes "+1 202-555-0123".
            val phoneNumber = phoneUtil.parse(input, countryCode)
            phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        } catch (e: Exception) {
            // Return the original input number if parsing or formatting fails
            input
        }
    }

    fun getCountryCodeFromNumber(
        phoneNumber: String,
        defaultCountryCode: CountryCode
    ): CountryCode {
        val phoneUtil = PhoneNumberUtil.getInstance()
        return try {
            // With no default region, only numbers written with a leading "+" parse; any others
            // return defaultCountryCode.
            val number = phoneUtil.parse(phoneNumber, null)
            // A dial code shared by several regions maps to its main region, e.g. 1 gives "US".
            val regionCode = phoneUtil.getRegionCodeForCountryCode(number.countryCode)
            val name = Locale("", regionCode).displayCountry
            // Name of the flag drawable resource for this region
            val flag =
                "country_flag_${regionCode.lowercase(Locale.ROOT)}"
            CountryCode(name, "+${number.countryCode}", flag)
        } catch (e: Exception) {
            defaultCountryCode
        }
    }

    fun getDrawableResourceId(context: Context, resourceName: String): Int {
        return try {
            // Reads the drawable id by field name from the app's generated R.drawable class.
            val res = context.packageName + ".R\$drawable"
            val drawableClass = Class.forName(res)
            val field = drawableClass.getField(resourceName)
            field.getInt(null)
        } catch (e: Exception) {
            e.printStackTrace()
            R.drawable.ic_search // Return a default drawable in case of an error
        }
    }

}
