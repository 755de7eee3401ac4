/*
 * Draws a fixed-size outlined text button with a string-resource label and a colored ripple on
 * click. One modifier chain handles tagging, size, shape, fill, border and clicks, and a Box
 * centers the label inside it. The enabled flag both picks the fill color and switches click
 * handling on or off.
 */
package com.zaldator.google.util.uiUtil

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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

@Composable
fun OrangeTransparentButton(
    labelRes: Int = R.string.ask_button,
    enabled: Boolean = true,
    cornerRadius: Dp = 4.dp,
    onClick: () -> Unit = {},
    rippleColor: Color = colorResource(id = R.color.gray20_color),
    disabledColor: Color = Color.Transparent,
    enabledColor: Color = Color.Transparent,
    borderColor: Color = colorResource(id = R.color.orange_50),
    borderWidth: Dp = 1.dp,
    testTag: String = "default",
    contentDescription: String = "default"
) {
    // True picks enabledColor and false picks disabledColor. Both default to transparent, so by
    // default only the border is visible.
    val backgroundColor by rememberUpdatedState(if (enabled) enabledColor else disabledColor)
    // Kept across recompositions so that an in-progress press and its ripple are not lost when the
    // button recomposes.
    val interactionSource = remember { MutableInteractionSource() }

    // Order matters here. Padding comes before clip, background and border, so the drawn button is
    // 552 − 2×16 = 520dp wide and 48dp tall. Clipping before the fill and the click makes both the
    // background and the ripple follow the rounded corners, and the side padding does not respond
    // to taps.
    val buttonStyle = Modifier
        .testTag(testTag)
        .semantics(mergeDescendants = false) {
            // With mergeDescendants false, the label Text keeps its own semantics node, separate
            // from this description.
            this.contentDescription = contentDescription
        }
        .width(552.dp)
        .height(48.dp)
        .padding(start = 16.dp, end = 16.dp)
        .clip(RoundedCornerShape(cornerRadius))
        .background(backgroundColor)
        .border(
            width = borderWidth,
            color = borderColor,
            shape = RoundedCornerShape(cornerRadius)
        )
        .clickable(
            interactionSource = interactionSource,
            indication = ripple(color = rippleColor),
            enabled = enabled
        ) { onClick() }

    Box(modifier = buttonStyle, contentAlignment = Alignment.Center) {
        // The label always uses orange_50, whatever borderColor or the enabled state is.
        Text(
            text = stringResource(id = labelRes),
            modifier = Modifier.padding(vertical = 12.dp),
            style = TextStyle(
                color = colorResource(id = R.color.orange_50),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}
