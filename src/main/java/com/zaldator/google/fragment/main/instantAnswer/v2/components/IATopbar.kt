/*
 * Draws the instant answer header as a Compose column: a gray bar with a tappable icon on the
 * left, an optional info icon on the right and a centered bold title, then a 1 dp divider and, if
 * requested, AdditionalIATopBar below it. Callers supply both click callbacks and both visibility
 * flags. The function holds no state of its own beyond the remembered interaction sources, and
 * each tap goes straight to its callback.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
 * Every parameter has a default, so a bare call shows only the left icon, the title and the
 * divider, and both taps do nothing.
 */
@Composable
fun IATopBarUi(
    onBackClick: () -> Unit = {},
    showAdditionalTopBar: Boolean = false,
    onRightClick: () -> Unit = {},
    showRightButton: Boolean = false,
) {

    Column {

        // Children of this Box overlap, and each one places itself: the left box uses the default
        // TopStart, the right box uses CenterEnd, and the title uses Center.
        Box(
            modifier = Modifier
                .background(colorResource(R.color.gray10_color))
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 9.dp, bottom = 9.dp),
            contentAlignment = Alignment.TopStart
        ) {


            // Remembered so the same source survives recomposition; with indication null, taps
            // show no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .size(width = 40.dp, height = 32.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            onBackClick()
                        }
                    ),
                contentAlignment = Alignment.CenterStart
            ) {

                Image(
                    painter = painterResource(R.drawable.ic_close_screen),
                    contentDescription = "Back",
                    modifier = Modifier.size(width = 24.dp, height = 24.dp)
                )
            }
            // This 40x32 box is laid out and takes taps whatever showRightButton is; the flag only
            // decides whether the icon inside is drawn.
            val interactionSourceRight = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .size(width = 40.dp, height = 32.dp)
                    .align(Alignment.CenterEnd)
                    .clickable(
                        interactionSource = interactionSourceRight,
                        indication = null,
                        onClick = {
                            onRightClick()
                        }
                    ),
                contentAlignment = Alignment.CenterEnd
            ) {

                if (showRightButton) {
                    Image(
                        painter = painterResource(R.drawable.ic_info_button),
                        contentDescription = "Right Button",
                        modifier = Modifier.size(width = 16.dp, height = 16.dp)
                    )
                }
            }
            // The title is drawn last, so it sits above both tap boxes, and it stays centered in
            // the bar whichever icons are shown.
            Text(
                text = "Instant answer",
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    color = colorResource(R.color.gray90_color),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp
                )
            )


        }

        HorizontalDivider(
            thickness = 1.dp, color = colorResource(R.color.gray40_color),
            modifier = Modifier.fillMaxWidth()
        )

        // The extra bar is placed under the divider, so the divider always sits directly beneath
        // the gray bar.
        if (showAdditionalTopBar) {
            AdditionalIATopBar()
        }
    }
}
