/*
 * Draws one tappable inbox card with an avatar, a sender name, a time, a message preview and a
 * status line, all stacked inside a rounded, bordered white box. The caller supplies the time,
 * message and status text and the click handler. The sender name, avatar and colours come from app
 * resources. The card keeps a fixed height, and text that runs past its line limit is cut off with
 * an ellipsis.
 */
package com.zaldator.google.fragment.main.inbox.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

/**
 * Every parameter has a default, so the card can be rendered with no arguments. The text
 * parameters are shown as given, and onClick runs on each tap anywhere on the card.
 */
@Composable
fun InstantAnswerListItem(
    time: String = "Today at 4:17 PM",
    message: String = "My dog ate chocolate, he is throwing up and acting weird",
    status: String = "Closed",
    onClick: () -> Unit = {},
) {
    // The same shape is reused for the clip and the border, so the rounded corners of the fill and
    // the outline match.
    val gray20Color = colorResource(R.color.gray20_color)
    val borderWidth = 1.6.dp
    val shape = RoundedCornerShape(12.dp)

    // Padding comes first in the chain, so it acts as an outer margin. Clip, background, click
    // area and border then cover only the inner box. Of the 132dp height, 12dp is bottom margin,
    // leaving a 120dp card. Clipping before clickable keeps the tap ripple inside the rounded
    // corners. The border is drawn after the background, so it sits on top of the fill.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(132.dp)
            .padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 12.dp,
            )
            .testTag("InstantAnswerListItem")
            .clip(shape)
            .background(Color.White)
            .clickable(onClick = onClick)
            .border(borderWidth, gray20Color, shape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header row with the avatar on the left and the name and time to its right. Top alignment
        // keeps the avatar level with the name.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                // The avatar is a decorative 32dp circle with no content description. The gray
                // background shows through any transparent parts of the image.
                Image(
                    painter = painterResource(R.drawable.instant_answer_avatar),
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(Color.Gray),
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            // Filling the width here takes whatever space is left after the avatar and the 12dp
            // spacer.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.instant_answer_name),
                    color = colorResource(R.color.gray70_color),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(700),
                    letterSpacing = 0.05.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 16.sp,
                )
                // The time may wrap to a second line. With one line, name plus time is 32 of line
                // height, the same as the avatar.
                Text(
                    text = time,
                    color = colorResource(R.color.gray70_color),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.05.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
        // The preview shows at most two 20sp lines. With both used and an 8dp gap above, it takes
        // 48dp.
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp),
            color = colorResource(R.color.gray90_color),
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            letterSpacing = 0.05.sp,
            textAlign = TextAlign.Start,
            lineHeight = 20.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // Worked height with one line of time and one line of status: header 32, plus message 48,
        // plus status 4+16=20, gives 100dp. The centred column then leaves 10dp above and 10dp
        // below inside the 120dp card.
        Text(
            text = status,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 4.dp,
                    end = 16.dp,
                ),
            color = colorResource(R.color.gray70_color),
            fontSize = 12.sp,
            fontWeight = FontWeight(400),
            letterSpacing = 0.05.sp,
            textAlign = TextAlign.Start,
            lineHeight = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
