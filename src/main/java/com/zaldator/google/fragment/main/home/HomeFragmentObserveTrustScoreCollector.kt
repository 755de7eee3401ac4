/*
 * Reacts to each conversation update by logging its chat id and asking the fragment to refresh its
 * Pearl conversations. The id is only logged; it is never passed to the fragment.
 */
package com.zaldator.google.fragment.main.home

import com.zaldator.google.util.LogUtil
import kotlinx.coroutines.flow.FlowCollector

internal class HomeFragmentObserveTrustScoreCollector(
    private val homeFragment: HomeFragment
) : FlowCollector<String> {
    override suspend fun emit(chatId: String) {
        LogUtil.i("PAS_V4 conversation updated for chatId: $chatId, refreshing Pearl conversations in HomeFragment")
        // Refresh Pearl conversations in the adapter
        homeFragment.updatePearlConversationsInAdapter()
    }
}
