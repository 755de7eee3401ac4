/*
 * Draws a single onboarding slide: a Lottie animation loaded from a raw resource, with a bold,
 * centered caption below it. Both the caption and the animation have resource defaults, so a
 * caller can use the slide with no arguments or swap in its own text and animation.
 */
package com.zaldator.google.fragment.login.signup.experts.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zaldator.google.R

@Composable
fun ExpertsSlide(
    text: String = stringResource(R.string.new_funnel_first_experts_slide),
    animationRes: Int = R.raw.connect_experts,
    extra: Int = 0,
) {
    // The composition is null until the raw resource has been parsed, so LottieAnimation draws
    // nothing on the first frames.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(animationRes)
    )
    // Progress starts animating from 0 toward 1 only once the composition is available; before
    // that it has nothing to play.
    val progress by animateLottieCompositionAsState(
        composition
    )

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Progress is passed as a lambda so the state is read while drawing rather than in this
        // composable. weight(1f) gives the animation all the vertical space the text leaves,
        // within the fixed 336×316 dp size.
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterHorizontally)
                .width(336.dp)
                .height(316.dp)
        )

        // The caption keeps its natural height under the weighted animation, so it stays at the
        // bottom of the column.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = TextStyle(
                color = colorResource(R.color.sky_blue_90),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.07.sp,
                textAlign = TextAlign.Center,
                lineHeight = 28.sp
            )
        )
    }
}
