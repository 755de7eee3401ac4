package com.zaldator.google.fragment.main.home.dynamicStatus.util

import com.zaldator.google.fragment.main.home.QuestionData

/**
 * State of the home dynamic-status card for the latest question: asked and waiting, answered and
 * waiting for a rating, or rated and closed.
 */
sealed class QuestionState {
    object QuestionAsked : QuestionState()
    data class RateExpert(val data: QuestionData?) : QuestionState()
    data class RateClosed(val rating: Int, val category: String, val questionID: String) : QuestionState()
}
