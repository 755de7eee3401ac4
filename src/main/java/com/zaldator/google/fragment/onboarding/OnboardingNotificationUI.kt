/*
 * Draws a full-screen onboarding page that asks the user to allow notifications. An image, a title
 * and a description sit at the top of a gradient column, and a weighted spacer pushes two
 * full-width actions to the bottom. The composable keeps no state of its own: each tap goes
 * straight to the caller through onDoItLater or onAllowNotifications, and both default to doing
 * nothing. Fixed test tags and content descriptions let UI tests find the two actions.
 */
package com.zaldator.google.fragment.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import com.zaldator.google.R

@Composable
fun OnboardingNotificationUI(
    onDoItLater: () -> Unit = {},
    onAllowNotifications: () -> Unit = {},
) {
    // An infinite end coordinate is resolved to the drawing size, so the gradient spans the
    // column's full height. With three evenly spaced stops, sky blue at 0 fades to white by 0.5,
    // and the lower half stays plain white.
    val brush = Brush.linearGradient(
        colors = listOf(colorResource(R.color.sky_blue_10), Color.White, Color.White),
        start = Offset(0f, 0f),
        end = Offset(0f, Float.POSITIVE_INFINITY),
        tileMode = TileMode.Clamp
    )
    // Used only as the ripple color of the allow button.
    val red800 = colorResource(R.color.darkOrange)
    val disabledBackgroundColor = colorResource(R.color.red_button_disabled)

    // The allow button reads backgroundColor.value. rememberUpdatedState refreshes it to the
    // currently resolved resource color on every recomposition.
    val backgroundColor =
        rememberUpdatedState(colorResource(R.color.red_button_background))


    // The background is applied before windowInsetsPadding, so the gradient extends under the
    // system bars while the content is inset away from them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(brush)
            .windowInsetsPadding(WindowInsets.systemBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // ContentScale.Inside draws the image at its intrinsic size and only scales it down,
        // keeping its aspect ratio, when it would exceed the available bounds.
        Image(
            painter = painterResource(id = R.drawable.onboarding_general_page_4),
            contentDescription = null,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(top = 120.dp),
            contentScale = ContentScale.Inside
        )

        Text(
            text = stringResource(R.string.onboarding_general_title_page_four),
            color = colorResource(R.color.gray90_color),
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 32.sp,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(20.dp))

        // This reuses the title's 32sp line height with 16sp text, so wrapped description lines
        // are spaced widely apart.
        Text(
            text = stringResource(R.string.onboarding_general_descr_page_four),
            color = colorResource(R.color.gray90_color),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 32.sp,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(15.dp))

        // The weighted spacer takes all the height left after the other children are measured,
        // which pins both actions to the bottom. If the content above already fills the screen, it
        // gets no height.
        Spacer(modifier = Modifier.weight(1f))

        // Remembered so the same interaction source survives recomposition.
        val interactionDoItLaterSource = remember { MutableInteractionSource() }

        // With indication set to null this action shows no ripple. The clickable comes before the
        // padding, so the 20dp side padding is part of the tap area.
        Box(
            modifier = Modifier
                .testTag("doItLater")
                .semantics { contentDescription = "doItLaterDescription" }
                .fillMaxWidth()
                .background(color = Color.Transparent, shape = RoundedCornerShape(4.dp))
                .clickable(
                    interactionSource = interactionDoItLaterSource,
                    indication = null,
                    onClick = {
                        onDoItLater()
                    }
                )
                .padding(start = 20.dp, end = 20.dp),
            contentAlignment = Alignment.Center
        ) {
            // The 16dp vertical padding sets the height of the tap target around the label.
            Text(
                text = stringResource(R.string.onboarding_page_four_do_it_later),
                style = TextStyle(
                    color = Color.Gray,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal
                ),
                modifier = Modifier.padding(vertical = 16.dp)
            )
        }

        val interactionSource = remember { MutableInteractionSource() }
        // The padding comes before clip, background and clickable. The 20dp margins therefore sit
        // outside the red rounded area and do not respond to taps, and the ripple is clipped to
        // the 3dp corners.
        Box(
            modifier = Modifier
                .testTag("allowNotifications")
                .semantics { this.contentDescription = "allowNotificationsDescription" }
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(color = backgroundColor.value)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(color = red800),
                    enabled = true,
                    onClick = {
                        onAllowNotifications()
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // The 12dp vertical padding sets the button's height around its label.
            Text(
                text = stringResource(R.string.onboarding_page_four_allow_notifications),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                ),
                modifier = Modifier.padding(vertical = 12.dp)
            )
        }
    }
}
