/*
 * Shows a white card with rounded top corners that asks the user to rate an expert after a phone
 * call, with the expert's avatar beside a star icon, a star rating bar, a Rate button and a "no
 * phone call" link. The star choice lives only in a local remembered int state. The rating bar
 * writes to that state, and the button reads it both to decide whether it is enabled and to report
 * the value. The caller receives results only through the onRatingChange, onClose and
 * onNoPhoneCall callbacks, so saving the rating or dismissing the card is up to it.
 */
package com.zaldator.google.fragment.qna.composeComponent

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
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

/**
 * Every parameter has a default, so the card can be called with no arguments; it then shows
 * "Expert" in the texts, the local avatar drawable and no close icon.
 */
@Composable
fun PhoneCallRateViewContainer(
    avatarUrl: String? = null,
    data: QuestionData? = null,
    onRatingChange: (Int) -> Unit = {},
    rating: Int = 0,
    showClose: Boolean = false,
    onClose: () -> Unit = {},
    onNoPhoneCall: () -> Unit = {},
) {
    // Starts at 0 whatever rating is passed in, so an earlier rating is never shown as
    // preselected; plain remember keeps the value across recompositions but not across a
    // configuration change.
    val selectedRating = remember { mutableIntStateOf(0) }
    // Border and background use the same top-rounded shape so the white fill does not spill past
    // the border's curved corners.
    Column(
        modifier = Modifier
            .border(
                1.dp,
                colorResource(R.color.gray20_color),
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
        ) {
            // Falls back to "Expert" when either data or its categoryName is null.
            Text(
                text = "Rate the ${data?.categoryName ?: "Expert"}",
                style = TextStyle(
                    color = colorResource(R.color.gray90_color),
                    fontSize = MaterialTheme.typography.headlineSmall.fontSize,
                    fontWeight = FontWeight(700),
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                ),
            )

            // The icon sits at TopEnd in the same Box as the title, so it overlays the title row
            // instead of taking its own line.
            if (showClose) {
                Image(
                    painterResource(R.drawable.ic_close),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .align(Alignment.TopEnd)
                        .clickable { onClose() }
                )
            }
        }
        Divider(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(R.color.gray10_color))
        )
        Box(modifier = Modifier.fillMaxWidth()) {
            // Star and avatar are both stacked at the center of this Box, and the avatar's 48dp
            // end padding pushes it left: its 80dp slot (48 + 32) spans center-40 to center+40
            // with the picture at center-40 to center-8, while the 32dp star spans center-16 to
            // center+16, so the avatar overlaps the star by 8dp and is drawn on top.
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
                    modifier = Modifier.size(32.dp),
                )
                // With no URL the local ic_avatar drawable is shown directly; with a URL, Coil
                // shows the same drawable as a placeholder while loading and crossfades to the
                // fetched image.
                if (avatarUrl != null) {
                    val context = LocalContext.current
                    val imageRequest = ImageRequest.Builder(context)
                        .data(avatarUrl)
                        .crossfade(true)
                        .build()
                    AsyncImage(
                        model = imageRequest,
                        contentDescription = "",
                        placeholder = painterResource(R.drawable.ic_avatar),
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .padding(end = 48.dp)
                            .size(32.dp)
                            .clip(CircleShape)
                    )
                } else {
                    Image(
                        painter = painterResource(R.drawable.ic_avatar),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 48.dp)
                            .size(32.dp)
                            .clip(CircleShape)
                    )
                }
            }
        }
        Text(
            text = "Rate the ${data?.categoryName ?: "Expert"}",
            style = TextStyle(
                color = colorResource(R.color.gray90_color),
                fontSize = 18.sp,
                fontWeight = FontWeight(700),
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
            ),
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = "How was your experience with ${data?.expertName ?: "Expert"}? \nThe Expert will not see your rating.",
            style = TextStyle(
                color = colorResource(R.color.gray70_color),
                fontSize = 15.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            ),
        )
        Spacer(Modifier.height(16.dp))
        // Gets the state object itself plus a setter lambda that writes the chosen value back, so
        // a tap updates selectedRating and recomposes the button below.
        RatingBar(
            0,
            selectedRating,
            { selectedRating.intValue = it },
            R.drawable.ic_filled_rating_star,
            R.drawable.ic_unfilled_rating_star,
            R.drawable.ic_unfilled_default_rating_star,
            32.dp,
            4.dp
        )
        Box(modifier = Modifier.padding(top = 16.dp,)){
            ButtonRed(
                textRes = R.string.rate,
                enabled = selectedRating.intValue > rating,
                onClick = { onRatingChange(selectedRating.intValue) },
            )
        }
        Spacer(Modifier.height(16.dp))
        // The whole text is the tap target for onNoPhoneCall; it takes no part in the rating
        // state.
        Text(
            text = stringResource(R.string.txt_Rate_No_phone_call),
            modifier = Modifier.clickable { onNoPhoneCall() },
            style = TextStyle(
                color = colorResource(R.color.gray70_color),
                fontSize = 15.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            ),
        )
        Spacer(Modifier.height(16.dp))
    }
}
