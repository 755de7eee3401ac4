/*
 * Routes premium service updates for one question to the chat fragment. The handler picks the
 * services listed under qId, takes the one with the greatest posted value, and, depending on its
 * status, either shows an offer dialog or asks the fragment to refresh the offer's status.
 */
package com.zaldator.google.fragment.qna

import android.util.Log
import com.zaldator.google.network.lightStreamer.ps.PremiumService

class PremiumServiceUpdateHandler(
    private val qId: String,
    private val fragment: QnaChatFragment
) {

    fun handle(update: Map<String, List<PremiumService>>) {
        // Updates that lack qId are ignored without logging; an empty list also stops early,
        // because maxByOrNull returns null and a service with null posted ranks as 0.
        val qPS = update[qId] ?: return
        Log.d("PremiumServices", "Processing premium services update: $qPS")

        // Only the most recently posted service is acted on
        val latestService = qPS.maxByOrNull { it.posted?.toLong() ?: 0L } ?: return

        when (latestService.status) {
            PremiumService.Status.PROPOSED -> {
                Log.d("PremiumServices", "Handling PROPOSED state")
                fragment.showPremiumServiceOfferDialog(latestService)
            }
            // ACCEPTED and REJECTED both make the same fragment call, so the fragment tells the
            // two apart from the service's status.
            PremiumService.Status.ACCEPTED -> {
                Log.d("PremiumServices", "Handling ACCEPTED state")
                fragment.updatePSOfferStatus(latestService)
            }
            PremiumService.Status.REJECTED -> {
                Log.d("PremiumServices", "Handling REJECTED state")
                fragment.updatePSOfferStatus(latestService)
            }
            else -> {
                Log.d("PremiumServices", "Skipping irrelevant state: ${latestService.status}")
            }
        }
    }
}
