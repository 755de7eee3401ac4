/*
 * Draws a bottom row of two equal-width outlined buttons, one for a phone call and one for live
 * chat. PhoneCallAndLiveChatButtons lays out the row and passes each caller lambda to a
 * BlueBorderButton. BlueBorderButton renders a rounded bordered button holding a small tinted icon
 * followed by a label. Both callbacks default to doing nothing, so the row can be shown without
 * any handlers.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R

@Composable
fun PhoneCallAndLiveChatButtons(
    onPhoneCall: () -> Unit = {},
    onLiveChat: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 8.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) on both buttons splits the width left after padding and the 16dp spacer
        // evenly: in a 360dp row each gets (360 - 32 - 16) / 2 = 156dp. UI tests find the buttons
        // by these test tags, so renaming a tag breaks those lookups.
        BlueBorderButton(
            modifier = Modifier
                .weight(1f)
                .testTag("sendToPhoneCall"),
            text = stringResource(R.string.phone_call),
            icon = R.drawable.ic_phone_call_connection_type,
            onClick = onPhoneCall
        )

        Spacer(Modifier.width(16.dp))

        BlueBorderButton(
            modifier = Modifier
                .weight(1f)
                .testTag("sendToExpert"),
            text = stringResource(R.string.live_chat),
            icon = R.drawable.ic_chat_connection_type,
            onClick = onLiveChat
        )
    }
}

@Composable
fun BlueBorderButton(
    modifier: Modifier = Modifier,
    text: String = stringResource(id = R.string.phone_call),
    @DrawableRes icon: Int = R.drawable.ic_phone_call_connection_type,
    onClick: () -> Unit = {},
) {
    // The caller's modifier comes first in the chain, so the row's weight and test tag are applied
    // before fillMaxWidth, which then fills only the weighted slot. The border and the icon tint
    // use the same colour resource, so the outline and the icon always match.
    IconButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = colorResource(R.color.sky_blue_50),
                shape = RoundedCornerShape(20.dp)
            )
            .height(40.dp)
    ) {
        // Centring the inner row keeps the icon and label grouped in the middle of the button
        // instead of spread across its width.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = "",
                modifier = Modifier.size(16.dp),
                tint = colorResource(R.color.sky_blue_50)
            )

            Spacer(Modifier.width(8.dp))

            Text(
                text = text,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                letterSpacing = .07.sp,
                lineHeight = 20.sp,
            )
        }
    }
}
