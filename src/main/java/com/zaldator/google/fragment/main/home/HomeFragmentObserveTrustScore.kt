/*
 * Collects the chat ids of conversation updates, suspending until that flow completes.
 */
package com.zaldator.google.fragment.main.home

internal suspend fun HomeFragment.observeTrustScore() {
    lsSubscriptionService.pasV4ConversationUpdates.collect(
        HomeFragmentObserveTrustScoreCollector(this)
    )
}
