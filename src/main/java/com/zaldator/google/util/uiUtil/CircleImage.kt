/*
 * Draws images clipped to small circles and previews them overlapping inside one Box. CircleImage
 * pads its Box by 5dp, fixes it at 32dp and clips it to a circle. It then fills that circle with
 * the painter unless hideImage is set. Test remembers a list of drawable ids and passes each to
 * CircleImage with a horizontal offset based on its position in the list.
 */
package com.zaldator.google.util.uiUtil

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.zaldator.google.R

@Composable
fun CircleImage(
    modifier: Modifier = Modifier,
    painter: Painter,
    hideImage: Boolean = false,
    label: String? = null,
) {
    // Padding comes before size, so the 5dp sits outside the 32dp circle and the whole item takes
    // 42dp.
    Box(modifier = modifier
        .padding(5.dp)
        .size(32.dp)
        .clip(CircleShape),
        contentAlignment = Alignment.TopStart
    ) {
        // When hidden, only the empty circular frame is drawn
        if (!hideImage) {
            // FillBounds stretches the painter to the 32dp square, so a non-square image is
            // distorted rather than cropped.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().clip(CircleShape),
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}

@Composable
fun Test() {
    // remember keeps the same list across recompositions.
    val photos = remember { listOf(R.drawable.ic_rate_yellow) }
    Column(
        Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.gray100_color)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = Modifier.padding(top = 16.dp), contentAlignment = Alignment.Center) {
            // The offset is (lastIndex - index) * 20dp, so with three ids the first is shifted
            // 40dp, the second 20dp and the last 0. The last is drawn last, so it sits on top at
            // the left edge. With the single id here, the offset is 0.
            photos.forEachIndexed { index, image ->
                // Stack the images horizontally, each shifted 20dp from the next
                CircleImage(
                    modifier = Modifier.offset { IntOffset((photos.lastIndex - index) * 20.dp.roundToPx(), 0) },
                    painter = painterResource(id = image)
                )
            }
        }
    }
}
