/*
 * Draws one expert as a card in a list. The photo loads asynchronously with Coil, and each painter
 * state shows either a placeholder or the loaded image. Beside it sit the expert's name, category,
 * a star rating and an accepted-count line, all read from the profile's first category entry.
 * Below a divider, ExpertItemButtons receives the remaining callbacks. getStarsCount turns a
 * positive-feedback fraction into 1 to 5 stars, and the composable caches that result per category
 * entry.
 */
package com.zaldator.google.fragment.favoriteExpert.composeComponents

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import com.zaldator.google.R
import com.zaldator.google.model.expert.ExpertProfile
import java.text.NumberFormat
import java.util.Locale

/**
 * Every parameter has a default, so the item can be composed with no arguments; then profile is
 * null and only fallback content appears. onExpertClick is bound only to the top information row,
 * and the other two callbacks are passed down unchanged.
 */
@Composable
fun ExpertListItem(
    profile: ExpertProfile? = null,
    onExpertClick: () -> Unit = {},
    askExpertClick: () -> Unit = {},
    onAddToFavClick: () -> Unit = {},
) {

    // Only the first category profile is used. getOrNull gives null on an empty or missing list,
    // and every later read is null-safe. remember is keyed on the profile, so this value is
    // computed again whenever a different profile is passed.
    val categoryData =    remember(profile) { profile?.categoryProfiles?.getOrNull(0) }
    // Keyed on the category data, so a different profile passed to the same composed item gets
    // its own star count.
    val starsCount = remember(categoryData) {
        // A null category entry or a null percent becomes 0.0 inside getStarsCount, so the row
        // still shows one star rather than none.
        getStarsCount(categoryData?.positiveFeedbackPercent)
    }


    // The context is needed only to build the ImageRequest below.
    val ctx = LocalContext.current
    // Size.ORIGINAL asks Coil to decode the photo at its full source size rather than the 56dp
    // slot, and the disk cache is enabled explicitly. The painter's state is read right after this
    // call to choose which branch of the when block draws the avatar.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(ctx)
            .data(profile?.defaultPhoto?.photoUri)
            .crossfade(true)
            .size(Size.ORIGINAL)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build(),
        contentScale = ContentScale.Crop
    )


    // Get the current state of the painter
    val state = painter.state

    // The outer padding spaces cards apart in the list: 16dp at the sides and 8dp above and below.
    // The white container and 5dp elevation are independent of the border drawn on the inner
    // column.
    Card(
        Modifier
            .padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 8.dp
            ),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults
            .cardColors(Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 5.dp),

        ) {

        // The border uses the same 8dp corner radius as the card shape, so the gray outline
        // follows the card's rounded edge.
        Column(modifier = Modifier
            .border(
                width = 1.dp,
                shape = RoundedCornerShape(8.dp),
                color = colorResource(id = R.color.gray20_color)
            )) {
            // Main row for expert information and arrow
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onExpertClick)
                    .testTag("expert_profile_tap"),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Expert image with loading placeholders
                Box(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 12.dp,
                            end = 12.dp,
                            bottom = 12.dp
                        )
                        .width(width = 56.dp)
                        .height(height = 56.dp)
                        .clip(CircleShape),
                    contentAlignment = Alignment.Center
                ) {

                    // Conditional rendering based on the image state
                    when (state) {
                        is AsyncImagePainter.State.Loading -> {
                            // Shimmer effect during image loading
                            Box(modifier = Modifier.fillMaxSize().shimmerEffect(shape = CircleShape))
                            // Placeholder image
                            Image(
                                painter = painterResource(id = R.drawable.expert_avatar_blank),
                                contentDescription = "expert_image_loading",
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(CircleShape)
                                    .alpha(0.4f), // Reduce opacity
                                contentScale = ContentScale.Crop
                            )
                        }

                        is AsyncImagePainter.State.Success -> {
                            // Display the loaded image
                            Image(
                                painter = painter,
                                contentDescription = "expert_image",
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(CircleShape),
                                contentScale = ContentScale.Crop
                            )
                        }

                        is AsyncImagePainter.State.Error -> {
                            // Log the error
                            LaunchedEffect(Unit) {
                                // LaunchedEffect is keyed on Unit, so the message is logged once
                                // when the Error branch enters composition, not again on each
                                // recomposition while it stays there.
                                Log.e("PhotoUrl", "AsyncImage error: ${(state as AsyncImagePainter.State.Error).result.throwable.message}")
                            }
                            // Display a fallback image
                            Image(
                                painter = painterResource(id = R.drawable.expert_avatar_blank),
                                contentDescription = "expert_image_error",
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(CircleShape),
                                contentScale = ContentScale.Crop
                            )
                        }

                        is AsyncImagePainter.State.Empty -> {

                            // Empty is the state before any request has run. It shows the blank
                            // avatar at full opacity, while Loading shows it at 0.4 alpha over the
                            // shimmer box.
                            Image(
                                painter = painterResource(id = R.drawable.expert_avatar_blank),
                                contentDescription = "expert_image_empty",
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(CircleShape),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }

                }

                // Column for expert information
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Expert's name
                    Text(
                        text = "${categoryData?.viewName}",
                        style = TextStyle(
                            color = colorResource(id = R.color.gray90_color),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(700),
                            lineHeight = 20.sp
                        ),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )

                    // Spacing between the name and the category line.
                    Spacer(Modifier.height(4.dp))

                    // Expert's category
                    Text(
                        text = "${categoryData?.categoryName}",
                        style = TextStyle(
                            color = colorResource(id = R.color.gray90_color),
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            lineHeight = 16.sp
                        ),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )

                    // Spacing between the category line and the rating row.
                    Spacer(Modifier.height(4.dp))

                    // Row for star ratings
                    Row(verticalAlignment = Alignment.Top) {
                        // The stars sit in a LazyRow inside a plain Row, so the promo text comes
                        // right after however many stars are drawn.
                        LazyRow() {
                            // starsCount is between 1 and 5 here, because getStarsCount never
                            // returns any other value.
                            items(starsCount) {
                                // Each star is a 12dp icon with no spacing between icons.
                                Image(
                                    painter = painterResource(id = R.drawable.ic_star_small),
                                    contentDescription = "Stars",
                                    modifier = Modifier.size(12.dp),
                                    contentScale = ContentScale.Fit
                                )
                            }
                        }
                        // Gap between the last star and the promo text.
                        Spacer(Modifier.width(4.dp))
                        // Promotional text
                        val numberFormatter = NumberFormat.getNumberInstance(Locale.US)
                        // The US number format adds grouping separators, so an acceptCount of
                        // 12345 is shown as "12,345". A missing profile, category entry or count
                        // leaves this null.
                        val formattedCount = categoryData?.acceptCount?.let { numberFormatter.format(it) }
                        // A null formatted count is replaced with "0", so the string resource
                        // always receives an argument. The text is kept to one line and ellipsized
                        // when the row runs out of width.
                        Text(
                            text = stringResource(R.string.qna_header_expert_promo,
                                formattedCount ?: "0"),
                            style = TextStyle(
                                color = colorResource(id = R.color.gray70_color),
                                fontSize = 12.sp,
                                fontWeight = FontWeight(400),
                                lineHeight = 16.sp
                            ),
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1
                        )
                    }
                }
                // Arrow
                Box(modifier = Modifier
                    .padding(end = 16.dp)
                    .weight(1f),
                    contentAlignment = Alignment.CenterEnd) {
                    // The parent Box has weight(1f), so it takes whatever row width the avatar and
                    // text leave, and CenterEnd pins the arrow to the right edge whatever the
                    // name's length.
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_right),
                        contentDescription = "arrow_right",
                        modifier = Modifier
                            .width(width = 11.dp)
                            .height(height = 24.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }
            // Horizontal Divider
            HorizontalDivider(
                thickness = 1.dp,
                color = colorResource(id = R.color.gray20_color)
            )
            // The arguments are positional: askExpertClick first, then onAddToFavClick. Swapping
            // them here would swap the handlers the buttons receive.
            ExpertItemButtons(askExpertClick, onAddToFavClick)
        }
    }
}

/**
 * The input is treated as a fraction and scaled by 100 before it is compared. Thresholds use a
 * strict greater-than, each checked from the top down, so the first one exceeded decides the
 * count.
 */
fun getStarsCount(positiveFeedbackPercent: Double?): Int{

    // Null becomes 0.0, which falls through to the else branch. For example, 0.75 becomes 75.0.
    val starsPercentValue = positiveFeedbackPercent?.times(100) ?: 0.0

    // The when block has no branch for zero stars: negative, zero or small values all give 1, and
    // anything above 80 gives 5, including inputs above 1.0.
    return when{
        // For example, 0.95 becomes 95.0, which is above 80, so the result is 5.
        starsPercentValue > 80-> 5

        // The traced 75.0 is not above 80 but is above 60, so the result is 4.
        starsPercentValue > 60-> 4

        // For example, 0.5 becomes 50.0, which lands here, so the result is 3.
        starsPercentValue > 40-> 3

        // For example, 0.3 becomes 30.0, which gives 2. At 0.2 or below, the else branch returns
        // 1.
        starsPercentValue > 20-> 2

        else -> 1

    }
}
