/*
 * Shows a full-width, centered column that tells the user voice mode cannot be used and offers a
 * button whose click is handed back to the caller through onContinue. The composable keeps no
 * state of its own, so the caller decides what happens after the click.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R
import com.zaldator.google.util.uiUtil.ButtonRed

/**
 * onContinue defaults to an empty lambda, so if a caller leaves it out, the button's click does
 * nothing.
 */
@Composable
fun VoiceModeUnavailableUi(
    onContinue: () -> Unit = {},
) {
    // Because this column fills the width, the horizontal alignment centers the texts and button
    // across the whole screen rather than within the widest child.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Center just the image inside its own Box
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The illustration stays 152 by 152 dp at any screen width, and its content
            // description is what accessibility services read out.
            Image(
                painter = painterResource(id = R.drawable.modal_ilustration),
                contentDescription = "Voice Mode Unavailable Illustration",
                modifier = Modifier
                    .width(152.dp)
                    .height(152.dp)
            )
        }

        // Each pair of stacked elements is separated by the same 12 dp gap, so the vertical
        // spacing is even.
        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = "Voice mode unavailable",
            style = TextStyle(
                color = colorResource(R.color.gray90_color),
                fontSize = 24.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
            )
        )

        Spacer(modifier = Modifier.height(12.dp))

        // TextAlign.Center and the 20 sp line height only matter once this 14 sp message wraps
        // onto several lines.
        Text(
            text = "We’re still perfecting voice mode to make sure it works. For now, please type your question.",
            style = TextStyle(
                color = colorResource(R.color.gray90_color),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            )
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The click is forwarded by wrapping onContinue in a new lambda, which behaves the same as
        // passing the reference directly.
        ButtonRed(
            textRes = R.string.continue_with_chat, onClick = { onContinue() }
        )
    }
}
