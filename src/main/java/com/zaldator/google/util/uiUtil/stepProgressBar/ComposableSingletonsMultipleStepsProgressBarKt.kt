/*
 * Holds two fixed composable lambdas that draw a sample three-step progress bar; the second
 * renders the first inside a Material 3 Surface.
 */
package com.zaldator.google.util.uiUtil.stepProgressBar

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

import com.zaldator.google.util.uiUtil.stepProgressBar.model.StepData
import com.zaldator.google.util.uiUtil.stepProgressBar.model.StepId
import com.zaldator.google.util.uiUtil.stepProgressBar.model.StepProperties
import com.zaldator.google.util.uiUtil.stepProgressBar.model.TextProperties

internal object ComposableSingletonsMultipleStepsProgressBarKt {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        // The sample steps cover the full, empty and half-filled progress cases, and only the
        // first step animates.
        MultipleStepsProgressBar(
            stepDataList = listOf(
                StepData(StepId(0), "Step1", 1f, true),
                StepData(StepId(1), "Step2", 0f, false),
                StepData(StepId(2), "Step3", 0.5f, false),
            ),
            properties = StepProperties(
                textProperties = TextProperties.default().copy(textAlign = TextAlign.Center)
            )
        )
    }

    internal val lambda_2: @Composable () -> Unit = @Composable {
        Surface(content = lambda_1)
    }
}
