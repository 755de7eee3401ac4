/*
 * Holds the fixed list of experiments summarized after assignment, a separate list for open Q&A,
 * and Compose MutableState flags, all starting false, that UI code can observe.
 */
package com.zaldator.google.network.revizely

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.zaldator.google.network.revizely.model.LocalExperimentsModel

object ExperimentUtil {
    /**
     * The order here fixes the order of entries in the summary string that ExperimentManager
     * builds.
     */
    val experimentsList = listOf(
        LocalExperimentsModel(Experiments.PAS_V2.experimentId, Experiments.PAS_V2.variationId, Experiments.PAS_V2.controlId),
        LocalExperimentsModel(Experiments.PAS_V4.experimentId, Experiments.PAS_V4.variationId, Experiments.PAS_V4.controlId),
        LocalExperimentsModel(Experiments.VOICE_MODE.experimentId, Experiments.VOICE_MODE.variationId, Experiments.VOICE_MODE.controlId),
        LocalExperimentsModel("6957", "14531", "14530"),
    )
    val openQnaExperimentsList = listOf(
        LocalExperimentsModel("6356", "13198", "13197"),
    )
    /**
     * This is the only flag declared as val; ExperimentManager sets it true whenever a non-null
     * assignment response arrives.
     */
    val logInExperimentAssignmentChecked: MutableState<Boolean> = mutableStateOf(false)
    var isCompleteQuestionAnytimeAssignmentChecked: MutableState<Boolean> = mutableStateOf(false)
    var isPearlAISearchV2AssignmentChecked: MutableState<Boolean> = mutableStateOf(false)
    var isMobileConfigChecked: MutableState<Boolean> = mutableStateOf(false)
    var isVoiceModeAssignmentChecked: MutableState<Boolean> = mutableStateOf(false)
    var isPearlWithImagesChecked: MutableState<Boolean> = mutableStateOf(false)
    var isPearlAISearchV4AssignmentChecked: MutableState<Boolean> = mutableStateOf(false)
}
