/*
 * Draws a chat screen's top bar in Compose, placed below the status bar, with a leading
 * back-or-close icon. Without a switcher the first row also holds a centered title, an optional
 * debug button and an info button. With showSwitcher set, the first row keeps only the leading
 * icon, and a second row holds SwitcherUI and the debug button. The boolean flags pick the layout,
 * and the callbacks run only on taps; nothing is stored beyond remembered interaction sources. A
 * divider always ends the bar, and the caller's content follows it only in the non-switcher
 * layout.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R
import com.zaldator.google.fragment.main.chatbot.components.pasv3.ChatMode
import com.zaldator.google.fragment.main.chatbot.components.pasv3.SwitcherUI

/**
 * With every default taken, the bar shows the close icon, the title and the info button, and no
 * debug button or switcher.
 */
@Composable
fun CbTopBarUi(
    showSwitcher: Boolean = false,
    showBack: Boolean = false,
    isEnabled: Boolean = false,
    showDebug: Boolean = false,
    onBackClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
    onDebugClick: () -> Unit = {},
    onSwitcherClick: () -> Unit = {},
    mode: ChatMode = ChatMode.INSTANT_ANSWER,
    content: @Composable () -> Unit = {}
) {

    // The status bar inset is read so the bar's first row starts below the system status bar.
    val paddings = WindowInsets.statusBars.asPaddingValues()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 9.dp + paddings.calculateTopPadding(),
                    end = 16.dp,
                    bottom = 9.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {


            // Filling the width lets the title's Center alignment and the button row's CenterEnd
            // alignment span the whole bar; in switcher mode this Box wraps just the leading icon.
            Box(
                modifier = if (!showSwitcher) {
                    Modifier.fillMaxWidth()
                } else {
                    Modifier
                },
                contentAlignment = Alignment.TopStart
            ) {
                // The 40x32 touch area is larger than the 24dp icon, and indication = null removes
                // the ripple; either icon calls onBackClick.
                Box(
                    modifier = Modifier
                        .size(width = 40.dp, height = 32.dp)
                        .clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() },
                            onClick = { onBackClick() }
                        ),
                    contentAlignment = Alignment.CenterStart
                ) {

                    // showBack picks the back arrow, otherwise the close icon is drawn.
                    val res = if (showBack) R.drawable.ic_back_gray else R.drawable.ic_close_screen

                    Image(
                        painter = painterResource(res),
                        contentDescription = "Back",
                        modifier = Modifier
                            .size(24.dp)
                    )


                }

                // The button row and the title are stacked in the same Box, so the centered title
                // sits under the right-aligned buttons as a separate layer.
                if (!showSwitcher) {

                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {


                            // The debug button's highlight follows isEnabled, the same flag passed
                            // to SwitcherUI.
                            if (showDebug) {
                                DebugButtonView(
                                    highlighted = isEnabled,
                                    onDebugPressed = onDebugClick
                                )
                            }

                        // This info icon's tap calls onCloseClick, not a separate info callback.
                        Box(
                            modifier = Modifier
                                .size(width = 40.dp, height = 32.dp)
                                .clickable(
                                    interactionSource = remember {
                                        MutableInteractionSource()
                                    },
                                    indication = null,
                                    onClick = { onCloseClick() }
                                ),
                            contentAlignment = Alignment.Center
                        ) {

                            Image(
                                painter = painterResource(R.drawable.ic_info_button),
                                contentDescription = "Info Button",
                                modifier = Modifier
                                    .size(size = 16.dp)
                            )
                        }


                    }

                    Text(
                        text = "Ask a question",
                        modifier = Modifier
                            .align(Alignment.Center),
                        style = TextStyle(
                            color = colorResource(R.color.gray90_color),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 24.sp
                        ),
                    )
                }
            }
        }


        // This condition is the opposite of the one above, so the debug button appears in exactly
        // one row when showDebug is true.
        if (showSwitcher) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Mode, enabled state and click callback are passed by position, so their order
                // must match SwitcherUI's parameter list.
                SwitcherUI(
                    mode,
                    isEnabled,
                    onSwitcherClick
                )


                // The weighted spacer takes the leftover width, pushing the debug button to the
                // row's right end.
                Spacer(modifier = Modifier.weight(1f))

                if (showDebug) {
                    DebugButtonView(
                        highlighted = isEnabled,
                        onDebugPressed = onDebugClick
                    )
                }
            }
        }


        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colorResource(R.color.gray40_color)
        )
        // In switcher mode the content lambda is never invoked, so anything passed there is not
        // shown.
        if (!showSwitcher) {
            content()
        }
    }
}


@Preview
@Composable
fun SeePreView() {

    // The preview shows the switcher layout with the back arrow, and all callbacks left empty.
    CbTopBarUi(showSwitcher = true, showBack = true)
}
