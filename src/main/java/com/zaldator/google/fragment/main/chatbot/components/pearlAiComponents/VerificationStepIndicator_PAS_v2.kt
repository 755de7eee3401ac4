/*
 * Renders a three-step verification progress card. It shows a header whose bold status word
 * depends on the step, then a row of step icons joined by connector lines, then a row of step
 * labels. Once the last step is reached, it also shows a tappable review link. The single
 * composable takes the current step (1 to 3) and a click callback, and the two previews call it
 * with steps 2 and 3. One label list drives both the icon row and the label row, so the count and
 * order of icons and labels always match.
 */
package com.zaldator.google.fragment.main.chatbot.components.pearlAiComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

/**
 * Preview at step 2, where the header shows the in-review status with its explanation line, and
 * the link is hidden.
 */
@Composable
@Preview
fun VerificationStepIndicator_Preview() {
    VerificationStepIndicator_v2(step = 2)
}

/**
 * Preview at step 3, where every icon counts as completed and the review link appears.
 */
@Composable
@Preview
fun VerificationStepIndicator_Preview_step_3(){
    VerificationStepIndicator_v2(step = 3)
}

/**
 * Steps outside 1..3 are not rejected. For example, step 0 matches no header branch, marks no icon
 * current or completed, and shows no link. Step 5 also gets no header and no link, but all three
 * icons count as completed because each index is below 5.
 */
@Composable
fun VerificationStepIndicator_v2(
    step: Int = 1, // 1..3
    onClick: () -> Unit = {}
) {
    // The labels are resolved during composition, so they follow the active locale and are re-read
    // on configuration changes.
    val stepQuestionSubmitted = stringResource(R.string.pas_step_question_submitted)
    val stepReviewing = stringResource(R.string.pas_step_reviewing)
    val stepAnswerVerified = stringResource(R.string.pas_step_answer_verified)

    // List order sets the step numbering: the item at index i is step i + 1, which is then
    // compared against step.
    val steps = listOf(
        stepQuestionSubmitted,
        stepReviewing,
        stepAnswerVerified
    )




    // This color fills every connector whatever the step, so the connectors themselves do not show
    // progress; only the icons do.
    val completedColor =  colorResource(R.color.gray50_color)



    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, colorResource(R.color.gray20_color))
            .padding(top = 28.dp, bottom=28.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Header text
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Steps 1 and 2 share the same in-review header plus an explanation line. Step 3 swaps
            // the bold word for the verified status and drops the explanation.
            when (step) {
                1, 2 -> {
                    val annotatedPrefix = buildAnnotatedString {
                        append(stringResource(R.string.pas_answer_status_prefix))
                        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                            // The space sits inside the bold span, so the prefix resource does not
                            // need a trailing space to keep it apart from the status word.
                            append(" ")
                            append(stringResource(R.string.pas_answer_status_in_review))
                        }
                    }
                    Text(
                        text = annotatedPrefix,
                        style = TextStyle(
                            fontSize = 16.sp,
                            lineHeight = 20.sp,
                            fontWeight = FontWeight(400),
                            color = colorResource(R.color.gray90_color),
                        )
                    )

                    Spacer(Modifier.height(4.dp))
                    // Line 2 (neutral weight)
                    Text(
                        text = stringResource(R.string.pas_review_explanation),
                        style = TextStyle(
                            fontSize = 14.sp,
                            lineHeight = 16.sp,
                            fontWeight = FontWeight(400),
                            color = colorResource(R.color.gray70_color),
                            textAlign = TextAlign.Start,

                        )
                    )
                }
                3 -> {
                    val annotatedPrefix = buildAnnotatedString {
                        append(stringResource(R.string.pas_answer_status_prefix))
                        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(" ")
                            append(stringResource(R.string.pas_answer_status_verified))
                        }
                    }
                    Text(
                        text = annotatedPrefix,
                        style = TextStyle(
                            fontSize = 16.sp,
                            lineHeight = 20.sp,
                            fontWeight = FontWeight(400),
                            color = colorResource(R.color.gray90_color),
                        )
                    )

                }
            }


        }

        // The fixed 318dp width is centered by the outer column's CenterHorizontally, so the icons
        // and labels keep their spacing on wide screens.
        Column(
            modifier = Modifier
                .width(318.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            Spacer(Modifier.height(16.dp))
            // Circles + connectors row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 40.dp, end = 40.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With three labels this emits icon, connector, icon, connector, icon. Each icon
                // keeps its own width, and the two connectors (weight 0.5f each) split the rest of
                // the 238dp inner width, which is 318dp minus 80dp of padding.
                steps.forEachIndexed { index, _ ->
                    val current = index + 1
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The second argument marks the current step, and the third marks a
                        // completed one. At step 2, step 1 is completed, step 2 is current, and
                        // step 3 is neither. At step 3, all three are completed and the third is
                        // also current.
                        StepItemIconOnly(current, current == step, current < step || step == 3)
                    }
                    // The check on lastIndex stops a trailing connector from being drawn after the
                    // final icon.
                    if (index < steps.lastIndex) {
                        Box(
                            modifier = Modifier
                                .height(1.dp)
                                .padding(start = 4.dp, end = 4.dp)
                                .weight(0.5f)
                                .background(color =  completedColor)
                            .align(Alignment.CenterVertically)
                        )
                    }
                }
            }

            Spacer(Modifier.height(8.dp))

            // Labels row (allow wrapping if needed)
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Each label gets weight 1f, so the three labels split the full 318dp width into
                // equal columns. Their text is centered and wraps within each column.
                steps.forEach { label ->
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        Text(
                            text = label,
                            style = TextStyle(
                                fontSize = 11.sp,
                                lineHeight = 16.sp,
                                fontWeight = FontWeight(400),
                                color = colorResource(R.color.gray90_color),
                                textAlign = TextAlign.Center,
                                letterSpacing = 0.05.sp,
                            )
                        )
                    }
                }
            }
        }

        // The link exists only at exactly step 3, so callers can't trigger onClick before
        // verification is shown as done.
        if (step == 3) {
            Spacer(Modifier.height(12.dp))
                // The Button role makes accessibility services announce the text as a button. The
                // clickable forwards taps to onClick, whose default does nothing.
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .then(Modifier.semantics { role = Role.Button }.clickable { onClick() })
                    ,
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.review_trustscore),
                        style = TextStyle(
                            fontSize = 14.sp,
                            lineHeight = 16.sp,
                            fontWeight = FontWeight(700),
                            color = colorResource(R.color.sky_blue_50),
                            textAlign = TextAlign.Center,
                        )
                    )
                }

        }
    }
}
