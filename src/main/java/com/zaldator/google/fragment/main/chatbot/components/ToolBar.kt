/*
 * Draws a top bar with a close icon at the left, a centered "Ask a question" title and an info
 * icon at the right, then a thin divider underneath. The three pieces share one Box and are placed
 * by alignment rather than laid out in a row, so the title is centered on the full padded width
 * whatever the icons' sizes. Taps on the icons go to the caller through onBackClick and
 * onInfoClick, and the bar holds no state beyond the remembered interaction sources.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R

/**
 * Both callbacks default to doing nothing, so a caller can leave out either one and its icon then
 * ignores taps.
 */
@Composable
fun ToolBar(
    onBackClick: () -> Unit = {},
    onInfoClick: () -> Unit = {}
) {
    Column {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 9.dp, end = 16.dp, bottom = 9.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The source is remembered so it survives recomposition, and with indication set to
            // null a tap shows no ripple.
            val backInteractionSource = remember { MutableInteractionSource() }
            // This box has no align modifier, so it sits at the parent's TopStart, and its 40 by
            // 32 dp tap area is larger than the 24 dp icon.
            Box(
                modifier = Modifier
                    .size(40.dp, 32.dp)
                    .clickable(
                        interactionSource = backInteractionSource,
                        indication = null,
                        onClick = { onBackClick() }
                    ),
                contentAlignment = Alignment.CenterStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_close_screen),
                    contentDescription = "Back",
                    modifier = Modifier.size(24.dp, 24.dp)
                )
            }

            // Centering this text on the whole Box keeps it independent of both icon boxes.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = "Ask a question",
                style = TextStyle(
                    fontSize = 17.sp,
                    lineHeight = 24.sp,
                    fontWeight = FontWeight(700),
                    color = colorResource(id = R.color.gray90_color),
                    textAlign = TextAlign.Center
                )
            )

            val interactionSource = remember { MutableInteractionSource() }
            // CenterEnd puts this box at the right edge, giving the 16 dp icon a 40 by 32 dp tap
            // area.
            Box(
                modifier = Modifier
                    .size(40.dp, 32.dp)
                    .align(Alignment.CenterEnd)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onInfoClick() }
                    ),
                contentAlignment = Alignment.CenterEnd
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_info_button),
                    contentDescription = "Right Button",
                    modifier = Modifier.size(16.dp, 16.dp)
                )
            }
        }
        // The divider is in the Column, below the padded Box, so the padding does not inset it.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colorResource(id = R.color.gray40_color)
        )
    }
}
