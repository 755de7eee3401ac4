package com.zaldator.google.fragment.login.signup.experts.components

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Content provider for each page in the HorizontalPager
 */
class PagerContent(
    private val hasUserInteracted: MutableState<Boolean>,
    private val pagerState: PagerState,
    private val onAskButtonClick: () -> Unit
) {

    // pagerScope is the HorizontalPager content receiver; the page content does not use it
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // Every page gets the same hasUserInteracted and pagerState instances, so a write from one
        // page is visible to all pages.
        SignUpPagerContent(
            page,
            hasUserInteracted,
            pagerState,
            onAskButtonClick
        )
    }
}
