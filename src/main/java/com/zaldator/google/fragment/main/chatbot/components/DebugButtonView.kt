/*
 * Draws a fixed 40 by 32 dp debug button in one of two styles chosen by the highlighted flag, and
 * both styles send taps to the same onDebugPressed callback. When not highlighted it shows a bare
 * bug emoji with no press ripple. When highlighted it shows a bordered box with a small icon and a
 * wrench emoji tinted sky blue. Two previews render each state inside 16 dp padding.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R

@Composable
fun DebugButtonView(
    highlighted: Boolean,
    onDebugPressed: () -> Unit
) {
    if (!highlighted) {
        // The interaction source is remembered so it survives recomposition, and with indication
        // set to null the box stays clickable but shows no visual press feedback.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .size(width = 40.dp, height = 32.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onDebugPressed
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "🐞",
                style = TextStyle(fontSize = 16.sp)
            )
        }
    } else {
        // Modifier order matters here: clickable comes before border and padding, so the whole 40
        // by 32 area takes taps with the default ripple. The border is drawn around that full
        // area, and the 4 dp padding shrinks only the content area, to 32 by 24 dp.
        Row(
            modifier = Modifier
                .size(width = 40.dp, height = 32.dp)
                .clickable(onClick = onDebugPressed)
                .border(1.dp, colorResource(R.color.sky_blue_50), RoundedCornerShape(8.dp))
                .padding(4.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Row centres the 10 dp icon, the 2 dp spacer and the 12 sp text as one group
            // inside the padded area.
            Image(
                painter = painterResource(id = R.drawable.attach_without_padding),
                contentDescription = "Debug images",
                modifier = Modifier.size(10.dp)
            )
            Spacer(modifier = Modifier.width(2.dp))
            Text(
                text = "🔧",
                style = TextStyle(
                    color = colorResource(R.color.sky_blue_50),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(500)
                )
            )
        }
    }
}

/**
 * Shows the highlighted, bordered variant.
 */
@Preview
@Composable
private fun DebugButtonViewInitialScreenPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        DebugButtonView(
            highlighted = true,
            onDebugPressed = {}
        )
    }
}

/**
 * Shows the plain variant with no ripple.
 */
@Preview
@Composable
private fun DebugButtonViewChatScreenPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        DebugButtonView(
            highlighted = false,
            onDebugPressed = {}
        )
    }
}
