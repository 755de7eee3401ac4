/*
 * Draws a fixed-size, tappable white card with an icon, a bold title over a short description, and
 * a trailing arrow. Every argument has a default, so a bare call shows the connection-type entry,
 * and other entries can reuse the layout by passing their own string and drawable IDs. A tap
 * anywhere on the card calls onClick, and testTag lets UI tests find it.
 */
package com.zaldator.google.fragment.main.phonecalls.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
 * The text is read with stringResource, so the card follows the current locale and recomposes when
 * the configuration changes.
 */
@Composable
fun ConnectionTypeButton(
    @StringRes titleRes: Int = R.string.phone_call_connection_type_title,
    @StringRes descrRes: Int = R.string.phone_call_connection_type_descr,
    testTag: String = "phoneCallConnectionType",
    @DrawableRes iconRes: Int = R.drawable.ic_phone_call_connection_type,
    onClick: () -> Unit = {},
) {
    val gray40 = colorResource(R.color.gray40_color)
    // Modifier order matters here. The padding comes before clip and background, so the 16dp side
    // gutters stay transparent and the visible card is 552 - 32 = 520dp wide. The clip comes
    // before clickable, so the ripple keeps the 4dp rounded corners. The border is drawn last, on
    // top of the white fill.
    Column(
        modifier = Modifier
            .height(64.dp)
            .width(552.dp)
            .padding(horizontal = 16.dp)
            .testTag(testTag)
            .clip(RoundedCornerShape(4.dp))
            .background(Color.White)
            .clickable { onClick() }
            .border(1.dp, gray40, RoundedCornerShape(4.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the arrow to the right edge, whatever the length of the text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the icon-and-text group only the width left after the arrow. Long
            // text then wraps and ellipsizes instead of pushing the arrow out of the row.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // A null contentDescription makes accessibility services skip the icon, so the
                // text carries the meaning.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                Spacer(modifier = Modifier.width(12.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = titleRes),
                        color = colorResource(R.color.gray90_color),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(700),
                        letterSpacing = 0.05.sp,
                        textAlign = TextAlign.Start,
                        lineHeight = 20.sp,
                    )
                    // At font scale 1, one title line plus at most two description lines is 3 × 20
                    // = 60sp, which fits the 64dp card height. Any further text is cut off with an
                    // ellipsis.
                    Text(
                        text = stringResource(id = descrRes),
                        color = colorResource(R.color.gray90_color),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.05.sp,
                        textAlign = TextAlign.Start,
                        lineHeight = 20.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
            // The arrow has a fixed 7×12dp size that does not depend on the drawable's own
            // dimensions.
            Image(
                painter = painterResource(R.drawable.ic_next_arrow),
                contentDescription = null,
                modifier = Modifier
                    .height(12.dp)
                    .width(7.dp)
            )
        }
    }
}
