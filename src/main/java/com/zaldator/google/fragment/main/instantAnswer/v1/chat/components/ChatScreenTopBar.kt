/*
 * Builds the fixed header of the instant answer chat screen as one vertical stack: a title row, an
 * info strip and a thin divider. The title row is a Box, so the optional back button and the
 * centered title are laid on top of each other instead of side by side. A tap on the back button
 * only calls the caller's onBackClick lambda. With hideBack set, the button is left out of the
 * layout entirely.
 */
package com.zaldator.google.fragment.main.instantAnswer.v1.chat.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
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
 * By default the back button is shown and tapping it does nothing, so callers that want navigation
 * must pass onBackClick.
 */
@Composable
fun InstantAnswerChatTopBar(
    onBackClick: () -> Unit = {},
    hideBack: Boolean = false
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 16.dp)
        ) {
            // When hidden, the button is not composed at all, so there is no invisible tap area
            // left behind.
            if (!hideBack) {
                // The interaction source is remembered so it survives recomposition; because it
                // sits inside the if, it is dropped while the button is hidden and recreated when
                // it reappears.
                val interactionSource = remember { MutableInteractionSource() }
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .size(width = 40.dp, height = 32.dp)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            onBackClick()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_back_gray),
                        contentDescription = "Back",
                        modifier = Modifier
                            .size(width = 18.dp, height = 24.dp)
                    )
                }
            }

            // The title is centered in the full-width Box independently of the back button, so it
            // stays in the same place whether or not the button is shown.
            Text(
                text = "Instant Answer",
                modifier = Modifier
                    .align(Alignment.Center),
                style = TextStyle(
                    color = colorResource(id = R.color.gray90_color),
                    fontSize = 17.sp,
                    fontWeight = FontWeight(700),
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                )
            )
        }

        // The 48dp height minus 8dp top and bottom padding leaves 32dp for the text, which is two
        // lines at the 16sp line height.
        Row(modifier = Modifier
            .height(48.dp)
            .background(color = colorResource(id = R.color.gray10_color))
            .padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 8.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.info_text_instant_answer),
                style = TextStyle(
                    color = colorResource(id = R.color.gray70_color),
                    fontSize = 11.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.05.sp,
                    lineHeight = 16.sp,
                )
            )
        }

        // A 1dp gray line closes the header under the info strip.
        Divider(
            thickness = 1.dp,
            color = colorResource(id = R.color.gray40_color)
        )
    }
}
