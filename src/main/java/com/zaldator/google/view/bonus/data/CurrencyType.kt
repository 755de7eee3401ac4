/*
 * Holds a currency symbol together with a whole-number amount.
 */
package com.zaldator.google.view.bonus.data

data class CurrencyType (val currencySymbol: String, val amount: Int)
