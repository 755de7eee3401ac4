/*
 * Builds one entry per region the phone number library supports, holding a localized country name,
 * a "+code" string and a flag drawable name, then sorts the entries by name and groups them by
 * first letter. fetchCountryCodes does the lookup on the IO dispatcher and publishes Loading, then
 * Success or Error, through the read-only LiveData the UI observes.
 */
package com.zaldator.google.util.phonenumberkit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.zaldator.google.util.phonenumberkit.data.CountryCode

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChooseCountryCodeViewModel @Inject constructor() : ViewModel() {

    private val _countryCodesState = MutableLiveData<CountryCodesState>()
    val countryCodesState: LiveData<CountryCodesState> = _countryCodesState

    fun fetchCountryCodes() {
        viewModelScope.launch {
            _countryCodesState.value = CountryCodesState.Loading
            try {
                // Only the lookup leaves the main thread; setting value below must happen on it.
                val countryCodes = withContext(Dispatchers.IO) {
                    val phoneUtil = PhoneNumberUtil.getInstance()
                    // Regions can share a code, such as US and CA with +1, so codes repeat across
                    // entries.
                    phoneUtil.supportedRegions.map { region ->
                        val countryCode = phoneUtil.getCountryCodeForRegion(region).toString()
                        val name = Locale("", region).displayCountry
                        // Name of the flag drawable resource for this region
                        val flag =
                            "country_flag_${region.lowercase(Locale.ROOT)}"
                        CountryCode(name, "+$countryCode", flag)
                    }.sortedBy { it.name }
                }
                val groupedCountryCodes = groupCountryCodesByAlphabet(countryCodes)
                _countryCodesState.value = CountryCodesState.Success(groupedCountryCodes)
            } catch (e: Exception) {
                _countryCodesState.value = CountryCodesState.Error("An error occurred")
            }
        }
    }

    private fun groupCountryCodesByAlphabet(countryCodes: List<CountryCode>): Map<Char, List<CountryCode>> {
        // Because the list is already sorted, the keys and each group keep name order; an empty
        // name would throw here and end in Error.
        return countryCodes.groupBy { it.name.first() }
    }

    sealed class CountryCodesState {
        object Loading : CountryCodesState()
        data class Success(val countryCodes: Map<Char, List<CountryCode>>) : CountryCodesState()
        data class Error(val message: String) : CountryCodesState()
    }
}
