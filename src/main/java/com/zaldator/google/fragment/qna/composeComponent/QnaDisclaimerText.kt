/*
 * Builds a one-line disclaimer from two string resources, and only the second part is tinted blue
 * and tagged. Tapping inside that tagged span calls onDisclaimerClick. Taps on the leading text,
 * the joining space or the final period do nothing.
 */
package com.zaldator.google.fragment.qna.composeComponent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

@Composable
fun QnaDisclaimerText(
    onDisclaimerClick: () -> Unit = {}
) {
    val beforeText = stringResource(R.string.qna_disclaimer_start)
    val clickableText = stringResource(id = R.string.qna_disclaimer_clickable)
    // The same tag must be used both when pushing the annotation and when querying it on click.
    val tag = "disclaimer"
    val blueColor = colorResource(id = R.color.sky_blue_50)
    val annotatedString = buildAnnotatedString {
        append(beforeText)
        append(" ")
        // The annotation opens just before the styled text and is closed by pop at 112. Its range
        // therefore covers only clickableText, not the space before it or the trailing period.
        pushStringAnnotation(tag = tag, annotation = "Disclaimer")
        withStyle(
            style = SpanStyle(
                color = blueColor
            )
        )
        {
            append(clickableText)
        }
        pop()
        append(".")
    }
    // ClickableText reports the tapped character offset. For example, with a 10-character
    // beforeText the annotation spans offsets 11 up to 11 plus the clickable length. A tap at
    // offset 5 then finds no annotation and is ignored.
    ClickableText(
        text = annotatedString,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        style = TextStyle(
            fontSize = 10.sp,
            lineHeight = 14.sp,
            fontWeight = FontWeight(400),
            color = colorResource(id = R.color.dusty_blue),
            textAlign = TextAlign.Center,
            letterSpacing = 0.12.sp,
        ),
        onClick = { offset ->
            annotatedString.getStringAnnotations(
                tag = tag,
                start = offset,
                end = offset
            ).firstOrNull()?.let {
                // This runs only when at least one annotation with the tag covers the tapped
                // offset.
                onDisclaimerClick()
            }
        },
    )
}
