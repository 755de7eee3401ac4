/*
 * Draws one inbox card for a PAS conversation. The card shows a header row with the assistant's
 * avatar, name and the given date. Below it come the question text, a status label resolved from
 * PasConversationStatus and, only when a rating is passed, a RatingView. The whole card is a
 * single click target that calls onClick. onClick defaults to an empty lambda, so a card built
 * without a callback still reacts to touches but does nothing.
 */
package com.zaldator.google.fragment.main.inbox.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

/**
 * Inbox row of a PAS (Pearl) conversation, in the card style of InstantAnswerListItem: the
 * assistant's avatar, name and date, the question text, the status and, once an expert rated the
 * answer, the rating.
 */
@Composable
fun PasConversationListItem(
    date: String,
    text: String,
    status: PasConversationStatus,
    rating: PasRating?,
    onClick: () -> Unit = {},
) {
    // One shape serves the clip and the border, so the background, the touch highlight and the
    // outline all follow the same 12dp corners.
    val gray20Color = colorResource(R.color.gray20_color)
    val shape = RoundedCornerShape(12.dp)

    // Modifier order sets the layout. The first padding makes a gap outside the card: 16dp at the
    // sides, 12dp below and none above. That gap lies outside the clickable area. clip and
    // background then paint the white rounded card, and the border is drawn on top of it. The last
    // padding adds 16dp above and below the content inside the card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 12.dp)
            .testTag("PasConversationListItem")
            .clip(shape)
            .background(Color.White)
            .clickable(onClick = onClick)
            .border(1.6.dp, gray20Color, shape)
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only this row and the texts below get 16dp side padding, because the column's inner
        // padding is vertical only.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The avatar is scaled into 32dp and cut to a circle, whatever the drawable's own
            // size.
            Image(
                painter = painterResource(R.drawable.pearl_avatar),
                contentDescription = stringResource(R.string.pearl_avatar_description),
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape),
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(R.string.pearl_ai_assistant),
                    color = colorResource(R.color.gray70_color),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(700),
                    letterSpacing = 0.05.sp,
                    lineHeight = 16.sp,
                )
                // The date may wrap to two lines and is then cut with an ellipsis. The assistant
                // name above it has no line limit.
                Text(
                    text = date,
                    color = colorResource(R.color.gray70_color),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.05.sp,
                    lineHeight = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
        // The question text is limited to two lines with an ellipsis, so a long question does not
        // change the card's height beyond that.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp),
            color = colorResource(R.color.gray90_color),
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            letterSpacing = 0.05.sp,
            lineHeight = 20.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // The label is looked up with stringResource from the resource id that status maps to, so
        // it follows the device language. It has no line limit.
        Text(
            text = stringResource(status.toDisplayStringRes()),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 4.dp, end = 16.dp),
            color = colorResource(R.color.gray70_color),
            fontSize = 12.sp,
            fontWeight = FontWeight(400),
            letterSpacing = 0.05.sp,
            lineHeight = 16.sp,
        )
        // With a null rating the card ends after the status label, and its bottom is set only by
        // the 16dp inner padding.
        if (rating != null) {
            RatingView(
                rating = rating,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp),
            )
        }
    }
}
