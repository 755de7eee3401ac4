/*
 * A five-level rating with values 1 to 5, each mapped to a risk-level string from very high (1) to
 * trustworthy (5).
 */
package com.zaldator.google.fragment.main.inbox.components

import com.zaldator.google.R

enum class PasRating(val value: Int) {
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5);

    companion object {
        /**
         * Returns null for any number outside 1 to 5, such as 0 or 6.
         */
        fun fromValue(value: Int) = entries.find { it.value == value }

    }
}

fun PasRating.toRiskLevelStringRes(): Int =
    when (this) {
        PasRating.ONE -> R.string.pas_risk_very_high
        PasRating.TWO -> R.string.pas_risk_high
        PasRating.THREE -> R.string.pas_risk_moderate
        PasRating.FOUR -> R.string.pas_risk_fairly_trustworthy
        PasRating.FIVE -> R.string.pas_risk_trustworthy
    }
