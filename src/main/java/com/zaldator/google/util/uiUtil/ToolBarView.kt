/*
 * Draws a 50dp-high white toolbar with a bold title centered across its full width and a back
 * arrow at the start edge. Tapping the arrow calls the given callback.
 */
package com.zaldator.google.util.uiUtil

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

/**
 * The title id goes to stringResource, so it must be a string resource id. With no arguments, the
 * bar shows the send-feedback title and tapping back does nothing.
 */
@Composable
fun ToolBarView(
    title: Int = com.zaldator.google.R.string.settings_send_feedback_title,
    onBack: () -> Unit = { }
) {
    // Box stacks its children, so the title stays centered on the whole bar whatever the back
    // button's size.
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(50.dp)
        .background(colorResource(id = R.color.white))) {
        Text(
            text = stringResource(id = title),
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle(
                fontSize = 17.sp,
                lineHeight = 24.sp,
                fontWeight = FontWeight(700),
                textAlign = TextAlign.Center,

                color = colorResource(id = R.color.gray90_color),
            )
        )

        // Remembering the source keeps one instance across recompositions; with indication null,
        // taps show no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // Clickable comes after the 16dp start padding, so the tap area is 40 − 16 = 24dp wide by
        // 50dp high.
        Box(
            modifier = Modifier
                .size(40.dp, 50.dp)
                .padding(start = 16.dp)
                .align(Alignment.CenterStart)
                .clickable(indication = null, interactionSource = interactionSource) { onBack() }
        ) {
            // The 18×24dp icon sits at the start of that 24dp-wide area.
            Image(
                painter = painterResource(id = R.drawable.ic_back_gray),
                contentDescription = "Back",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(18.dp, 24.dp)
            )
        }
    }
}
