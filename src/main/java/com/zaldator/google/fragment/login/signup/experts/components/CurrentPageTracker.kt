/*
 * Turns pager page changes into current-page events: track reads the pager's currentPage and hands
 * each value to CurrentPageCollector, which stores it in the shared IntRef.
 */
package com.zaldator.google.fragment.login.signup.experts.components

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref

/**
 * Tracker class for current page events
 */
class CurrentPageTracker(
    private val pagerState: PagerState,
    private val tempCurrentPage: Ref.IntRef
) {
    suspend fun track() {
        // snapshotFlow emits the starting page and then only changed values; collect suspends
        // until the coroutine is cancelled.
        snapshotFlow { pagerState.currentPage }
            .collect(CurrentPageCollector(tempCurrentPage))
    }
}
