/*
 * Draws a rating panel with rounded top corners: a title row with a close icon, a divider, an
 * illustration, a description, a five-star rating bar, and submit and skip buttons. The chosen
 * rating lives only in local remembered state. The rating bar writes to that state, and the submit
 * button reads it both to decide whether it is enabled and to pass the value to onRate. Close and
 * skip just forward taps to the caller's callbacks and never see the rating.
 */
package com.zaldator.google.fragment.main.instantAnswer.v1.rate.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R
import com.zaldator.google.util.uiUtil.ButtonRed
import com.zaldator.google.util.uiUtil.ButtonTransparent
import com.zaldator.google.util.uiUtil.RatingBar

/**
 * Each callback defaults to a no-op, so a caller that leaves one out gets a control that does
 * nothing when tapped.
 */
@Composable
fun InstantAnswerRatingScreen(
    onRate: (Int) -> Unit = {},
    onClose: () -> Unit = {},
    onSkip: () -> Unit = {},
) {
    // Zero means no star is chosen yet. remember keeps the value across recompositions but not
    // across a configuration change, so the selection resets then.
    val rating = remember { mutableIntStateOf(0) }

    // Only the top two corners are rounded; the bottom corners stay square.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // SpaceBetween pushes the title to the left edge and the close icon to the right, with
            // a slightly wider end inset (20dp) than start inset (16dp).
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 20.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.instant_answer_rate_screen_title),
                    style = TextStyle(
                        color = colorResource(id = R.color.gray100_color),
                        fontSize = 17.sp,
                        fontWeight = FontWeight(400)
                    )
                )
                // With a null contentDescription, accessibility services get no label for the
                // close button. Clipping to a circle before clickable keeps the press ripple
                // round.
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onClose)
                )
            }
            // A 1dp full-width bar that serves as the divider under the title row.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(id = R.color.gray20_color))
                    .padding(bottom = 16.dp)
            )
            Spacer(
                modifier = Modifier
                    .height(32.dp)
            )
            Image(
                painter = painterResource(id = R.drawable.ic_instant_answer_rate),
                contentDescription = null,
                modifier = Modifier
                    .width(88.dp)
                    .height(48.dp)
            )
            Text(
                text = stringResource(id = R.string.instant_answer_rate_screen_descr),
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 30.dp,
                    end = 16.dp,
                    bottom = 40.dp
                ),
                style = TextStyle(
                    color = colorResource(id = R.color.gray100_color),
                    fontSize = 17.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center
                )
            )
            // The bar gets the state holder and a callback that stores the tapped value back into
            // it. Writing intValue recomposes this function, which re-evaluates the submit
            // button's enabled flag.
            RatingBar(
                count = 5,
                rating = rating,
                onRatingChanged = { rating.intValue = it },
                filledStar = R.drawable.ic_filled_rating_star,
                unfilledStar = R.drawable.ic_unfilled_rating_star,
                unfilledDefaultStar = R.drawable.ic_unfilled_default_rating_star,
                starSize = 40.dp
            )

            Spacer(
                modifier = Modifier
                    .height(24.dp)
            )

            // The button is disabled until a star is picked. For example, at the initial 0 it
            // cannot be tapped, and after choosing 4 a tap calls onRate(4). The value is read at
            // tap time, so it is always the latest selection.
            ButtonRed(
                textRes = R.string.instant_answer_rate_button,
                enabled = rating.intValue > 0,
                onClick = { onRate(rating.intValue) }
            )

            Spacer(
                modifier = Modifier
                    .height(8.dp)
            )

            // Skip is always enabled and passes nothing, so any stars already chosen are dropped.
            ButtonTransparent(
                textRes = R.string.instant_answer_rate_screen_skip_button,
                onClick = onSkip,
            )

            // Bottom margin below the skip button.
            Spacer(
                modifier = Modifier
                    .height(24.dp)
            )
        }
    }
}
