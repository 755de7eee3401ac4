/*
 * Draws a status message centred between two thin horizontal rules in one row. The row splits its
 * width by weight 1:3:1 after the two 5dp gaps, so each rule gets one fifth and the text box three
 * fifths. Whitespace in the message is normalised before it is shown, and a null message draws an
 * empty middle with the rules still visible.
 */
package com.zaldator.google.fragment.qna.composeComponent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

@Composable
fun StatusTextView(
    text: String? = "You're now connected with the Ford Mechanic. The Sam (aka - Falcon) will call you shortly"
) {
    // Start padding is 16dp but end padding is 8dp, so the group sits slightly right of the
    // parent's centre.
    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 8.dp, top = 16.dp, bottom = 16.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        // Left Divider
        Divider(
            modifier = Modifier.weight(1f),
            thickness = 1.dp,
            color = colorResource(id = R.color.sky_blue_30)
        )

        // Every run of spaces, tabs or newlines becomes one space and the ends are trimmed, so "
        // a\n\n b " shows as "a b". Null falls back to an empty string.
        val cleanedText =
            text?.replace(Regex("\\s+"), " ")?.trim() ?: ""

        // Its weight of 3 against the rules' weight of 1 is what gives the message most of the
        // row.
        Box(modifier = Modifier.fillMaxWidth().weight(3f), contentAlignment = Alignment.TopStart) {
            // The text is held to three lines, and Visible overflow means no ellipsis is added
            // when it needs more.
            Text(
                text = cleanedText,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth(),
                style = TextStyle(
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    fontWeight = FontWeight(400),
                    color = colorResource(id = R.color.gray90_color),
                    textAlign = TextAlign.Center
                ),
                maxLines = 3,
                overflow = TextOverflow.Visible
            )
        }

        // Right Divider
        Divider(
            modifier = Modifier.weight(1f),
            thickness = 1.dp,
            color = colorResource(id = R.color.sky_blue_30)
        )
    }
}
