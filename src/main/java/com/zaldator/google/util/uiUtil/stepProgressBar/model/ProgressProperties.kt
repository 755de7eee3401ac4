/*
 * Describes how a step's progress bar is colored and rounded, with shared progress values and a
 * default built from package-level colors.
 */
package com.zaldator.google.util.uiUtil.stepProgressBar.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zaldator.google.util.uiUtil.stepProgressBar.defaultProgressBackgroundColor
import com.zaldator.google.util.uiUtil.stepProgressBar.defaultProgressColor

data class ProgressProperties(
    val progressColor: Color,
    val progressBackgroundColor: Color,
    val progressCornerRadius: Dp,
) {
    companion object {
        /**
         * Progress is a fraction where 0 means empty and 1 means full.
         */
        const val PROGRESS_NONE = 0f
        const val PROGRESS_HALF = 0.5f
        const val PROGRESS_FULL = 1f

        fun default(): ProgressProperties = ProgressProperties(
            defaultProgressColor,
            defaultProgressBackgroundColor,
            16.dp,
        )
    }
}
