/*
 * Renders a centered legal disclaimer with underlined, tappable terms and privacy parts.
 * createAskQuestionTermsLinkUpdated builds the text from four string resources, tagging the two
 * link spans TERMS and PRIVACY; AskQuestionTermsAndPrivacyPolicyText draws it and maps each tap
 * offset back to those tags to pick a callback.
 */
package com.zaldator.google.fragment.login.signup.askquestion.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

@Composable
fun AskQuestionTermsAndPrivacyPolicyText(onTermsClick: () -> Unit = {},
                                          onPrivacyClick: () -> Unit = {}
                                        ) {
    // The same AnnotatedString feeds both drawing and the click handler, so tap offsets line up
    // with the annotation ranges.
    val annotatedTermsLink = createAskQuestionTermsLinkUpdated()

    // Each tap checks for TERMS and PRIVACY annotations at the tapped character; the spans never
    // overlap, so at most one callback runs, and taps on plain text run none.
    ClickableText(
        text = annotatedTermsLink,
        modifier = Modifier
            .width(552.dp)
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
        style = TextStyle(
            color = colorResource(id = R.color.gray70_color),
            fontSize = 12.sp,
            fontWeight = FontWeight(400),
            textAlign = TextAlign.Center,
            lineHeight = 16.sp
        ),
        onClick = { offset ->
            annotatedTermsLink.getStringAnnotations(
                tag = "TERMS",
                start = offset,
                end = offset
            ).firstOrNull()?.let { onTermsClick() }

            annotatedTermsLink.getStringAnnotations(
                tag = "PRIVACY",
                start = offset,
                end = offset
            ).firstOrNull()?.let { onPrivacyClick() }
        }
    )
}

@Composable
fun createAskQuestionTermsLinkUpdated(): AnnotatedString {
    val startText = stringResource(R.string.new_funnel_disclaimer_start)
    val termsText = stringResource(R.string.new_funnel_disclaimer_tos)
    val andText = stringResource(R.string.and)
    val privacyText = stringResource(R.string.new_funnel_disclaimer_pp)

    // Offsets follow the appended pieces: with a 10-character start text, the leading and trailing
    // spaces put the TERMS span at index 12 onward.
    return buildAnnotatedString {
        // Add the disclaimer start text
        append(" $startText ")

        // Add the terms link text with annotation and underline
        pushStringAnnotation(tag = "TERMS", annotation = "Terms of Service")
        withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
            append(termsText)
        }
        // pop closes the TERMS annotation; without it the tag would also cover the and text and
        // privacy link, firing onTermsClick there too.
        pop()

        // Add " and "
        append(" $andText ")

        // Add the privacy policy link text with annotation and underline
        pushStringAnnotation(tag = "PRIVACY", annotation = "Privacy Policy")
        withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
            append(privacyText)
        }
        pop()

        // Add "."
        append(".")
    }
}
