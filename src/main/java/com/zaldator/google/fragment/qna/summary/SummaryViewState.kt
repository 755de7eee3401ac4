/*
 * Holds summary state: whether the bottom sheet is open, the shown Message, and an adapter
 * position that defaults to -1.
 */
package com.zaldator.google.fragment.qna.summary

import com.zaldator.google.model.question.Message

data class SummaryViewState(
    val isSummaryBottomSheetOpened: Boolean = false,
    val summaryMessage: Message? = null,
    val adapterPosition: Int = -1
)
