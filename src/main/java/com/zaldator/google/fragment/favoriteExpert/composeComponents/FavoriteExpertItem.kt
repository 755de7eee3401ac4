/*
 * Renders one card for a favorited expert from a nullable FavoriteExpertRef, with every displayed
 * field falling back to a default so a null ref still lays out a full card. The avatar is loaded
 * through a Coil painter, and its load state picks between the remote image and a blank avatar
 * drawable. Name, category, a row of star icons sized by getStarsCount, and a US-formatted accept
 * count sit beside it, with an arrow at the far end. Tapping the profile row calls onExpertClick,
 * and the ExpertItemButtons below the divider route to askExpertClick and onAddToFavClick.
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.zaldator.google.model.expert.FavoriteExpertRef

import java.text.NumberFormat
import java.util.Locale

/**
 * Every parameter has a default, so the item can be composed with no arguments; in that case it
 * shows "Expert", "Category" and a count of "0", and every click is a no-op.
 */
@Composable
fun FavoriteExpertListItem(
    ref: FavoriteExpertRef? = null,
    onExpertClick: () -> Unit = {},
    askExpertClick: () -> Unit = {},
    onAddToFavClick: () -> Unit = {},
) {
    // Keyed on the feedback percent, so the star count is computed again only when that value
    // changes, not on each recomposition caused by the avatar's load state. The result is passed
    // to items(), so it is the number of star icons drawn.
    val stars = remember(ref?.categoryProfile?.positiveFeedbackPercent) {
        getStarsCount(ref?.categoryProfile?.positiveFeedbackPercent)
    }
    val context = LocalContext.current
    val photoUrl = ref?.categoryProfile?.avatarUri
    // Size.ORIGINAL asks Coil for the image at its full resolution instead of at the 56dp slot
    // size; disk caching is enabled and crossfade animates the change to the loaded bitmap.
    val painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(context)
                    .data(photoUrl)
                    .crossfade(true)
                    .size(Size.ORIGINAL)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .build(), contentScale = ContentScale.Crop
    )


    // Reading the painter state during composition makes this item recompose as the load moves
    // between Empty, Loading, Success and Error, which drives the when block in the avatar box.
    val painterState = painter.state

    // The test tag lets UI tests find each favorite card.
    Card(
            modifier = Modifier
                    .padding(top = 8.dp, bottom = 8.dp, start = 16.dp, end = 16.dp)
                    .testTag("favorite_expert_card"),
            shape = RoundedCornerShape(8.dp),
            elevation = CardDefaults.cardElevation(
                    defaultElevation = 5.dp
            ),
            colors = CardDefaults.cardColors(
                    containerColor = Color.White
            )
    ) {
        val borderColor = colorResource(id = R.color.gray20_color)
        val shape = RoundedCornerShape(8.dp)
        // The border uses the same 8dp rounded shape as the Card so the gray outline follows its
        // corners.
        Column(
                modifier = Modifier.border(width = 1.dp, color = borderColor, shape = shape)
        ) {
            // Only this profile row is clickable; the buttons under the divider have their own
            // handlers.
            Row(
                    modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = {
                                onExpertClick.invoke()
                            })
                            .testTag("favorite_expert_profile_tap"),
                    verticalAlignment = Alignment.CenterVertically
            ) {
                // Padding is applied before width and height, so the circular image area is 56dp
                // and the box takes 84dp by 80dp in the row.
                Box(
                        modifier = Modifier
                                .padding(start = 16.dp, end = 12.dp, top = 12.dp, bottom = 12.dp)
                                .width(56.dp)
                                .height(56.dp)
                                .clip(CircleShape),
                        contentAlignment = Alignment.Center
                ) {
                    // Only Success draws the remote painter. Loading, Error and Empty draw the
                    // same blank avatar and differ only in content description, which lets tests
                    // tell the states apart.
                    when (painterState) {
                        is AsyncImagePainter.State.Loading -> {
                            Image(
                                    painter = painterResource(R.drawable.expert_avatar_blank),
                                    contentDescription = "expert_image_loading",
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier
                                            .fillMaxSize()
                                            .clip(CircleShape)
                            )
                        }

                        is AsyncImagePainter.State.Success -> {
                            Image(
                                    painter = painter,
                                    contentDescription = "expert_image",
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier
                                            .fillMaxSize()
                                            .clip(CircleShape)
                            )
                        }

                        is AsyncImagePainter.State.Error -> {
                            // Keyed on Unit, so the error is logged once when this branch enters
                            // composition rather than on every recomposition while it stays in the
                            // Error state.
                            LaunchedEffect(Unit) {
                                Log.e("PhotoUrl", "AsyncImage error: ${(painterState as AsyncImagePainter.State.Error).result.throwable.message}")
                            }


                            Image(
                                    painter = painterResource(R.drawable.expert_avatar_blank),
                                    contentDescription = "expert_image_error",
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier
                                            .fillMaxSize()
                                            .clip(CircleShape)
                            )
                        }

                        is AsyncImagePainter.State.Empty -> {
                            Image(
                                    painter = painterResource(R.drawable.expert_avatar_blank),
                                    contentDescription = "expert_image_empty",
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier
                                            .fillMaxSize()
                                            .clip(CircleShape)
                            )
                        }
                    }
                }
                Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                ) {

                    // The name is kept to one line and ellipsized so a long name cannot push the
                    // arrow out of the row.
                    Text(
                            text = (ref?.categoryProfile?.viewName ?: "Expert"),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                fontSize = 14.sp, color = colorResource(R.color.gray90_color),
                                lineHeight = 20.sp,
                                fontWeight = FontWeight(700)
                           )
                            )

                    Spacer(Modifier.height(4.dp))
                    Text(
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1, text = (ref?.categoryProfile?.categoryName ?: "Category"),
                            style = TextStyle(
                                fontSize = 12.sp, color = colorResource(R.color.gray90_color),
                                lineHeight = 16.sp,
                                fontWeight = FontWeight(400)
                           )
                            )
                    Spacer(Modifier.height(4.dp))
                    Row(verticalAlignment = Alignment.Top) {
                        // One filled star icon per counted star; a count of 0 leaves the LazyRow
                        // empty.
                        LazyRow {
                            items(stars) {
                                // Color.Unspecified keeps the drawable's own colors instead of
                                // tinting it with the content color.
                                Icon(
                                        painter = painterResource(id = R.drawable.ic_star_filled),
                                        contentDescription = "CategoryIcon",
                                        tint = Color.Unspecified,
                                        modifier = Modifier.size(16.dp)
                                )
                            }
                        }
                        Spacer(Modifier.width(4.dp))
                        val acceptCount = ref?.categoryProfile?.acceptCount
                        // The count is grouped with US separators whatever the device locale, so
                        // 12345 is shown as "12,345". A missing count is shown as "0", not left
                        // blank.
                        val formattedCount =
                            acceptCount?.let {
                                NumberFormat.getNumberInstance(Locale.US)
                                    .format(it)
                            } ?: "0"
                        // The formatted count is substituted into the qna_header_expert_promo
                        // string, and the result is cut to one line.
                        Text(
                            stringResource(R.string.qna_header_expert_promo, formattedCount),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                fontSize = 12.sp,
                                color = colorResource(R.color.gray70_color),
                                lineHeight = 16.sp,
                                fontWeight = FontWeight(400)
                           )
                        )
                    }
                }
                // weight(1f) gives this box all the row width left after the avatar and text, so
                // CenterEnd puts the arrow at the card's right edge, 16dp in.
                Box(
                        modifier = Modifier
                                .padding(end = 16.dp)
                                .weight(1f),
                        contentAlignment = Alignment.CenterEnd,
                ) {

                    Image(
                            painter = painterResource(R.drawable.ic_arrow_right),
                            contentDescription = "arrow_right",
                            contentScale = ContentScale.Fit,
                            modifier = Modifier
                                    .width(11.dp)
                                    .height(24.dp)
                    )

                }

            }
            // Same color as the card border, separating the tappable profile row from the action
            // buttons.
            HorizontalDivider(
                    thickness = 1.dp,
                    color = colorResource(id = R.color.gray20_color),
            )
            // isFavorite is passed as true for every item, and the favorite button's click goes
            // straight to onAddToFavClick.
            ExpertItemButtons(
                    onAskExpertClick = { askExpertClick.invoke() },
                    onFavoriteClick = { onAddToFavClick.invoke() },
                    isFavorite = true
            )
        }
    }
}
