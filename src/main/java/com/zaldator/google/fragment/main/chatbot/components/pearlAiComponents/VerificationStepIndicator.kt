/*
 * Draws a three-step verification progress indicator with Jetpack Compose, showing a heading, a
 * row of step icons joined by gray lines, and a row of step labels. VerificationStepIndicator
 * works out, for each step, whether it is done or current by comparing the step's 1-based position
 * with currentStep. It passes those flags to StepItemIconOnly, which shows a completed image, a
 * static numbered icon, or the animated CircularProgressAnimated spinner. The spinner rotates a
 * blue arc using an infinite transition whose angle is read inside the draw lambda.
 */
package com.zaldator.google.fragment.main.chatbot.components.pearlAiComponents

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.zaldator.google.R

@Preview
@Composable
fun VerificationStepIndicatorPreview() {
    // With currentStep 2, step 1 shows as done, step 2 shows the spinner and step 3 shows its
    // static icon.
    VerificationStepIndicator(currentStep = 2)
}

@Composable
fun VerificationStepIndicator(currentStep: Int) {

    // The label order sets the step numbers: index 0 becomes step 1, and so on, and both rows
    // below iterate this same list.
    val steps = listOf(
        stringResource(R.string.pas_step_question_posted),
        stringResource(R.string.pas_step_reviewing_question),
        stringResource(R.string.pas_step_answer_verified)
    )

    val compGray = colorResource(R.color.gray50_color)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 28.dp, bottom = 28.dp),
        contentAlignment = Alignment.Center // center the inner column
    ) {
        // The content has a fixed width of 318dp, and the surrounding Box centers it however wide
        // the screen is.
        Column(
            modifier = Modifier
                .width(318.dp),
            horizontalAlignment = Alignment.CenterHorizontally // center children (Text, Row)
        ) {
            Text(
                text = stringResource(id = R.string.pas_verification_info_text),
                style = TextStyle(
                    color = colorResource(R.color.gray90_color),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(700),
                    letterSpacing = 0.07.sp,
                    lineHeight = 20.sp
                ),
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(16.dp))



            // This row has 40dp padding on each side, so the icons and connectors share 238dp of
            // the 318dp width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 40.dp, end = 40.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                steps.forEachIndexed { index, label ->
                    val stepNumber = index + 1
                    val isCurrent = stepNumber == currentStep
                    // Every step counts as done once currentStep is 3, so the last step shows the
                    // completed image instead of the spinner. For example, currentStep 3 gives
                    // isCurrent true for step 3, but isDone wins in StepItemIconOnly.
                    val isDone = stepNumber < currentStep || currentStep == 3


                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        StepItemIconOnly(
                            step = stepNumber,
                            isCurrent = isCurrent,
                            isDone = isDone
                        )
                    }

                    // Connectors go only between icons, so three steps give two lines. Each line
                    // has weight 0.5f, so the two lines split equally whatever width is left after
                    // the fixed 24dp icons.
                    if (index < steps.lastIndex) {
                        Box(
                            modifier = Modifier
                                .height(1.dp)
                                .padding(start = 4.dp, end = 4.dp)
                                .weight(0.5f)
                                .background(compGray)
                                .align(Alignment.CenterVertically)
                        )
                    }
                }

            }
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Each label gets weight 1f, an equal third of the full 318dp width, because this
                // row has no side padding, unlike the icon row.
                steps.forEach { label ->
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        Text(
                            text = label,
                            style = TextStyle(
                                color = colorResource(R.color.gray90_color),
                                fontSize = 11.sp,
                                fontWeight = FontWeight(400),
                                lineHeight = 16.sp,
                                letterSpacing = 0.05.sp,
                                textAlign = TextAlign.Center,
                            )
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun StepItemIconOnly(step: Int, isCurrent: Boolean, isDone: Boolean) {
    // This gray icon is used only when a step is neither done nor current. Any step number other
    // than 1 or 2 falls through to the third icon.
    val iconRes = when (step) {
        1 -> R.drawable.ic_pas_one_gray_step
        2 -> R.drawable.ic_pas_two_gray_step
        else -> R.drawable.ic_pas_third_step
    }
    Box(
        modifier = Modifier.size(24.dp),
        contentAlignment = Alignment.Center
    ) {
        // Done is checked before current, so a step that is both shows the completed image and no
        // spinner.
        if (isDone) {
            Image(
                modifier = Modifier
                    .size(16.dp),
                painter = painterResource(id = R.drawable.ic_question_posted),
                contentScale = ContentScale.FillBounds,
                contentDescription = "icQuestionPosted",

                )
        } else if (isCurrent) {
            CircularProgressAnimated(step = step)
        } else {
            Image(
                modifier = Modifier
                    .size(16.dp),
                painter = painterResource(id = iconRes),
                contentScale = ContentScale.FillBounds,
                contentDescription = "icPasThirdStep"
            )

        }
    }
}

@Composable
fun CircularProgressAnimated(step: Int) {

    // The icon in the middle of the spinner comes from a separate set from the gray icons in
    // StepItemIconOnly, again falling back to the third one for any step other than 1 or 2.
    val iconRes = when (step) {
        1 -> R.drawable.ic_pas_first_blue_step
        2 -> R.drawable.ic_pas_second_step
        else -> R.drawable.ic_pas_three_blue_step
    }
    val infiniteTransition = rememberInfiniteTransition()
    // The angle rises linearly from 0 to 360 over 1500 ms and then restarts, so the arc makes one
    // full turn every 1.5 seconds.
    val angleState = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearEasing)
        )
    )
    // Reading angle through this delegate inside the draw lambda makes the read happen at draw
    // time, not during composition.
    val angle by angleState

    // The arc is a 90-degree quarter circle drawn with a 6-pixel stroke with round caps, so it
    // appears as a short rotating segment.
    val blue = colorResource(R.color.sky_blue_60)

    Box(
        modifier = Modifier.size(22.dp),
        contentAlignment = Alignment.Center
    ) {
        // The angle is read at draw time, so the animation only redraws the canvas
        val drawProgress = remember(blue, angleState) {
            { scope: DrawScope ->
                scope.drawArc(
                    color = blue,
                    startAngle = angle,
                    sweepAngle = 90f,
                    useCenter = false,
                    style = Stroke(width = 6f, cap = StrokeCap.Round),
                )
                Unit
            }
        }

        // The Canvas is drawn before the Image, so the step icon sits on top of the arc, centered
        // in the 22dp box.
        Canvas(modifier = Modifier.fillMaxSize(), onDraw = drawProgress)

        Image(
            modifier = Modifier
                .size(16.dp),
            painter = painterResource(id = iconRes),
            contentScale = ContentScale.FillBounds,
            contentDescription = "icPasSecondStep"

        )
    }
}
