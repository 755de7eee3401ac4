/*
 * Draws a full-width tappable bar with a 40 dp image, a text label (by default a string resource)
 * and, when showArrow is true, a circular arrow pushed to the right edge. The whole Row forwards
 * taps to onClick, and the arrow has no click handler of its own. A 1 dp divider is emitted after
 * the Row as a separate node, so the caller's layout decides where it lands.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R

/**
 * The default text is read with stringResource, which works here because a composable's default
 * arguments are evaluated during composition.
 */
@Composable
fun AdditionalIATopBar(
    onClick: () -> Unit = {},
    text: String = stringResource(R.string.fast_ai_insights),
    showArrow: Boolean = true,
) {
    // The background comes before the padding, so the gray also fills the 16/8 dp padding.
    // Children are spaced 8 dp apart and centred vertically.
    Row(
        modifier = Modifier
            .background(colorResource(R.color.ia_gray40))
            .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
            .fillMaxWidth()
            .clickable { onClick() },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // FillBounds stretches the drawable to exactly 40 by 40 dp, whatever its aspect ratio.
        Image(
            painter = painterResource(R.drawable.instant),
            contentDescription = "chat-bot image",
            modifier = Modifier.width(40.dp).height(40.dp),
            alignment = Alignment.CenterStart,
            contentScale = ContentScale.FillBounds,
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = text,
                style = TextStyle(
                    color = colorResource(R.color.gray90_color),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 16.sp,
                ),
            )
        }
        if (showArrow) {
            // The Row measures unweighted children in order, so this fillMaxWidth box gets only
            // the width left after the image, the text and the 8 dp gaps. CenterEnd then pins the
            // circle to the right edge, and a long text shrinks that space.
            Box(contentAlignment = Alignment.CenterEnd,
                modifier = Modifier
                    .fillMaxWidth()) {
                Box(
                    modifier = Modifier
                        .height(40.dp)
                        .width(40.dp)
                        .background(
                            colorResource(R.color.sky_blue_10),
                            shape = CircleShape,
                        ),
                    contentAlignment = Alignment.TopStart,
                    ) {
                    // The icon fills the 40 dp circle, and 8 dp of padding on each side leaves 24
                    // dp for the glyph, so the parent's TopStart alignment has no visible effect.
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_right),
                        contentDescription = "info icon",
                        tint = colorResource(R.color.sky_blue_60),
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .padding(8.dp),
                    )
                }
            }
        }
    }
    // This divider is a second root node beside the Row, so it sits below the bar only when the
    // caller places both in a vertical layout.
    HorizontalDivider(
        thickness = 1.dp,
        color = colorResource(R.color.gray40_color),
        modifier = Modifier.fillMaxWidth(),
    )
}
