/*
 * Two looping loading effects built on Compose infinite transitions: a composable that draws a
 * gray circular ring which grows from nothing while fading out, and a Modifier extension that
 * clips content to a shape and fills it with a light-gray gradient whose end point sweeps
 * diagonally. Each one owns its own transition, so they share no state and can be used separately.
 */
package com.zaldator.google.fragment.favoriteExpert.composeComponents

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zaldator.google.R

@Composable
fun PulseAnimation(modifier: Modifier = Modifier) {
    // The transition is remembered across recompositions, so the pulse keeps its phase when the
    // caller recomposes.
    val infiniteTransition = rememberInfiniteTransition()
    // Restart makes scale jump from 1 back to 0 after each 1000 ms cycle, so the ring reappears at
    // zero size instead of shrinking back.
    val scale by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000),
            repeatMode = RepeatMode.Restart
        )
    )

    Box(
        modifier = modifier
            .graphicsLayer {
                // Reading scale inside the graphicsLayer block updates only the layer each frame;
                // for example, scale 0.25 gives a quarter-size ring at alpha 0.75.
                scaleX = scale
                scaleY = scale
                // fades out while the ring grows
                alpha = 1f - scale
            }
            .border(5.dp, colorResource(R.color.gray20_color), CircleShape)
    )
}

/**
 * composed lets this extension call remembered animation APIs, so each element that uses the
 * modifier gets its own transition.
 */
fun Modifier.shimmerEffect(shape: Shape): Modifier = composed {
    // The first and last colors match, so both ends of the gradient have the same brightness.
    val shimmerColors = listOf(
        Color.LightGray.copy(alpha = 0.6f),
        Color.LightGray.copy(alpha = 0.2f),
        Color.LightGray.copy(alpha = 0.6f),
    )

    val transition = rememberInfiniteTransition(label = "shimmer")
    // With LinearEasing the value moves at a steady rate; at 600 ms of a 1200 ms cycle it is 500.
    val translateAnimation = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1_000f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1200,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmer animation"
    )

    // The start stays at the origin and the end moves from (0,0) to (1000,1000) pixels, so the
    // gradient band stretches diagonally from the top-left corner.
    val brush = Brush.linearGradient(
        colors = shimmerColors,
        start = Offset.Zero,
        end = Offset(x = translateAnimation.value, y = translateAnimation.value)
    )

    // Clipping comes before the background, so the gradient is painted only inside the shape.
    this
        .clip(shape)
        .background(brush = brush)
}
