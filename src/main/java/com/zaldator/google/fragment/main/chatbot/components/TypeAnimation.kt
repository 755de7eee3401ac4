/*
 * Shows a three-dot typing indicator. One infinite transition moves a float from 0 to 5 over 1200
 * ms and then jumps back to 0. TypingAnimation turns that value into a color for each dot, and Dot
 * only paints the circle it is given.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

@Composable
fun TypingAnimation() {
    val infiniteTransition = rememberInfiniteTransition()
    // The linear 0 to 5 sweep over 1200 ms gives 240 ms per unit, so the three dots take 720 ms in
    // turn and the remaining 480 ms is the pause; reading state.value during composition
    // recomposes on every frame.
    val state = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 5f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    // Padding comes before background, so the 60 by 40 dp box leaves a 44 by 24 dp inner area for
    // the row; the test tag lets UI tests find this container.
    Box(
        modifier = Modifier
            .height(40.dp)
            .width(60.dp)
            .padding(8.dp)
            .testTag("typingContainer")
            .background(Color.Transparent, RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top

        ) {
            // Each dot is highlighted while the animated value is in its own unit range;
            // values above 3 leave all dots dimmed as a short pause.
            Dot(
                color = if (state.value in 0f..1f) Color.Gray.copy(alpha = 0.5f) else Color.Gray.copy(
                    alpha = 0.1f
                )
            )
            // The ranges are closed, so at exactly 1f both the first and second dots are
            // highlighted for that frame, and likewise at 2f.
            Dot(
                color = if (state.value in 1f..2f) Color.Gray.copy(alpha = 0.5f) else Color.Gray.copy(
                    alpha = 0.1f
                )
            )
            Dot(
                color = if (state.value in 2f..3f) Color.Gray.copy(alpha = 0.5f) else Color.Gray.copy(
                    alpha = 0.1f
                )
            )
        }
    }
}

@Composable
fun Dot(color: Color) {
    Canvas(
        modifier = Modifier.size(8.dp)
    ) {
        // A 5 dp radius draws a 10 dp circle, centered on the 8 dp canvas by default.
        drawCircle(
            color = color,
            radius = 5.dp.toPx()
        )
    }
}
