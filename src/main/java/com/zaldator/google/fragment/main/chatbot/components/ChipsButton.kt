/*
 * Renders a right-aligned vertical stack of chatbot chip buttons from ChipsButtons data and
 * reports the tapped chip's tag to the caller. ChipsButtonsView filters the items and hands each
 * one to ChipsButton. ChipsButton draws one of two styles: an active chip, which stops taking
 * clicks once it is selected, or a disabled chip drawn in gray with a lock icon that never takes
 * clicks. If an icon fails to load, the failure is logged through CrashHandler and the chip shows
 * only its text.
 */
package com.zaldator.google.fragment.main.chatbot.components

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R
import com.zaldator.google.fragment.main.chatbot.data.ChatBotTags
import com.zaldator.google.network.chatbot.data.ChipsButtons
import com.zaldator.google.service.CrashHandler

@Composable
fun ChipsButtonsView(
    list: List<ChipsButtons> = listOf(),
    onClick: (ChatBotTags) -> Unit = {},
) {
    Column {
        // An item is drawn only if isEnabled or showDisabled is true. An item with both false is
        // dropped along with its spacer. An item with isEnabled=true and showDisabled=true still
        // takes the disabled style, because showDisabled is what ChipsButton branches on.
        list.forEach { chipsButton ->
            if (chipsButton.isEnabled || chipsButton.showDisabled) {
                ChipsButton(
                    text = chipsButton.text,
                    iconRes = chipsButton.icon,
                    selected = chipsButton.isSelected,
                    showDisabled = chipsButton.showDisabled,
                    onClick = {
                        onClick.invoke(chipsButton.tag)
                    }
                )
                // Each drawn chip is followed by an 8dp gap, including the last one, so the column
                // ends with trailing space.
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

/**
 * The defaults let the chip be called with no arguments. It then shows the get_answer_from_pearl
 * text and the pearl_ai_like_white icon as an active, unselected chip.
 */
@Composable
fun ChipsButton(
    text: String = stringResource(R.string.get_answer_from_pearl),
    iconRes: Int? = R.drawable.pearl_ai_like_white,
    selected: Boolean = false,
    showDisabled: Boolean = false,
    onClick: () -> Unit = {}
) {
    // A selected chip uses sky_blue_10 for both fill and border, so the border blends into the
    // fill. An unselected chip has a white fill with a sky_blue_50 outline. These colors apply
    // only to the active style.
    val backgroundColor = colorResource(if(selected) R.color.sky_blue_10 else R.color.white)
    val borderColor = colorResource(if(selected)R.color.sky_blue_10 else R.color.sky_blue_50)

    // The outer box fills the width and aligns its content to CenterEnd. The inner chip wraps its
    // content, so chips sit against the right edge.
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.CenterEnd
    ) {
        // showDisabled alone picks the style. The selected flag has no effect on the disabled
        // style.
        if (!showDisabled) {
            // Clicks are enabled only while the chip is not selected, so tapping a selected chip
            // does not call onClick again.
            Box(
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = borderColor,
                        shape = RoundedCornerShape(20.dp)
                    )
                    .background(
                        color = backgroundColor,
                        shape = RoundedCornerShape(20.dp)
                    )
                    .clickable(enabled = !selected, onClick = onClick),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.padding(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 10.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null iconRes skips both the image and its 6dp spacer, so the text starts
                    // right at the 12dp start padding.
                    iconRes?.let {
                        // If painterResource throws for this id, the image and spacer are skipped
                        // and the id and error message are logged. The text is still drawn.
                        runCatching {
                            painterResource(it)
                        }.onSuccess { painter ->
                            Image(
                                painter = painter,
                                contentDescription = "Like Icon",
                                modifier = Modifier.size(16.dp)
                            )
                            Spacer(modifier = Modifier.width(6.dp))
                        }.onFailure { e ->
                            CrashHandler.log("ChipsButton icon load failed - iconRes: $it, error: ${e.message}")
                        }
                    }
                    Text(
                        text = text,
                        style = TextStyle(
                            color = colorResource(id = R.color.gray90_color),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.07.sp,
                            lineHeight = 20.sp,
                        )
                    )
                }
            }
        } else {
            // The disabled style uses a gray40 border and a sky_blue_5 fill. Its clickable has
            // enabled=false, so the onClick passed in is never called from this style.
            Box(
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.gray40_color),
                        shape = RoundedCornerShape(20.dp)
                    )
                    .background(
                        color = colorResource(id = R.color.sky_blue_5),
                        shape = RoundedCornerShape(20.dp)
                    )
                    .clickable(enabled = false, onClick = onClick),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.padding(
                        start = 12.dp,
                        top = 10.dp,
                        end = 12.dp,
                        bottom = 10.dp
                    ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Disabled chips show the gray lock icon instead of the given icon
                    iconRes?.let {
                        // The value of iconRes is never read here, only whether it is null. A null
                        // iconRes means the disabled chip shows no lock at all.
                        runCatching {
                            painterResource(R.drawable.secured_gray)
                        }.onSuccess { painter ->
                            Image(
                                painter = painter,
                                contentDescription = "Like Icon",
                                modifier = Modifier.size(16.dp)
                            )
                            Spacer(modifier = Modifier.width(6.dp))
                        }.onFailure { e ->
                            CrashHandler.log("ChipsButton secured_gray icon load failed - error: ${e.message}")
                        }
                    }
                    // Disabled text uses gray60 instead of the active style's gray90. Size,
                    // weight, spacing and line height are the same in both styles.
                    Text(
                        text = text,
                        style = TextStyle(
                            color = colorResource(id = R.color.gray60_color),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.07.sp,
                            lineHeight = 20.sp,
                        )
                    )
                }
            }
        }
    }
}
