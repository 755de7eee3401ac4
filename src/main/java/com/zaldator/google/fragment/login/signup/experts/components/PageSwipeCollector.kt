package com.zaldator.google.fragment.login.signup.experts.components

import com.zaldator.google.service.AnalyticsHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class for page swipe events
 */
class PageSwipeCollector(
    private val tempLastPage: Ref.IntRef
) : FlowCollector<Int> {
    
    override suspend fun emit(value: Int) {
        // Event type: Swipe
        val paramsSwipe = mapOf(
            "page_from" to tempLastPage.element,
            "page_to" to value
        )

        // Logged before the reassignment below, so tempLastPage still holds the page the swipe
        // started from.
        AnalyticsHandler.log(
            "onboarding_new_funnel_page_swipe",
            paramsSwipe
        )
        
        // Update the last page after sending the swipe event
        tempLastPage.element = value
    }
}
