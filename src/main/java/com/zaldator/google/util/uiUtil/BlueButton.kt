package com.zaldator.google.util.uiUtil

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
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
 * A custom Compose button styled with a blue text and rounded corners.
 *
 * @param modifier The modifier for the button.
 * @param textId The String resource ID for the button's label text.
 * @param enabled Controls the interactive state of the button.
 * @param cornerRadius The radius for the button's rounded corners. Defaults to 4.dp.
 * @param onClick The action to be executed when the button is clicked. Defaults to an empty lambda.
 * @param rippleColor The color of the ripple effect. Defaults to a gray color from resources.
 */
@Composable
fun BlueButton(
    modifier: Modifier = Modifier,
    @StringRes textId: Int = R.string.ask_button,
    enabled: Boolean = true,
    cornerRadius: Dp = 4.dp,
    onClick: () -> Unit = {},
    rippleColor: Color = colorResource(R.color.gray20_color),
    disableColor: Color = Color.Transparent, // Color when button is disabled
    enableColor: Color = Color.Transparent,   // Color when button is enabled
    borderColor: Color = colorResource(R.color.sky_blue_50),
    borderWidth: Dp = 1.dp,
    testTag: String ="default",
    contentDesc: String="default"
) {
    // rememberUpdatedState ensures that the background color in the Modifier below
    // always reflects the latest state of 'enabled'.
    val currentBackgroundColor by rememberUpdatedState(
        if (!enabled) disableColor else enableColor
    )

    // A MutableInteractionSource is used to observe interactions (like presses, drags)
    // on this specific component.
    val interactionSource = remember { MutableInteractionSource() }

    // Create a ripple indication with the specified color.
    val rippleIndication = ripple(
        color = rippleColor
    )

    // Modifier order sets the geometry. The caller's modifier comes first, so any size it sets
    // constrains the fixed 552x48 below; a parent narrower than 552dp also shrinks it. The 16dp
    // horizontal padding comes before clip, background, border and clickable. With the full 552dp,
    // the drawn and tappable button is therefore 520dp wide (552 - 16 - 16), and the side insets
    // neither show the ripple nor take clicks. The Text's 12dp top and bottom padding leaves 24dp
    // of the 48dp height for the label. The label is always sky_blue_50, whatever borderColor or
    // enabled is. When disabled, clicks stop and the background switches to disableColor. Because
    // both color defaults are transparent, a disabled button looks the same unless the caller
    // passes distinct colors.
    Box(
        modifier = modifier.testTag(testTag)
            .semantics(mergeDescendants = false) { contentDescription =contentDesc }

            // Set fixed width and height for the button.
            .width(552.dp)
            .height(48.dp)
            // Horizontal inset applied before the background and border.
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
            // Clip the Box to have rounded corners. This is done before background,
            // so the background is also rounded.
            .clip(RoundedCornerShape(size = cornerRadius))
            // Apply the background color.
            .background(color = currentBackgroundColor)
            .border(borderWidth,borderColor,RoundedCornerShape(size= cornerRadius))
            // Make the Box clickable.
            .clickable(
                interactionSource = interactionSource, // For handling press states.
                indication = rippleIndication,         // The ripple effect drawer.
                enabled = enabled,                     // Control clickability.
                onClick = onClick                      // Action to perform on click.
            ),
        contentAlignment = Alignment.Center // Center the Text within the Box.
    ) {
        // Display the button text.
        Text(
            text = stringResource(id = textId),
            modifier = Modifier.padding(vertical = 12.dp), // Adjust vertical padding for text alignment.
            style = TextStyle(
                color = colorResource(R.color.sky_blue_50), // Text color.
                fontSize = 14.sp,                                // Font size.
                fontWeight = FontWeight.Bold                     // Font weight.
            )
        )
    }
}

/**
 * Custom compose button that fills the available width, with no fixed width or horizontal inset.
 *
 * @param modifier The modifier for the button.
 * @param textId The String resource ID for the button's label text.
 * @param enabled Controls the interactive state of the button.
 * @param cornerRadius The radius for the button's rounded corners. Defaults to 4.dp.
 * @param onClick The action to be executed when the button is clicked. Defaults to an empty lambda.
 * @param rippleColor The color of the ripple effect. Defaults to a gray color from resources.
 */
@Composable
fun BlueButtonWithOutPadding(
    modifier: Modifier = Modifier,
    @StringRes textId: Int =R.string.ask_button,
    enabled: Boolean = true,
    cornerRadius: Dp = 4.dp,
    onClick: () -> Unit = {},
    rippleColor: Color = colorResource(R.color.gray20_color),
    disableColor: Color = Color.Transparent, // Color when button is disabled
    enableColor: Color = Color.Transparent,   // Color when button is enabled
    borderColor: Color = colorResource(R.color.sky_blue_50),
    borderWidth: Dp = 1.dp,
    testTag: String = "default",
    contentDesc: String = "default"
) {
    // rememberUpdatedState ensures that the background color in the Modifier below
    // always reflects the latest state of 'enabled'.
    val currentBackgroundColor by rememberUpdatedState(
        if (!enabled) disableColor else enableColor
    )

    // A MutableInteractionSource is used to observe interactions (like presses, drags)
    // on this specific component.
    val interactionSource = remember { MutableInteractionSource() }

    // Create a ripple indication with the specified color.
    val rippleIndication = ripple(
        color = rippleColor
    )

    // This is the same modifier chain as BlueButton, without the fixed width or horizontal inset.
    // It fills the width its constraints allow, so the rounded background, border, ripple and
    // click area span that whole width at 48dp height. Sizes in the caller's modifier still come
    // first and take precedence over fillMaxWidth and height. Clip precedes background so the fill
    // follows cornerRadius, and the border reuses the same radius so its outline matches. testTag
    // and contentDesc both default to "default". Callers that need distinct tags or spoken labels
    // must pass their own.
    Box(
        modifier = modifier
            .testTag(testTag)
            .semantics(mergeDescendants = false){ contentDescription=contentDesc}

            .fillMaxWidth()
            .height(48.dp)
            // Clip the Box to have rounded corners. This is done before background,
            // so the background is also rounded.
            .clip(RoundedCornerShape(size =cornerRadius))
            // Apply the background color.
            .background(color = currentBackgroundColor)
            .border(borderWidth,borderColor,shape= RoundedCornerShape(size= cornerRadius))
            // Make the Box clickable.
            .clickable(
                interactionSource = interactionSource, // For handling press states.
                indication = rippleIndication,         // The ripple effect drawer.
                enabled = enabled,                     // Control clickability.
                onClick = onClick                      // Action to perform on click.
            ),
        contentAlignment = Alignment.Center // Center the Text within the Box.
    ) {
        // Display the button text.
        Text(
            text = stringResource(id = textId),
            modifier = Modifier.padding(vertical = 12.dp), // Adjust vertical padding for text alignment.
            style = TextStyle(
                color = colorResource(R.color.sky_blue_50),   // Text color.
                fontSize = 14.sp,                                  // Font size.
                fontWeight = FontWeight.Bold                       // Font weight.

            )
        )
    }
}
