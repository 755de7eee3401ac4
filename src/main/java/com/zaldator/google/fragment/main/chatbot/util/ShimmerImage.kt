/*
 * Renders a rounded, bordered box that loads a picture from the URL held in an ImageModel and
 * shows an animated gray gradient in its area until that load succeeds. ShimmerEffectImage keeps a
 * remembered flag that AsyncImage's onState callback sets on success, and the flag decides whether
 * ShimmerPlaceholder is composed. ShimmerPlaceholder moves a linear gradient's start and end
 * points with an infinite transition, so the light band sweeps across and restarts each cycle. A
 * preview composes the box at a fixed size.
 */
package com.zaldator.google.fragment.main.chatbot.util

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color.Companion.Gray
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import com.zaldator.google.R
import com.zaldator.google.db.cbImages.ImageModel

@Composable
fun ShimmerEffectImage(
    modifier: Modifier = Modifier,
    imageUrl: ImageModel
) {
    // Remembered across recompositions and only ever set to true; loading or error states leave it
    // false, so the placeholder stays visible.
    val imageLoaded = remember { mutableStateOf(false) }

    Box(
        modifier = modifier
            .border(BorderStroke(2.dp, colorResource(id = R.color.sky_blue_10)), RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        // Placeholder stays visible until the image has loaded successfully
        if (!imageLoaded.value) {
            ShimmerPlaceholder(
                modifier = Modifier.fillMaxSize().border(BorderStroke(2.dp, colorResource(id = R.color.sky_blue_10)), RoundedCornerShape(16.dp)),
            )
        }

        // Composed after the placeholder, so it draws above it inside the Box, and Crop fills the
        // area clipped to 16dp corners.
        AsyncImage(
            model = imageUrl.imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            onState = { state ->
                if (state is AsyncImagePainter.State.Success) {
                    imageLoaded.value = true
                }
            }
        )
    }
}

@Composable
fun ShimmerPlaceholder(modifier: Modifier) {
    val transition = rememberInfiniteTransition()
    // Linear easing over 1500 ms means shimmerX is 0 at 750 ms, and Restart jumps it from 1000
    // back to -1000 at each cycle end.
    val shimmerX = transition.animateFloat(
        initialValue = -1000f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    val shimmerColors = listOf(
        Gray.copy(alpha = 0.1f), // Lightest at the start
        Gray.copy(alpha = 0.3f), // Midpoint
        Gray.copy(alpha = 0.1f)
    )

    val offset1 = Offset(shimmerX.value, 0f)
    // The end point sits 1000 px right and 1000 px down from the start, so the band runs
    // diagonally; shimmerX = 0 gives (0,0) to (1000,1000).
    val offset2 = Offset(shimmerX.value + 1000f, 1000f)

    Box(
        modifier = modifier
            .background(
                brush = Brush.linearGradient(
                    colors = shimmerColors,
                    start = offset1,
                    end = offset2
                )
            )
    )
}

@Composable
@Preview
fun ShimmerPreView(){
    ShimmerEffectImage(
        Modifier.width(162.dp).height(96.dp),
        imageUrl = ImageModel(null, null)
    )
}
