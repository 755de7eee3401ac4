/*
 * Draws a horizontal row of thin rounded progress bars, one for each StepData, with the row's
 * width shared equally among the steps. The entry composable picks an item for each step by its
 * animate flag. The animated item sweeps its own looping value from 0 to 1, and the static item
 * shows the step's stored progress. Both items draw the same 5 dp bar with the corner radius from
 * the step properties and the same two color resources.
 */
package com.zaldator.google.util.uiUtil.stepProgressBar

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zaldator.google.R
import com.zaldator.google.util.uiUtil.stepProgressBar.model.StepData
import com.zaldator.google.util.uiUtil.stepProgressBar.model.StepProperties
import com.zaldator.google.util.uiUtil.stepProgressBar.model.TextProperties

/**
 * This is used to show a number of steps as a row of progress bars. Steps marked to animate show
 * an endlessly repeating progress animation, the others show their own progress value.
 *
 * @param modifier : Modifier
 * @param stepDataList : List<StepData>
 * @param properties : StepProperties
 */
@Composable
fun MultipleStepsProgressBar(
    modifier: Modifier = Modifier, stepDataList: List<StepData>,
    properties: StepProperties = StepProperties(textProperties = TextProperties.default())
) {
    Row(modifier = modifier) {
        // Each step gets an equal weight(1f) slot in the outer row, so with three steps each slot
        // is a third of the width whatever its progress is.
        stepDataList.forEachIndexed { index, stepData ->
            Row(modifier = Modifier.weight(1f)) {
                if (stepData.animate) {
                    StepItem(modifier = Modifier.weight(1f), stepData, properties)
                } else {
                    StepItemWithOutAnimation(modifier = Modifier.weight(1f), stepData, properties)
                }
                // The gap goes only between steps, so n steps get n-1 spacers. The spacer sits
                // inside its step's slot, which makes every bar except the last narrower than its
                // slot by marginBetweenSteps.
                if (index != stepDataList.lastIndex) {
                    Spacer(modifier = Modifier.width(properties.marginBetweenSteps))
                }
            }
        }
    }
}

@Composable
fun StepItem(
    modifier: Modifier = Modifier,
    stepDataMain: StepData,
    stepProperties: StepProperties
) {
    // The step name is passed as the label of both the transition and the animation.
    val infiniteTransition = rememberInfiniteTransition(stepDataMain.stepName)
    // The value climbs from 0 to 1 over 3000 ms with no delay, fast at first and then slowing, and
    // jumps back to 0 to repeat. This item never reads stepData.progress.
    val animatedStep by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(3000, 0, LinearOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        ),
        stepDataMain.stepName
    )
    Column(modifier = modifier) {
        LinearProgressIndicator(
            progress = animatedStep,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(stepProperties.progressProperties.progressCornerRadius))
                .height(5.dp),
            color = colorResource(id = R.color.sky_blue_50),
            trackColor = colorResource(id = R.color.sky_blue_10),
        )
        // Only the animated item adds this 5 dp space under its bar, so it stands 5 dp taller than
        // a static item.
        Spacer(modifier = Modifier.height(5.dp))
    }
}

@Composable
fun StepItemWithOutAnimation(
    modifier: Modifier = Modifier,
    stepData: StepData,
    stepProperties: StepProperties
) {
    Column(modifier = modifier) {
        // The stored progress is drawn as a fraction of the bar, so 0.5 fills half of it.
        LinearProgressIndicator(
            progress = stepData.progress,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(stepProperties.progressProperties.progressCornerRadius))
                .height(5.dp),
            color = colorResource(id = R.color.sky_blue_50),
            trackColor = colorResource(id = R.color.sky_blue_10),
        )
    }
}

@Preview(showBackground = true)
@Composable
fun MultipleStepsProgressBarPreview() {
    MaterialTheme {
    }

}
