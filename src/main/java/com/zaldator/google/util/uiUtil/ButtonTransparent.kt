/*
 * Draws a tappable text button as a 552 by 48 dp box with the label centred inside. The background
 * is the container colour when enabled and the disabled colour otherwise. Pressing shows a ripple
 * in the given tint, and clicks are passed to onClick only while enabled. A test tag and an
 * accessibility description are attached so tests and screen readers can find the button.
 */
package com.zaldator.google.util.uiUtil

import androidx.annotation.ColorRes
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
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

/**
 * With every default, the button is transparent both when enabled and when disabled. Only the gray
 * label and the press ripple show that it is there.
 */
@Composable
fun ButtonTransparent(
    @StringRes textRes: Int = R.string.ask_button,
    enabled: Boolean = true,
    cornerRadius: Dp = 3.dp,
    onClick: () -> Unit = {},
    rippleColor: Color = colorResource(id = R.color.gray20_color),
    disabledColor: Color = Color.Transparent,
    containerColor: Color = Color.Transparent,
    testTag: String = "default",
    contentDescription: String = "default",
    @ColorRes textColorRes: Int = R.color.gray70_color,
) {
    // Choosing between the two colours here means that toggling enabled swaps the background on
    // the next recomposition. If both colours are the same, such as the transparent defaults,
    // nothing visible changes.
    val backgroundColor by rememberUpdatedState(if (enabled) containerColor else disabledColor)
    // The modifier order matters. Padding comes before clip, background and clickable, so the 16
    // dp sides are neither painted nor tappable, which leaves a 520 dp wide rounded area. Because
    // clip comes before clickable, the ripple stays inside the rounded corners.
    Box(
        modifier = Modifier
            .testTag(testTag)
            .semantics {
                // Screen readers will read the literal word "default" unless the caller passes a
                // description.
                this.contentDescription = contentDescription
            }
            .width(552.dp)
            .height(48.dp)
            .padding(start = 16.dp, end = 16.dp)
            .clip(RoundedCornerShape(cornerRadius))
            .background(color = backgroundColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(color = rippleColor),
                enabled = enabled,
                onClick = { onClick() }
            ),
        contentAlignment = Alignment.Center
    ) {
        // The 12 dp vertical padding plus the 24 sp line height fill the 48 dp height at the
        // default font scale.
        Text(
            text = stringResource(id = textRes),
            modifier = Modifier.padding(
                vertical = 12.dp
            ),
            style = TextStyle(
                color = colorResource(id = textColorRes),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 24.sp,
            ),
        )
    }
}
