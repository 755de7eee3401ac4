/*
 * Renders a white bordered card that asks the user to rate an expert. Its header shows a yellow
 * rate icon overlapping the user's avatar, loaded from a URL or a default drawable, plus an
 * optional close button. Below it are a title and prompt built from the question data, a star
 * rating bar and a submit button. The chosen star count lives in local remembered state. The
 * rating bar writes that state through its callback, and the button reads it both to decide
 * whether it is enabled and to pass the value to onRate.
 */
package com.zaldator.google.fragment.main.home.dynamicStatus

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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zaldator.google.R
import com.zaldator.google.fragment.main.home.QuestionData
import com.zaldator.google.util.uiUtil.ButtonRed
import com.zaldator.google.util.uiUtil.RatingBar

/**
 * With no question data, both texts fall back to "Expert". minRating is an exclusive lower bound:
 * with the default 0, one star enables the button (1 > 0), while with minRating 2 at least three
 * stars are needed.
 */
@Composable
fun RateViewContainer(
    avatarUrl: String? = null, // null vai entao mostrar padrão
    questionData: QuestionData? = null,
    onRate: (Int) -> Unit = {},
    minRating: Int = 0,
    showClose: Boolean = false,
    onClose: () -> Unit = {}
) {
    // This starts at 0, so with a non-negative minRating the submit button begins disabled until a
    // star is picked. The value survives recomposition but not leaving the composition, so a card
    // that is removed and shown again starts unrated.
    val selectedRating = remember { mutableIntStateOf(0) }

    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, top = 16.dp)
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.gray20_color),
                shape = RoundedCornerShape(12.dp)
            )
            .background(
                color = Color.White,
                shape = RoundedCornerShape(12.dp)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Both icons are centred in this 150 dp box, so they would sit on top of each other.
            // The avatar's 48 dp end padding shifts it left, leaving it partly behind the star
            // icon, which is drawn first.
            Box(
                modifier = Modifier
                    .width(150.dp)
                    .padding(start = 20.dp, top = 16.dp, bottom = 16.dp)
                    .align(Alignment.Center),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_rate_yellow),
                    contentDescription = "",
                    modifier = Modifier
                        .size(32.dp)
                )
                if (avatarUrl == null) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_avatar), // icon padrão
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 48.dp)
                            .size(32.dp)
                            .clip(CircleShape)
                    )
                } else {
                    // Coil loads the URL asynchronously with a crossfade and shows the default
                    // avatar while loading. Crop fills the 32 dp circle without distorting the
                    // image.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(avatarUrl)
                            .crossfade(true)
                            .build(),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 48.dp)
                            .size(32.dp)
                            .clip(CircleShape),
                        placeholder = painterResource(R.drawable.ic_avatar), // icon padrão
                        contentScale = ContentScale.Crop
                    )
                }
            }
            // The close icon is aligned to the top end of the full-width header, so it does not
            // move the centred icons.
            if (showClose) {
                Image(
                    painter = painterResource(R.drawable.round_close_24),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.TopEnd)
                        .clickable(onClick = remember { { onClose() } })
                )
            }
        }

        // A null question or category name gives "Rate the Expert".
        Text(
            text = "Rate the ${questionData?.categoryName ?: "Expert"}",
            style = TextStyle(
                fontSize = 16.sp,
                lineHeight = 24.sp,
                fontWeight = FontWeight(700),
                color = colorResource(id = R.color.gray90_color),
                textAlign = TextAlign.Center,
            )
        )

        Spacer(Modifier.height(16.dp))

        // The line break puts the note that the expert will not see the rating on its own line.
        Text(
            text = "How did it go with ${questionData?.expertName ?: "Expert" }? \nThe Expert will not see your rating.",
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                color = colorResource(id = R.color.gray70_color),
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        )

        Spacer(Modifier.height(16.dp))

        // The bar receives the state object itself, and its callback writes each tapped value
        // back. This keeps the stars and the button's enabled check reading the same number.
        RatingBar(
            rating = selectedRating,
            onRatingChanged = remember { { rating: Int -> selectedRating.intValue = rating }},
            filledStar = R.drawable.ic_filled_rating_star,
            unfilledStar = R.drawable.ic_unfilled_rating_star,
            unfilledDefaultStar = R.drawable.ic_unfilled_default_rating_star,
            starSize = 32.dp,
            spacing = 4.dp
        )

        Box(
            modifier = Modifier
                .padding( top = 16.dp, bottom = 16.dp)
        ) {
            // enabled is re-evaluated whenever selectedRating changes. A click reports the current
            // star count and leaves any closing or hiding to the caller.
            ButtonRed(
                textRes = R.string.rate,
                enabled = selectedRating.intValue > minRating,
                onClick = { onRate(selectedRating.intValue) }
            )
        }
    }
}
