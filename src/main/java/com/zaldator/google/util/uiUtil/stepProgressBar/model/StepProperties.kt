package com.zaldator.google.util.uiUtil.stepProgressBar.model

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Looks of the whole bar: text, progress and the gap left between two steps.
 */
data class StepProperties(
    val textProperties: TextProperties,
    val progressProperties: ProgressProperties = ProgressProperties.default(),
    val marginBetweenSteps: Dp = 4.dp,
)
