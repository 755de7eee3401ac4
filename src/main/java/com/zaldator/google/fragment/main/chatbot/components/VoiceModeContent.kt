/*
 * Renders a centered prompt that invites the user into voice mode: a heading, two explanatory
 * lines and a tip, then a round microphone button and a decline button. The composable holds no
 * state. It only reports taps, calling onClick for the microphone and onNoThanks for the decline
 * button, so the caller decides what each one does.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R
import com.zaldator.google.util.uiUtil.BlueButtonWithOutPadding

/**
 * Both callbacks default to empty lambdas, so a caller that omits one still gets a tappable
 * control that does nothing.
 */
@Composable
fun VoiceModeContent(
    onClick: () -> Unit = {},
    onNoThanks: () -> Unit = {}
) {

    // The column's horizontal alignment centers every child, including the two texts below that do
    // not fill the width; for those, textAlign only centers lines inside their own wrapped width.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = stringResource(R.string.speak_up),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                fontSize = 24.sp,
                fontWeight = FontWeight(400),
                color = colorResource(R.color.gray90_color),
                textAlign = TextAlign.Center,
            )
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.try_out_voice_mode_tap_here_and_start_talking),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 16.sp,
                fontWeight = FontWeight(400),
                color = colorResource(R.color.black),
                textAlign = TextAlign.Center,
            )
        )

        Text(
            text = stringResource(R.string.pearl_will_respond_out_loud_too),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 16.sp,
                fontWeight = FontWeight(400),
                color = colorResource(R.color.black),
                textAlign = TextAlign.Center,
            )
        )

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = stringResource(R.string.tip_speak_your_question),
            softWrap = true,
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 16.sp,
                fontWeight = FontWeight(400),
                color = colorResource(R.color.gray70_color),
                textAlign = TextAlign.Center,
            )
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Modifier order matters here. The background is drawn over the full 120×120 dp. The
        // padding then shrinks the area, and clickable comes after it, so only the inner 88×88 dp
        // (120 − 2×16) responds to taps. The 80 dp corner radius is more than half of 120, so the
        // shape is clamped and draws as a circle.
        Box(
            modifier = Modifier
                .width(120.dp)
                .height(120.dp)
                .background(colorResource(R.color.orange_50), shape = RoundedCornerShape(80.dp))
                .padding(16.dp)
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            // Accessibility services announce this fixed contentDescription, which is not taken
            // from string resources.
            Image(
                painter = painterResource(R.drawable.microphone_alternate),
                contentDescription = "microphone"
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Each tap calls onNoThanks inside a new lambda, so the button reads the onNoThanks passed
        // in on the current composition.
        BlueButtonWithOutPadding(
            modifier = Modifier.fillMaxWidth(),
            textId = R.string.no_thanks,
            onClick = {
                onNoThanks()
            }
        )
    }
}
