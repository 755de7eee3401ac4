/*
 * Declares how bonus currency amounts are converted: callers get a Result carrying either the
 * converter response or a failure.
 */
package com.zaldator.google.view.bonus.data

import com.zaldator.google.view.bonus.domain.BonusCurrencyConverterRequest
import com.zaldator.google.view.bonus.domain.BonusCurrencyConverterResponse

interface BonusCurrencyRepo {
    suspend fun convertBonusCurrency(bonusCurrencyConverterRequest: BonusCurrencyConverterRequest): Result<BonusCurrencyConverterResponse>

}
