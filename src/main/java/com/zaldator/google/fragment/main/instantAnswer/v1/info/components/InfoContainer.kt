/*
 * Shows a 32dp drawable beside gray 14sp text with a 20sp line height, laid out in a vertically
 * centered row with 12dp between the image and the text. Two overloads share this layout. The
 * first joins three strings and bolds the middle one. The second shows a single string as it is,
 * with wider side padding. Every parameter defaults to a resource, so callers pass only what they
 * want to change.
 */
package com.zaldator.google.fragment.main.instantAnswer.v1.info.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

/**
 * Three-part overload: the text is built as one annotated string, so the parts wrap together as a
 * single paragraph.
 */
@Composable
fun ImageTextContainer(
    @DrawableRes imageRes: Int = R.drawable.icon_diamond,
    askedBefore: String = stringResource(R.string.discover_similar_questions_asked_before_bold),
    asked: String = stringResource(id = (R.string.discover_similar_questions_asked_bold)),
    askedAfter: String = stringResource(id = (R.string.discover_similar_questions_asked_after_bold)),
) {
    Row(
        modifier = Modifier
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Image width 32dp height 32dp
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = "chat bubble",
            modifier = Modifier
                .width(32.dp)
                .height(32.dp),

            )

        // Text with separate parts, some bold
        val annotatedText = buildAnnotatedString {

            // An empty askedBefore is skipped entirely, so no leading space appears. With
            // askedBefore "A", asked "B" and askedAfter "C", the text is "A B C" and only "B " is
            // bold.
            if (askedBefore.isNotEmpty()) {
                append(askedBefore + " ")
            }
            // The bold span covers asked and its trailing space. The space is always added, even
            // when askedAfter is empty.
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(asked + " ")
            }
            // askedAfter is added in the normal weight with no trailing space, so it ends the
            // text.
            append(askedAfter)
        }

        // Display the text with 14sp font and 20sp line height
        Text(
            text = annotatedText,
            style = TextStyle(
                color = colorResource(id = R.color.gray90_color),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 20.sp
            )
        )


    }
}

/**
 * Single-string overload: asked is shown without bolding, and its default is the same resource the
 * first overload uses for askedBefore.
 */
@Composable
fun ImageTextContainer(
    @DrawableRes imageRes: Int = R.drawable.icon_diamond,
    asked: String = stringResource(id = (R.string.discover_similar_questions_asked_before_bold)),
) {
    // Padding is 16dp at the start and end but 12dp at the top and bottom, while the first
    // overload uses 12dp on every side.
    Row(
        modifier = Modifier
            .padding(
                top = 12.dp,
                start = 16.dp,
                end = 16.dp,
                bottom = 12.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Image width 32dp height 32dp
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = "chat bubble",
            modifier = Modifier
                .width(32.dp)
                .height(32.dp),

            )

        // Display the text with 14sp font and 20sp line height
        Text(
            text = asked,
            style = TextStyle(
                color = colorResource(id = R.color.gray90_color),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 20.sp
            )
        )


    }
}
