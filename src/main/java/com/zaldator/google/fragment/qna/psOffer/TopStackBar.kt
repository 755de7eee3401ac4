/*
 * Shows message as white text in a rounded dark bar that spans the width, holding no state and
 * only forwarding taps.
 */
package com.zaldator.google.fragment.qna.psOffer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R

/**
 * The bar shown at the top of the screen for a new event; a tap on it calls onClick.
 */
@Composable
fun TopStackBar(
    message: String,
    onClick: () -> Unit = {}
) {
    // The first padding comes before background and clickable, so it forms an 8dp/4dp outer margin
    // that is neither painted nor tappable. The last 16dp padding lies inside the tappable box,
    // around the text.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .background(colorResource(R.color.gray90_color), RoundedCornerShape(8.dp))
            .clickable { onClick() }
            .padding(16.dp)
    ) {
        Text(
            text = message,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            lineHeight = 20.sp,
        )
    }
}
