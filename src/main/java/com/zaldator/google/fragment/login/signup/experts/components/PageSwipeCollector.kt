package com.zaldator.google.fragment.login.signup.experts.components

import com.zaldator.google.service.AnalyticsHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class for page swipe events
 */
class PageSwipeCollector(
    private val tempCurrentPage: Ref.IntRef,
    private val tempLastPage: Ref.IntRef
) : FlowCollector<Int> {
    
    /**
     * tempCurrentPage is also written by CurrentPageCollector; which page this reads depends on
     * which collector runs first.
     */
    override suspend fun emit(value: Int) {
        // Event type: Swipe
        val paramsSwipe = mapOf(
            "page_from" to tempCurrentPage.element,
            "page_to" to tempLastPage.element
        )

        // Logged before the reassignment below, so page_to is the previous value.
        AnalyticsHandler.log(
            "onboarding_new_funnel_page_swipe",
            paramsSwipe
        )
        
        // Update the last page after sending the swipe event
        tempLastPage.element = value
    }
}
