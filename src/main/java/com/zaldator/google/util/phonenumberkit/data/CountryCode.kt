/*
 * Holds a country's name, dial code and flag name; with no arguments it gives the United States
 * entry.
 */
package com.zaldator.google.util.phonenumberkit.data

data class CountryCode(val name: String = "United States", val code: String = "+1", val flagUrl: String = "country_flag_us")
