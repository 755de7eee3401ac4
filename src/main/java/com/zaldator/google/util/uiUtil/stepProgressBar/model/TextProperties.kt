/*
 * Bundles the text style, active and inactive colors and alignment for the step progress bar's
 * text. The constructor is private, so callers cannot build one directly and start from default().
 */
package com.zaldator.google.util.uiUtil.stepProgressBar.model

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.zaldator.google.util.uiUtil.stepProgressBar.defaultActiveTextColor
import com.zaldator.google.util.uiUtil.stepProgressBar.defaultInactiveTextColor

data class TextProperties private constructor(
    val textStyle: TextStyle,
    val activeTextColor: Color,
    val inActiveTextColor: Color,
    val textAlign: TextAlign,
) {
    companion object {
        /**
         * Must run in composition because it reads the current MaterialTheme typography; alignment
         * defaults to Start.
         */
        @Composable
        fun default() = TextProperties(
            textStyle = MaterialTheme.typography.bodySmall,
            activeTextColor = defaultActiveTextColor,
            inActiveTextColor = defaultInactiveTextColor,
            textAlign = TextAlign.Start
        )
    }
}
