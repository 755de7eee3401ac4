/*
 * Renders a chat rating panel with a star icon beside an avatar, a title and prompt built from the
 * optional QuestionData, a star RatingBar, a Rate button and a Cancel link. The chosen rating
 * lives in a local int state that starts at 0. RatingBar reads that state and writes back through
 * setRating. The Rate button unlocks only while the rating is above minRating, and pressing it
 * passes the current value to onRatingChange. Cancel forwards to onCancel.
 */
package com.zaldator.google.fragment.qna.composeComponent.endChat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zaldator.google.R
import com.zaldator.google.fragment.main.home.QuestionData
import com.zaldator.google.util.uiUtil.RatingBar
import com.zaldator.google.util.uiUtil.ButtonRed

@Composable
fun LiveChatRateViewContainer(
    avatarUrl: String? = null,
    question: QuestionData? = null,
    onRatingChange: (Int) -> Unit = {},
    minRating: Int = 0,
    enabled: Boolean = false,
    onSubmit: () -> Unit = {},
    onCancel: () -> Unit = {},
) {

    // Kept across recompositions but local to this panel, so the caller learns the value only when
    // Rate is pressed.
    val rating = remember { mutableIntStateOf(0) }

    // Remembered once so RatingBar gets the same setter on every recomposition; writing
    // rating.intValue recomposes both the stars and isEnabled.
    val setRating = remember { { value: Int -> rating.intValue = value } }

    // The rate button is enabled only once the rating exceeds minRating
    val isEnabled = rating.intValue > minRating

    // The lambda reads rating.intValue when it is clicked, not when it is created, so keying only
    // on onRatingChange still delivers the latest pick; choosing 4 stars and tapping Rate calls
    // onRatingChange(4).
    val onRateClick = remember(onRatingChange) { { onRatingChange(rating.intValue) } }
    // Keyed on onCancel so that a new callback from the caller replaces the remembered one.
    val onCancelClick = remember(onCancel) { { onCancel() } }

    // Border and background use the same shape, so the 1dp outline follows the 12dp top corners
    // while the bottom corners stay square.
    Column(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.gray20_color),
                shape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp)
            )
            .background(
                color = Color.White,
                shape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp)
            ),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // After the 20dp start padding the content is 130dp wide; the star and the avatar are
            // both centered here and separated only by the avatar's end padding.
            Box(
                modifier = Modifier
                    .width(150.dp)
                    .padding(start = 20.dp, top = 16.dp, bottom = 16.dp)
                    .align(Alignment.Center),
                contentAlignment = Alignment.Center
            ) {
                // Drawn first, so where the avatar overlaps it, the avatar paints on top.
                Image(
                    painter = painterResource(R.drawable.ic_rate_yellow),
                    contentDescription = "",
                    modifier = Modifier.size(32.dp)
                )

                if (avatarUrl != null) {

                    val context = LocalContext.current
                    val request = ImageRequest.Builder(context)
                        .data(avatarUrl)
                        .crossfade(true)
                        .build()

                    // The 48dp end padding makes this element 80dp wide. Centered, its 32dp image
                    // sits 24dp left of the star's center, so the two 32dp icons overlap by 8dp.
                    // The placeholder shows while Coil loads the URL, and crossfade blends in the
                    // loaded image.
                    AsyncImage(
                        model = request,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 48.dp)
                            .size(32.dp)
                            .clip(CircleShape),
                        placeholder = painterResource(id = R.drawable.ic_avatar)
                        ,
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // Uses the same padding, size and clip as the remote avatar, so the layout
                    // does not shift when no URL is given.
                    Image(
                        painter = painterResource(id = R.drawable.ic_avatar),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 48.dp)
                            .size(32.dp)
                            .clip(CircleShape),
                    )
                }
            }
        }

        // Shows "Expert" whenever the question?.categoryName chain yields null, for example when
        // no question is passed.
        Text(
            text = "Rate the ${question?.categoryName ?: "Expert"}",
            style = TextStyle(
                color = colorResource(R.color.gray90_color),
                fontSize = 16.sp,
                fontWeight = FontWeight(700),
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The \n puts the privacy note on its own line. The expert name falls back to "Expert" in
        // the same way as the title.
        Text(
            text = "How did it go with ${question?.expertName ?: "Expert"}? \nThe Expert will not see your rating.",
            style = TextStyle(
                color = colorResource(R.color.gray70_color),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        // RatingBar receives the state object itself, so the stars mirror rating directly, and
        // every tap goes through setRating.
        RatingBar(
            rating = rating,
            onRatingChanged = setRating,
            filledStar = R.drawable.ic_filled_rating_star,
            unfilledStar = R.drawable.ic_unfilled_rating_star,
            unfilledDefaultStar = R.drawable.ic_unfilled_default_rating_star,
            starSize = 32.dp,
            spacing = 4.dp
        )

        Box(
            modifier = Modifier
                .padding(top = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // isEnabled is recomputed on each rating change, so the button toggles as stars are
            // picked; with minRating 0, one star is enough.
            ButtonRed(
                textRes = R.string.rate,
                enabled = isEnabled,
                onClick = onRateClick,
                contentDescription = stringResource(R.string.rate)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The clickable modifier sits on the Text, so only the text's own bounds respond to taps.
        Text(
            text = stringResource(R.string.cancel),
            modifier = Modifier
                .clickable { onCancelClick() },
            style = TextStyle(
                color = colorResource(R.color.gray70_color),
                fontSize = 16.sp,
                fontWeight = FontWeight(700),
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
            ),
        )

        Spacer(modifier = Modifier.height(16.dp))
    }
}
