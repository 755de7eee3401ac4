/*
 * Draws a fixed 92 by 40 dp outlined share button in Jetpack Compose: a rounded, bordered box
 * holding a 16 dp share icon and a bold label. The enabled flag picks the background colour and
 * turns the click handler and its ripple on or off. Everything else comes from parameters with
 * resource-based defaults.
 */
package com.zaldator.google.fragment.qna.summary.components

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

/**
 * Defaults that call colorResource are resolved during composition from the current resources, so
 * callers can leave colours unset; textRes must name a string resource.
 */
@Composable
fun ShareButton(
    @StringRes textRes: Int = R.string.qna_share_button,
    enabled: Boolean = true,
    cornerRadius: Dp = 4.dp,
    onClick: () -> Unit = {},
    rippleColor: Color = colorResource(id = R.color.gray20_color),
    disabledBackground: Color = Color.Transparent,
    enabledBackground: Color = Color.Transparent,
    borderColor: Color = colorResource(id = R.color.colorPrimaryDark),
    borderWidth: Dp = 1.dp,
    testTag: String = "default",
    contentDescription: String = "default",
) {
    // With the defaults both colours are Transparent, so enabled true or false looks the same
    // unless a caller passes a different disabledBackground or enabledBackground.
    val backgroundTheme = if (enabled) enabledBackground else disabledBackground
    val backgroundThemeState = rememberUpdatedState(backgroundTheme)
    // Remembered so that the same source, and with it the ripple's press state, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // Modifier order matters: clip comes before background and clickable, so the fill and the
    // ripple stay inside the rounded corners. The border reuses the same corner radius.
    Box(
        modifier = Modifier
            .testTag(testTag)
            .semantics(mergeDescendants = false) {
                // Set on the box itself without merging descendants, so the image keeps its own
                // description alongside this one; callers that pass nothing get the literal
                // "default".
                this.contentDescription = contentDescription
            }
            .width(92.dp)
            .height(40.dp)
            .clip(RoundedCornerShape(cornerRadius))
            .background(backgroundThemeState.value)
            .border(borderWidth, borderColor, RoundedCornerShape(cornerRadius))
            .clickable(
                enabled = enabled,
                onClick = { onClick() },
                interactionSource = interactionSource,
                indication = ripple(
                    color = rippleColor
                ),
            ),
        contentAlignment = Alignment.Center
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                modifier = Modifier
                    .height(16.dp)
                    .width(16.dp),
                painter = painterResource(id = R.drawable.ic_share_blue),
                contentDescription = "shareIcon"
            )
            // The label colour is fixed and does not follow enabled; FontWeight(700) is bold.
            Text(
                modifier = Modifier.padding(start = 6.dp),
                text = stringResource(textRes),
                style = TextStyle(
                    color = colorResource(id = R.color.colorPrimaryDark),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(700),
                    lineHeight = 20.sp,
                )
            )
        }
    }
}
