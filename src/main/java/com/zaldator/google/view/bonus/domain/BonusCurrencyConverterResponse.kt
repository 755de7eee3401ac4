/*
 * Reply from the conversion endpoint: it echoes the request settings and returns source and
 * destination values as doubles with their counts.
 */
package com.zaldator.google.view.bonus.domain

data class BonusCurrencyConverterResponse(
    val DestinationCurrency: String,
    val SaveDecimalFraction: Boolean,
    val SourceCurrency: String,
    val UseExternalRates: Boolean,
    val ValuesInDestinationCurrency: List<Double>,
    val ValuesInDestinationCurrencyCount: Int,
    val ValuesInSourceCurrency: List<Double>,
    val ValuesInSourceCurrencyCount: Int
)
