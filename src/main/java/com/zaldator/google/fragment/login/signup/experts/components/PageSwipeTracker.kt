/*
 * Logs a swipe for each pager page change; the IntRef shared with PageSwipeCollector supplies
 * page_from, then takes the new page.
 */
package com.zaldator.google.fragment.login.signup.experts.components

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref

/**
 * Tracker class for page swipe events
 */
class PageSwipeTracker(
    private val pagerState: PagerState,
    private val tempLastPage: Ref.IntRef
) {
    suspend fun track() {
        // snapshotFlow emits the initial page too, and afterwards only values that differ.
        snapshotFlow { pagerState.currentPage }
            .collect(PageSwipeCollector(tempLastPage))
    }
}
