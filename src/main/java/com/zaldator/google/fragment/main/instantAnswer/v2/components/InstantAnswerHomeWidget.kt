/*
 * Draws a tappable home-screen card: a white, rounded panel with a gradient outline that holds a
 * header row (an icon and a prompt line) and, below it, a box styled like an input field with
 * placeholder text and a send icon. The whole card is one click target that calls the supplied
 * callback, and nothing inside keeps state or reads input.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

@Composable
fun InstantAnswerHomeWidget(onClick: () -> Unit = {}) {
    // Offset.Zero to Offset.Infinite runs the gradient from the top-left corner to the
    // bottom-right of the drawn area, so the outline changes color diagonally.
    val brush =  Brush.linearGradient(
        colors = listOf(GradientStart,GradientEnd),
        start = Offset.Zero,
        end = Offset.Infinite
    )
    // Modifier order matters here. The outer padding sits outside the border, and the border and
    // white fill share the 12.dp corner. The 16.dp inner padding comes next, so the clickable
    // added after it covers only the inset content area, not that 16.dp rim.
    Column(
        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp)
            .then(Modifier.fillMaxWidth())
            .then(
                Modifier.border(
                    1.dp,
                    brush,
                    shape = RoundedCornerShape(
                        12.dp
                    )
                )
            )
            .then(
                Modifier.background(
                    colorResource(id = R.color.white),
                    RoundedCornerShape(
                        12.dp
                    )
                )
            )
            .padding(16.dp)
            .then(Modifier.clickable {  onClick.invoke()})

        ,

        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.padding(top = 8.dp, bottom = 8.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            // With no size modifier, the icon draws at the drawable's intrinsic size.
            Image(
                painter = painterResource(id = R.drawable.instant),
                contentDescription = "Instant Answer Icon")
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = "Instant answers are just a tap away!",
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 24.sp,
                    fontWeight = FontWeight(400),
                    color = colorResource(id = R.color.gray90_color),
                ))
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The border is applied before the inner padding, so the 8.dp-cornered outline spans the
        // full width while the text and icon sit inset inside it.
        Box(modifier = Modifier.padding(bottom = 8.dp)
            .border(
                width = 1.dp, color = colorResource(id = R.color.gray50_color),
                shape = RoundedCornerShape(8.dp)
            ) // Border with color and shape
            .fillMaxWidth()
            .padding(start = 8.dp, top = 10.dp, end = 6.dp, bottom = 10.dp), contentAlignment = Alignment.TopStart)
        {
            // Each child's own align overrides the Box's TopStart default. With 8.dp here plus the
            // Box's 8.dp start padding, the placeholder begins 16.dp from the outline.
            Text(text = "Ask AI now",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .align(Alignment.CenterStart),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight(400),
                    color = colorResource(id = R.color.gray50_color),
                    letterSpacing = 0.07.sp,
                ))
            // The fixed 24.dp square plus 6.dp end padding, inside the Box's 6.dp end padding,
            // puts the icon 12.dp from the right edge.
            Image(
                painter = painterResource(id = R.drawable.qna_send_button_enabled),
                contentDescription = "send_enabled_icon",
                modifier = Modifier
                    .padding(end = 6.dp)
                    .width(24.dp)
                    .height(24.dp)
                    .align(Alignment.CenterEnd)
            )
        }

    }
}
