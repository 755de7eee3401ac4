/*
 * Callback through which a picked CountryCode is handed back to its listener.
 */
package com.zaldator.google.util.phonenumberkit

import com.zaldator.google.util.phonenumberkit.data.CountryCode

interface CountryCodeListener {
    fun onCountryCodeSelected(countryCode: CountryCode)
}
