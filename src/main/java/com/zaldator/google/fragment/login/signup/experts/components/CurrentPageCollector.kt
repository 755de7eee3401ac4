package com.zaldator.google.fragment.login.signup.experts.components

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class for current page changes
 */
class CurrentPageCollector(
    private val tempCurrentPage: Ref.IntRef
) : FlowCollector<Int> {
    
    /**
     * Stored before sending so PageSwipeCollector, which shares this reference, can read the
     * latest page.
     */
    override suspend fun emit(value: Int) {
        // Update temporary current page reference
        tempCurrentPage.element = value
        
        // Event type: Current page
        sendPageEvent(value)
    }
}
