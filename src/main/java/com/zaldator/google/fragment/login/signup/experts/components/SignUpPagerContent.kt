/*
 * Renders one of three onboarding slides picked by page index and, until the user drags the pager,
 * auto-advances the pager on a timer. The caller supplies the shared pager state and an
 * interaction flag. A drag sets that flag, which stops later auto-advances. Reaching the third
 * page triggers the ask-button callback after a further wait.
 */
package com.zaldator.google.fragment.login.signup.experts.components

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import com.zaldator.google.R
import com.zaldator.google.service.AnalyticsHandler
import kotlinx.coroutines.delay

@Composable
fun SignUpPagerContent(
    page: Int = 0,
    hasUserInteracted: MutableState<Boolean> = remember { mutableStateOf(false) },
    pagerState: PagerState = rememberPagerState(pageCount = { 3 }),
    onAskButtonClick: () -> Unit = {}
) {
    // A page outside 0..2 renders no slide, but both effects still run.
    when (page) {
        0 -> ExpertsSlide(
            text = stringResource(R.string.new_funnel_first_experts_slide),
            animationRes = R.raw.connect_experts,
            extra = page
        )
        1 -> ExpertsSlide(
            text = stringResource(R.string.new_funnel_second_experts_slide),
            animationRes = R.raw.all_answers_in_one_app,
            extra = page
        )
        2 -> ExpertsSlide(
            text = stringResource(R.string.new_funnel_third_experts_slide),
            animationRes = R.raw.company_logos,
            extra = page
        )
    }

    // Only drag starts set the flag, so the automatic scrolls below never count as user
    // interaction.
    LaunchedEffect(pagerState) {
        pagerState.interactionSource.interactions.collect { interaction ->
            if (interaction is DragInteraction.Start) {
                hasUserInteracted.value = true
            }
        }
    }

    LaunchedEffect(page) {
        // The flag is read only before the delay, so a drag during the wait does not cancel this
        // advance.
        if (hasUserInteracted.value) return@LaunchedEffect

        // delay 9.5 seconds on the first slide, 5 seconds otherwise
        delay(if (page == 0) 9500 else 5000)

        // For example, from page 1 next is 2, which is below the page count of 3, so the pager
        // scrolls; from page 2 next is 3, so it stays.
        val next = pagerState.currentPage + 1
        if (next < pagerState.pageCount) {
            pagerState.animateScrollToPage(next)
        }

        // This runs after the scroll animation has finished, so arriving on page 2 waits another 5
        // seconds before the callback fires.
        if (pagerState.currentPage == 2) {
            delay(5000)
            onAskButtonClick()
        }
    }
}

/**
 * Logs the target page index under the page_to key.
 */
fun sendPageEvent(page: Int) {
    AnalyticsHandler.log(
        "onboarding_new_funnel_page_swipe",
        mapOf("page_to" to page)
    )
}
