/*
 * Lists the actions a summary view can emit; the like and dislike actions carry a question ID.
 */
package com.zaldator.google.fragment.qna.summary

sealed interface SummaryViewAction {
    data class SummaryLiked(val questionID: String) : SummaryViewAction
    data class SummaryDisliked(val questionID: String) : SummaryViewAction
    object SummaryRequested : SummaryViewAction
    object OpenSummaryBottomSheet : SummaryViewAction
}
