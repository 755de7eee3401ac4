/*
 * Holds the UI state for bonus amounts and converts them into another currency through
 * BonusCurrencyRepo. Two StateFlows are exposed: one for the status of the conversion and one for
 * the list of amounts to display. convertCurrency publishes Loading, calls the repo in
 * viewModelScope, and on success maps the converted values into display items using the caller's
 * symbol. On failure it publishes the error and shows the default amounts instead. Either outcome
 * is logged to analytics with the two currency codes.
 */
package com.zaldator.google.view.bonus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.view.bonus.data.BonusCurrencyRepo
import com.zaldator.google.view.bonus.data.CurrencyType
import com.zaldator.google.view.bonus.domain.BonusCurrencyConverterRequest
import com.zaldator.google.view.bonus.domain.BonusCurrencyConverterResponse

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BonusViewModel @Inject constructor(
    private val prefs: IPrefs,
    private val bonusCurrencyRepo: BonusCurrencyRepo
) : ViewModel() {

    private val _conversionState = MutableStateFlow<CurrencyConversionState>(CurrencyConversionState.Initial)
    val conversionState: StateFlow<CurrencyConversionState> = _conversionState

    /**
     * These are the fallback amounts 5, 10 and 15 with a "$" symbol, used before conversion or
     * when it fails.
     */
    val defaultCurrencyList = listOf(
        CurrencyType("$", 5),
        CurrencyType("$", 10),
        CurrencyType("$", 15)
    )
    /**
     * The list stays Loading until setDefaultCurrencyList or a conversion result replaces it.
     */
    private val _currencyListState = MutableStateFlow<CurrencyListState>(CurrencyListState.Loading)
    val currencyListState: StateFlow<CurrencyListState> = _currencyListState

    fun setDefaultCurrencyList() {
        // This path emits Default, while a failed conversion emits Content with the same list, so
        // observers can tell the two apart.
        _currencyListState.value = CurrencyListState.Default(defaultCurrencyList)
    }

    fun convertCurrency(sourceCurrency: String, destinationCurrency: String, amountsToConvert: List<Int>, symbol: String) {
        // Loading is set synchronously before the coroutine starts. If calls overlap, whichever
        // result finishes last overwrites the state.
        _conversionState.value = CurrencyConversionState.Loading

        viewModelScope.launch {
            val result = bonusCurrencyRepo.convertBonusCurrency(
                BonusCurrencyConverterRequest(
                    destinationCurrency,
                    false,
                    sourceCurrency,
                    true,
                    emptyList(),
                    amountsToConvert
                )
            )
            // The repo returns a Result; fold sends success and failure to separate branches, and
            // both update both flows.
            result.fold(
                onSuccess = { response ->
                    _conversionState.value = CurrencyConversionState.Success(response)
                    _currencyListState.value = CurrencyListState.Content(
                        response.ValuesInDestinationCurrency.map {
                            // Each converted value becomes a whole amount through toInt and takes
                            // the symbol passed in, not one from the response.
                            CurrencyType(
                                currencySymbol = symbol,
                                amount = it.toInt()
                            )
                        }
                    )

                    AnalyticsHandler.log(
                        "qna_bonus_display_currency_conversion", mapOf(
                            "from_currency" to sourceCurrency,
                            "to_currency" to destinationCurrency
                        )
                    )
                },
                onFailure = { e ->
                    _conversionState.value = CurrencyConversionState.Error(e.message ?: "Unknown error")
                    _currencyListState.value = CurrencyListState.Content(defaultCurrencyList)

                    AnalyticsHandler.log(
                        "qna_bonus_display_currency_conversion_fail", mapOf(
                            "from_currency" to sourceCurrency,
                            "to_currency" to destinationCurrency
                        )
                    )
                }
            )
        }
    }

    /**
     * Conversion status moves from Initial to Loading, then to Success carrying the raw response
     * or Error carrying a message.
     */
    sealed class CurrencyConversionState {
        object Initial : CurrencyConversionState()
        object Loading : CurrencyConversionState()
        data class Success(val response: BonusCurrencyConverterResponse) : CurrencyConversionState()
        data class Error(val message: String) : CurrencyConversionState()
    }

    /**
     * Content holds converted amounts, or the defaults after a failure. Default is emitted only by
     * setDefaultCurrencyList.
     */
    sealed class CurrencyListState {
        object Loading : CurrencyListState()
        data class Content(val currencyList: List<CurrencyType>) : CurrencyListState()
        data class Default(val defaultCurrencyList: List<CurrencyType>) : CurrencyListState()
    }
}
