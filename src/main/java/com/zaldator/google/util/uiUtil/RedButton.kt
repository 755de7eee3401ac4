/*
 * Draws a rounded red button with a fixed size, whose label comes from a string resource and whose
 * background switches between an enabled and a disabled color. The test tag and content
 * description sit on the outer box, so tests and accessibility services find the button there.
 * Taps show a ripple in rippleColor and call onClick only while enabled is true.
 */
package com.zaldator.google.util.uiUtil

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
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
 * The color defaults are read through colorResource, so they resolve from the current theme and
 * resources each time the button is composed.
 */
@Composable
fun ButtonRed(
    @StringRes textRes: Int = R.string.ask_button,
    enabled: Boolean = true,
    cornerRadius: Dp = 3.dp,
    onClick: () -> Unit = {},
    rippleColor: Color = colorResource(id = R.color.darkOrange),
    disabledColor: Color = colorResource(id = R.color.red_button_disabled),
    enabledColor: Color = colorResource(id = R.color.red_button_background),
    testTag: String = "default",
    contentDescription: String = "default",
) {

    // The background is chosen from enabled: when enabled is false it is disabledColor, otherwise
    // enabledColor.
    val backgroundColor by rememberUpdatedState(
        if (!enabled) disabledColor else enabledColor
    )

    // Remembered so the same interaction source, and with it the ripple state, survives
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order matters here. Padding comes before clip, background and clickable, so of
    // 552dp of width only the inner 520dp (552 − 2 × 16) is painted and takes taps. Clip before
    // background rounds both the fill and the ripple.
    Box(modifier = Modifier
        .testTag(testTag)
        .semantics(mergeDescendants = false) {
            // mergeDescendants is false, so the Text child keeps its own semantics node.
            this.contentDescription = contentDescription
        }
        .width(552.dp)
        .height(48.dp)
        .padding(
            start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp
        )
        .clip(shape = RoundedCornerShape(cornerRadius))
        .background(backgroundColor)
        .clickable(
            indication = ripple(
                color = rippleColor
            ), interactionSource = interactionSource, enabled = enabled, onClick = onClick,
        ),

        contentAlignment = Alignment.Center,
    ) {

        val buttonText = stringResource(id = textRes)

        // The text's 12dp of vertical padding on each side plus its 24sp line height give 48,
        // matching the box height at the default font scale.
        Text(
            text = buttonText, modifier = Modifier.padding(vertical = 12.dp,), style = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 24.sp,
            )

        )
    }
}
