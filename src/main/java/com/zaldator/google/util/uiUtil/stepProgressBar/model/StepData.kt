/*
 * An immutable record of one step: its id, label, progress fraction and animation flag.
 */
package com.zaldator.google.util.uiUtil.stepProgressBar.model

data class StepData(
    val stepId: StepId,
    val stepName: String,
    val progress: Float,
    val animate: Boolean,
)
