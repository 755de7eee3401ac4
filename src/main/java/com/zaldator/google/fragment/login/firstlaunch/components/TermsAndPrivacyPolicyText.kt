/*
 * Renders the terms-of-service and privacy-policy disclaimer as centered gray text in which two
 * underlined spans act as links. createTermsLinkUpdated builds the annotated string from string
 * resources and tags each link span. TermsAndPrivacyPolicyText checks each tap offset against
 * those tags to decide which callback runs.
 */
package com.zaldator.google.fragment.login.firstlaunch.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
fun TermsAndPrivacyPolicyText(
    onTermsClick: () -> Unit = {},
    onPrivacyClick: () -> Unit = {}
) {
    // The same AnnotatedString is both displayed and queried in onClick, so the tagged ranges line
    // up with the rendered characters.
    val annotatedText = createTermsLinkUpdated()

    ClickableText(
        text = annotatedText,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 30.dp),
        style = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight(400),
            color = colorResource(id = R.color.gray70_color),
            textAlign = TextAlign.Center,
            lineHeight = 16.sp
        ),
        onClick = { offset ->
            annotatedText.getStringAnnotations(tag = "TERMS", start = offset, end = offset).firstOrNull()?.let {
                // A zero-width range at the tap offset returns only annotations covering that
                // character, so taps on the joining word or the trailing sentence match neither
                // tag and do nothing.
                onTermsClick()
            }

            annotatedText.getStringAnnotations(tag = "PRIVACY", start = offset, end = offset).firstOrNull()?.let {
                onPrivacyClick()
            }
        }
    )
}


@Composable
fun createTermsLinkUpdated(): AnnotatedString {
    val disclaimerPart1 = stringResource(R.string.new_funnel_disclaimer_tos)
    val com = stringResource(R.string.and)
    val disclaimerPart2 = stringResource(R.string.new_funnel_disclaimer_pp)
    val disclaimerPart3 = stringResource(R.string.new_funnel_disclaimer_end)

    return buildAnnotatedString {
        // These tag strings must stay identical to the ones queried in onClick; the annotation
        // values themselves are never read there.
        pushStringAnnotation(tag = "TERMS", annotation = "Terms of Service")
        withStyle(
            style = SpanStyle(
                textDecoration = TextDecoration.Underline,
            )
        ) {
            append(disclaimerPart1)
        }
        // pop closes the annotation so that the separator appended next is not clickable.
        pop()

        append(" $com ")

        pushStringAnnotation(tag = "PRIVACY", annotation = "Privacy Policy")
        withStyle(
            style = SpanStyle(
                textDecoration = TextDecoration.Underline,
            )
        ) {
            append(disclaimerPart2)
        }
        pop()

        append(" $disclaimerPart3 ")

    }
}
