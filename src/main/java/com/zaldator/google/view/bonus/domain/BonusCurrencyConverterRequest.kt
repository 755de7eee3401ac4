/*
 * Body posted to the conversion endpoint, giving source and destination currencies and the
 * whole-number source values.
 */
package com.zaldator.google.view.bonus.domain

data class BonusCurrencyConverterRequest(
    val DestinationCurrency: String,
    val SaveDecimalFraction: Boolean,
    val SourceCurrency: String,
    val UseExternalRates: Boolean,
    val ValuesInDestinationCurrency: List<Any>,
    val ValuesInSourceCurrency: List<Int>
)
