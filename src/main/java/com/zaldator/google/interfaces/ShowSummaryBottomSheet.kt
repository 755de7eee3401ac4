/*
 * Callback Session uses to pass a show flag for the summary bottom sheet.
 */
package com.zaldator.google.interfaces

interface ShowSummaryBottomSheet {
    fun openShowSummaryBottomSheet(show: Boolean)
}
