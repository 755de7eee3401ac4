/*
 * Renders the empty state for a home-screen favorite experts section. It has a header row with a
 * title and a tappable "all experts" link, then a bordered card holding an illustration, a
 * description and a filled button. The link and the button both call the single `onClick` callback
 * first and then log their own event name through `AnalyticsHandler`, so callers can tell the two
 * taps apart only from analytics. Colors, strings and drawables are resolved from resources on
 * each composition. The only remembered object is an interaction source used for the button's
 * ripple.
 */
package com.zaldator.google.fragment.main.home.favoriteExperts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.zaldator.google.R
import com.zaldator.google.service.AnalyticsHandler

/**
 * `onClick` defaults to a no-op, so a caller that omits it gets taps that only log analytics
 * events.
 */
@Composable
fun FavoriteExpertsEmptyView(
    onClick: () -> Unit = {}
) {
    // Used only as the ripple color of the add-to-favorite button.
    val darkOrange = colorResource(id = R.color.darkOrange)
    val redButtonBackgroundDisabled = colorResource(id = R.color.red_button_disabled)
    val redButtonBackground = colorResource(id = R.color.red_button_background)
    val borderColor = colorResource(id = R.color.gray20_color)

    // Wraps the resolved button color in a state holder. The button reads `.value` while
    // composing, so it shows the color resolved in the current composition.
    val startBackgroundState = rememberUpdatedState(
        redButtonBackground
    )

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,

        ) {
        // `SpaceBetween` pushes the title to the start edge and the link row to the end edge,
        // inside 16dp side padding.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.favorite_experts_banner_title),
                color = colorResource(R.color.gray90_color),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = (-0.01).em,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            )
            // The test tag and content description give UI tests a handle on this link. On tap the
            // callback runs before the "browse" event is logged, so an exception from the callback
            // skips the log.
            Row(
                modifier = Modifier
                    .testTag("allExpertButton")
                    .semantics { contentDescription = "allExpertButtonDescr" }
                    .clickable(
                        enabled = true,
                        onClick = {
                            onClick.invoke()
                            AnalyticsHandler.log("home_favorite_experts_browse_tap")
                        }
                    ),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.favorite_experts_all_experts_button),
                    color = colorResource(R.color.gray70_color),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = (-0.01).em,
                    lineHeight = 18.sp
                )
                // The padding is applied after the fixed 8x14dp size, so it eats into that size:
                // the arrow is drawn in 14 - 2 = 12dp of height, shifted down by 2dp to line up
                // with the 12sp label.
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .width(8.dp)
                        .height(14.dp)
                        .padding(top = 2.dp)

                )
            }
        }
        // The outer padding comes first, so the 16dp side margins and the 16dp bottom margin stay
        // outside the white fill and the 1dp border. The border uses the same 12dp corner radius
        // as the clip.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 16.dp)
                .background(Color.White)
                .clip(
                    shape = RoundedCornerShape(
                        12.dp
                    )
                )
                .border(
                    1.dp, borderColor, RoundedCornerShape(
                        12.dp
                    )
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // `ContentScale.Inside` only scales the illustration down when it exceeds the
            // available space and never enlarges it. The 20dp and 24dp paddings frame it inside
            // the card.
            Image(
                painter = painterResource(id = R.drawable.favorite_experts_initial_banner_icon),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(start = 20.dp, end = 20.dp, top = 24.dp, bottom = 8.dp),
                contentScale = ContentScale.Inside

            )
            // Centered gray description shown under the illustration, with 16dp below it before
            // the button.
            Text(
                text = stringResource(R.string.favorite_experts_empty_list_descr),
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 16.dp),
                color = colorResource(R.color.gray70_color),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
            // Remembered so the same interaction source survives recomposition; it feeds the
            // button's `indication` modifier for the orange ripple.
            val interactionSource = remember { MutableInteractionSource() }

            // Modifier order shapes the button. The 16dp side padding insets it from the card,
            // then the 3dp clip rounds the red fill. `clickable` comes after both, so only the
            // inset, rounded area reacts to taps, which run `onClick` and then log the
            // add-favorite event.
            Box(
                modifier = Modifier
                    .testTag("addToFavorite")
                    .semantics {
                        contentDescription = "addToFavoriteDescr"
                    }
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 24.dp)
                    .clip(shape = RoundedCornerShape(3.dp))
                    .background(startBackgroundState.value)
                    .clickable(
                        enabled = true,
                        onClick = {
                            onClick.invoke()
                            AnalyticsHandler.log("home_favorite_experts_add_favorite_tap")
                        }
                    )
                    .indication(interactionSource, ripple(color = darkOrange)),
                contentAlignment = Alignment.Center
            ) {
                // The Box's `Center` alignment centers this row horizontally; the heart and the
                // label sit 8dp apart.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_add_favorite_expert_heart),
                        contentDescription = null,
                        modifier = Modifier
                            .width(14.dp)
                            .height(12.dp)

                    )
                    // The 12dp vertical padding on the label sets the button's height, since the
                    // Box has no fixed height of its own.
                    Text(
                        text = stringResource(R.string.favorite_experts_add_to_favorite_button),
                        modifier = Modifier.padding(vertical = 12.dp),
                        letterSpacing = (-0.01).em,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
        }
    }
}
