/*
 * Decides whether the user falls into particular experiment variations by reading stored
 * assignment strings, custom flags and account membership from prefs.
 */
package com.zaldator.google.network.revizely

import com.zaldator.google.prefs.IPrefs

import javax.inject.Inject

class ExperimentAssignedChecker @Inject constructor(private val prefs: IPrefs) {

    fun isPearlAISearchAssigned(): Boolean {
        return (prefs.getCustomBoolean("pearlAiSearchEnabled") && prefs.accountInfo?.isMember == true)
    }

    /**
     * Needs both the stored PAS_V2 variation id and the Pearl AI search check, so membership alone
     * is not enough.
     */
    fun isPASV2Assigned() = prefs.getCustomString(Experiments.PAS_V2.experimentId) == Experiments.PAS_V2.variationId && isPearlAISearchAssigned()

    fun isVoiceModeAssigned(): Boolean {
        // Once voice_mode_tapped is stored as true, this returns false even for users in the
        // variation.
        return prefs.getCustomString(Experiments.VOICE_MODE.experimentId) == Experiments.VOICE_MODE.variationId && !prefs.getCustomBoolean("voice_mode_tapped")
    }

    fun isPASV4Assigned(): Boolean {
        return prefs.getCustomString(Experiments.PAS_V4.experimentId) == Experiments.PAS_V4.variationId && prefs.accountInfo?.isMember == true
    }
}
