/*
 * A full-width bar, framed by thin gray dividers, that asks the user to mark the chat finished and
 * calls the supplied callback when its button is tapped.
 */
package com.zaldator.google.fragment.qna.composeComponent.endChat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R

/**
 * The callback defaults to an empty lambda, so the button does nothing unless the caller passes a
 * handler.
 */
@Composable
fun EndChatPopUpView(onEndChatPressed: () -> Unit = {}) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The top divider and the one at the bottom frame the white bar against the surrounding
        // content.
        HorizontalDivider(thickness = 1.dp,
            color = colorResource(id = R.color.gray40_color))
        // RectangleShape removes the card's default rounded corners, so the bar meets both
        // dividers squarely.
        Card(modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White),
            shape = RectangleShape,) {
            // The 8dp top and bottom padding inside the 48dp height leaves 32dp for content, which
            // matches the button's height.
            Row(modifier = Modifier
                .fillMaxWidth().height(48.dp)
                .background(colorResource(id = R.color.white))
                .padding(top = 8.dp, bottom = 8.dp),
                verticalAlignment =  Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)) {

                // weight(1f) gives the text whatever width the button leaves, so the button keeps
                // its natural width. Long text wraps, and at 16sp line height two lines fill the
                // 32dp content area at the default font scale.
                Text(
                    "Mark when you\u2019re finished with this chat",
                    style = TextStyle(
                        color = colorResource(id = R.color.gray90_color),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(700),
                        lineHeight = 16.sp),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, end = 8.dp)
                )

                // Height is applied before padding, so the 10dp end padding sits inside the
                // button's bounds and keeps it off the right edge.
                Button(
                    onClick = { onEndChatPressed() },
                    modifier = Modifier.height(32.dp)
                        .padding(end = 10.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.sky_blue_50)),
                    shape = RoundedCornerShape(4.dp)
                ) {
                    // Bold 14sp label.
                    Text(
                        "End this chat",
                        style = TextStyle(
                            color = colorResource(id = R.color.selector_button_text),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(700),
                            lineHeight = 17.sp),
                    )
                }
            }
        }
        HorizontalDivider(thickness = 1.dp,
            color = colorResource(id = R.color.gray40_color))
    }
}
