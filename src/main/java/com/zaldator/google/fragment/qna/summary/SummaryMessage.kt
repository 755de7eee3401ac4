/*
 * Holds a summary reply's text plus flags for its feedback, request and loading state.
 */
package com.zaldator.google.fragment.qna.summary

/**
 * Only isLiked and isDisliked are var and can change in place; other fields change through copy().
 */
data class SummaryMessage(
    val message: String? = null,
    var isLiked: Boolean = false,
    var isDisliked: Boolean = false,
    val isSuccess: Boolean = false,
    val isRequested: Boolean = false,
    val isLoading: Boolean = false,
    val isPhoneCallRequested: Boolean = false,
    val isCustom: Boolean = false
)
