/*
 * Draws a centred row of clickable star images whose look follows an integer rating held in a
 * MutableState, and reports taps through a callback. By default the component remembers its own
 * state, and the callback writes the tapped index into it, so the stars redraw on recomposition.
 */
package com.zaldator.google.util.uiUtil

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zaldator.google.R

@Composable
fun RatingBar(
    count: Int = 5,
    rating: MutableState<Int> = remember { mutableIntStateOf(0) },
    onRatingChanged: (Int) -> Unit = { rating.value = it },
    @DrawableRes filledStar: Int = R.drawable.ic_filled_rating_star,
    @DrawableRes unfilledStar: Int = R.drawable.ic_unfilled_rating_star,
    @DrawableRes unfilledDefaultStar: Int = R.drawable.ic_unfilled_default_rating_star,
    starSize: Dp = 40.dp,
    spacing: Dp = 8.dp
) {
    Row(
        modifier = Modifier
            .testTag("Rating Bar")
            .semantics { contentDescription = "Rating Bar" },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        (1..count).forEach { i ->
            val img = if (rating.value > 0) {
                // With count 5 and rating 3, stars 1 to 3 are filled and 4 and 5 unfilled.
                if (i <= rating.value) filledStar else unfilledStar
            } else {
                // A rating of zero or less draws every star with the separate default image.
                unfilledDefaultStar
            }
            // Padding applies on all sides, so adjacent stars sit twice spacing apart (16.dp by
            // default).
            Box(modifier = Modifier.padding(spacing), contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(img),
                    contentDescription = "Star Rating $i",
                    modifier = Modifier
                        .size(starSize)
                        .clickable {
                            // Sends the 1-based index, so tapping the current star resends the
                            // same rating.
                            onRatingChanged(i)
                        },
                )
            }
        }
    }
}
