/*
 * Changes one step of an observable step list by storing an edited copy, so Compose recomposes
 * whatever reads the list.
 */
package com.zaldator.google.util.uiUtil.stepProgressBar

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.zaldator.google.util.uiUtil.stepProgressBar.model.StepData
import com.zaldator.google.util.uiUtil.stepProgressBar.model.StepId

/**
 * stepId.index must be a valid position in the list, or get throws before anything is set.
 */
fun SnapshotStateList<StepData>.updateStepProgress(stepId: StepId, progress: Float, animate: Boolean) {
    set(
        stepId.index,
        get(stepId.index).copy(progress = progress, animate = animate)
    )
}
