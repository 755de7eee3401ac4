/*
 * Draws two option cards, one for an instant answer and one for an expert answer, and a preview
 * that stacks both. The cards hold no state of their own. The caller passes isSelected, which only
 * switches the border and fill colours, and onClick, which fires on a tap anywhere on the card. A
 * tap does not change the selection by itself, so the caller must update its own state and
 * recompose with the new isSelected for the highlight to move. Both cards share the same layout: a
 * padded row with an image and two lines of text, and a small badge laid over the top-right
 * corner.
 */
package com.zaldator.google.fragment.main.chatbot.components.pasv3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R
import com.zaldator.google.util.colorGreen20
import com.zaldator.google.util.colorGreen80
import com.zaldator.google.util.colorNewBlue30
import com.zaldator.google.util.colorNewBlue5

/**
 * With the defaults, isSelected is false and onClick does nothing, so a call with no arguments
 * draws an unselected card that ignores taps. The card's height comes from the row's content,
 * because the badge layer does not add to it.
 */
@Composable
fun SheetInstantAnswerItemView(
    isSelected: Boolean = false,
    onClick: () -> Unit = {}
) {
    // The border is applied before the background and both use the same 12dp shape, so the outline
    // sits around the tinted fill. Because clickable comes last, the touch area covers the whole
    // card, including its padding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                1.dp,
                if (isSelected) colorNewBlue30 else colorResource(id = R.color.gray20_color),
                RoundedCornerShape(12.dp)
            )
            .background(
                color = if (isSelected) colorNewBlue5 else colorResource(id = R.color.gray5_color),
                shape = RoundedCornerShape(12.dp),
            )
            .clickable {
                onClick()
            },
    ) {
        // The row's width is 12 + 80 + 12 + 193 + 12 = 309dp: both side paddings, the image, the
        // 12dp gap and the fixed column. On a screen narrower than that, the column is squeezed
        // rather than the card growing wider.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painterResource(id = R.drawable.pearl_av),
                contentDescription = "avatar groups",
                modifier = Modifier
                    .width(80.dp)
                    .height(32.dp)
            )
            // The fixed 193dp width, minus 12dp of end padding, leaves the text 181dp. This keeps
            // the title and description wrapping short of the corner where the badge is drawn on
            // top.
            Column(
                modifier = Modifier
                    .width(193.dp)
                    .padding(end = 12.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.instant_answer),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 16.sp,
                        fontWeight = FontWeight(700),
                        color = colorResource(id = R.color.sky_blue_80),
                    )
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(id = R.string.instant_answer_des),
                    style = TextStyle(
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                        fontWeight = FontWeight(400),
                        color = colorResource(id = R.color.gray80_color),
                    )
                )
            }
        }
        // A Box stacks its children, so this full-width layer is drawn over the row rather than
        // under it. It uses the same padding as the row, which lines the badge up with the row's
        // top-right inner edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 16.dp)
        ) {
            // The 21dp corner radius is more than half the badge's height, which is a 16sp line
            // plus 8dp of padding. The corners therefore meet and the badge becomes a pill.
            Box(
                modifier = Modifier
                    .wrapContentWidth()
                    .background(
                        color = colorGreen20,
                        shape = RoundedCornerShape(21.dp),
                    )
                    .align(Alignment.TopEnd)
            ) {
                // The padding is placed on the Text inside the green box, so the green fill
                // extends 6dp to the sides and 4dp above and below the label.
                Text(
                    modifier = Modifier
                        .padding(start = 6.dp, top = 4.dp, end = 6.dp, bottom = 4.dp),
                    text = "Now",
                    style = TextStyle(
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                        fontWeight = FontWeight(400),
                        color = colorGreen80
                    )
                )
            }
        }
    }
}

/**
 * This card is the same as the instant-answer card except for the image, the two strings and a
 * grey badge with a different label. A layout change made to one card has to be copied to the
 * other by hand to keep them matching.
 */
@Composable
fun SheetExpertAnswerItemView(
    isSelected: Boolean = false,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                1.dp,
                if (isSelected) colorNewBlue30 else colorResource(id = R.color.gray20_color),
                RoundedCornerShape(12.dp)
            )
            .background(
                if (isSelected) colorNewBlue5 else colorResource(id = R.color.gray5_color),
                RoundedCornerShape(12.dp)
            )
            .clickable {
                onClick()
            },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painterResource(id = R.drawable.avatar_groups_pas),
                contentDescription = "avatar groups",
                modifier = Modifier
                    .width(80.dp)
                    .height(32.dp)
            )
            Column(
                modifier = Modifier
                    .width(193.dp)
                    .padding(end = 12.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.expert_answer),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 16.sp,
                        fontWeight = FontWeight(700),
                        color = colorResource(id = R.color.sky_blue_80),
                    )
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(id = R.string.when_you_need_extra_attention),
                    style = TextStyle(
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                        fontWeight = FontWeight(400),
                        color = colorResource(id = R.color.gray80_color),
                    )
                )
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 16.dp)
        ) {
            // Here the padding follows the background on the box itself. It gives the same padded
            // grey pill as the Text padding in the instant card, because the fill is drawn over
            // the padded size.
            Box(
                modifier = Modifier
                    .wrapContentWidth()
                    .background(
                        color = colorResource(id = R.color.gray20_color),
                        shape = RoundedCornerShape(21.dp),
                    )
                    .padding(start = 6.dp, top = 4.dp, end = 6.dp, bottom = 4.dp)
                    .align(Alignment.TopEnd)
            ) {
                Text(
                    text = "5-30 min",
                    style = TextStyle(
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                        fontWeight = FontWeight(400),
                        color = colorResource(id = R.color.gray80_color)
                    )
                )
            }
        }
    }
}

/**
 * Both cards are passed true, so the preview shows only the selected colours. The 20dp spacer
 * keeps the two cards apart in the preview.
 */
@Preview
@Composable
fun PreviewForBoth() {
    Column {
        SheetInstantAnswerItemView(true)
        Spacer(modifier = Modifier.height(20.dp))
        SheetExpertAnswerItemView(true)
    }
}
