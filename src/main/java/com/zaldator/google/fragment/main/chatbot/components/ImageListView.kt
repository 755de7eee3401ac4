/*
 * Shows a bitmap as a 60 dp cropped thumbnail in a card, with a round gray close button pinned
 * over its top-right corner that calls a caller-supplied callback. The close button's offset is
 * converted from dp to pixels using the screen density, because the lambda form of offset takes an
 * IntOffset in pixels.
 */
package com.zaldator.google.fragment.main.chatbot.components

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.zaldator.google.R

@Composable
fun ImageViewWithCloseButton(bitmap: Bitmap, handleImage: () -> Unit = {}) {
    // At density 2.0, for example, 12.dp rounds to 24 px.
    val density = LocalDensity.current
    // Half of the close button size, used to shift the button over the card's top-right corner
    val closeButtonOffset = with(density) { 12.dp.roundToPx() }
    // The 12 dp padding reserves room for the button, which sticks out 12 dp past the card's top
    // and right edges.
    Box(
        modifier = Modifier.padding(12.dp)
    ) {
        Card {
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .size(60.dp)
                    .clip(RoundedCornerShape(1.dp)),
                contentScale = ContentScale.Crop
            )
        }

        IconButton(
            onClick = handleImage,
            modifier = Modifier
                .offset { IntOffset(closeButtonOffset, -closeButtonOffset) }
                .clip(CircleShape)
                .background(Color.Gray)
                .size(24.dp)
                .align(Alignment.TopEnd)
        ) {
            // The 14 dp icon plus 4 dp padding on each side comes to 22 dp, centered inside the 24
            // dp button.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.padding(4.dp).size(14.dp)
            )
        }
    }
}
