/*
 * Carries a limit price with its currency, a reason and a dialog flag.
 */
package com.zaldator.google.model.question

data class Data(
    val LimitPrice: Int,
    val Currency: String,
    val ShouldShowPpqDialog: Boolean,
    val LimitReason: String
)
