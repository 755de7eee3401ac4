/*
 * Renders the ask-question hint as one Compose text, gray, 16sp and regular weight, with wording
 * and color taken from resources.
 */
package com.zaldator.google.fragment.login.signup.askquestion.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

@Composable
fun AskQuestionHintText() {
    // Line height of 20sp is set explicitly, so wrapped hint lines keep fixed spacing.
    Text(
        text = stringResource(id = R.string.new_funnel_ask_question_hint),
        style = TextStyle(
            color = colorResource(id = R.color.gray50_color),
            fontSize = 16.sp,
            fontWeight = FontWeight(400),
            lineHeight = 20.sp
        )
    )
}
