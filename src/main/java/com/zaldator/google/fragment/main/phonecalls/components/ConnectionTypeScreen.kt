/*
 * Lays out the connection-type choice as a column on a grey surface with rounded top corners: a
 * right-aligned close icon, a bold title whose string resource takes expertTypeName as its format
 * argument, then two ConnectionTypeButton cards. The screen keeps no state of its own. Each tap
 * goes straight to the matching callback, and every callback does nothing by default.
 */
package com.zaldator.google.fragment.main.phonecalls.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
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

/**
 * Content of the connection-type sheet: a close button, a title naming the expert type, and one
 * card for a phone call and one for a chat.
 */
@Composable
fun ConnectionTypeScreen(
    expertTypeName: String,
    onRequestPhoneCall: () -> Unit = {},
    onRequestChat: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    // background comes before the bottom padding, so the 24dp strip under the chat card is painted
    // grey as part of the sheet. Only the top corners are rounded because the sheet rises from the
    // bottom edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.gray5_color), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(bottom = 24.dp)
            .testTag("connectionTypeScreen"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A full-width row with End arrangement pushes the close icon to the right edge, 8dp in
        // from the top and end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, end = 8.dp),
            horizontalArrangement = Arrangement.End
        ) {
            // size(40) comes before padding(8) and clickable, so the drawn icon and its tap area
            // are the 24dp square left inside the padding; a tap there calls onClose.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "Close",
                modifier = Modifier
                    .size(40.dp)
                    .padding(8.dp)
                    .clickable { onClose() }
                    .testTag("connectionTypeClose")
            )
        }
        // The title fills the width minus 16dp on each side and wraps at a 26sp line height when
        // the formatted text is too long for one line.
        Text(
            text = stringResource(R.string.connection_type_title, expertTypeName),
            color = colorResource(R.color.gray90_color),
            fontSize = 20.sp,
            fontWeight = FontWeight(700),
            lineHeight = 26.sp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The two cards differ only in resources, test tag and callback. onRequestPhoneCall is
        // passed through unchanged, so the card decides when it is invoked.
        ConnectionTypeButton(
            titleRes = R.string.phone_call_connection_type_title,
            descrRes = R.string.phone_call_connection_type_descr,
            testTag = "phoneCallConnectionType",
            iconRes = R.drawable.ic_phone_call_connection_type,
            onClick = onRequestPhoneCall
        )
        // 12dp separates the two cards, against the 24dp gap between the title and the first card.
        Spacer(modifier = Modifier.height(12.dp))
        ConnectionTypeButton(
            titleRes = R.string.chat_connection_type_title,
            descrRes = R.string.chat_connection_type_descr,
            testTag = "chatConnectionType",
            iconRes = R.drawable.ic_chat_connection_type,
            onClick = onRequestChat
        )
    }
}
