/*
 * Draws a mode switcher row: an avatar picked by the ChatMode, a 16dp gap, then the mode's label.
 * With bordered true, the label and a dropdown icon sit in an outlined box, and a tap anywhere in
 * that box calls onClick. With bordered false, the label is plain, slightly larger text, the row
 * takes no taps, and onClick is never used. The function keeps no state, so the caller holds the
 * current mode and must pass a new one to change what is shown.
 */
package com.zaldator.google.fragment.main.chatbot.components.pasv3

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

/**
 * Called with no arguments, it shows the expert mode, unbordered, with a click handler that does
 * nothing.
 */
@Composable
fun SwitcherUI(
    mode: ChatMode = ChatMode.Expert_Answer,
    bordered: Boolean = false,
    onClick: () -> Unit = {}
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Each ChatMode has its own branch here to pick its avatar, so a new mode needs a branch
        // of its own.
        when(mode){
            ChatMode.INSTANT_ANSWER -> {
                Image(
                    painter = painterResource(id = R.drawable.ic_pearl_avatar),
                    contentDescription = "image description",
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier
                        .width(32.dp)
                        .height(32.dp)
                )
            }

            // ContentScale.None draws the group image at its own size, centred and clipped to the
            // 76 by 32dp area rather than stretched to fill it as the square instant avatar is.
            ChatMode.Expert_Answer -> {
                Image(
                    painter = painterResource(id = R.drawable.avatar_groups_pas),
                    contentDescription = "image description",
                    contentScale = ContentScale.None,
                    modifier = Modifier
                        .width(76.dp)
                        .height(32.dp)
                )
            }
        }
        Spacer(modifier = Modifier.width(16.dp))
        if (bordered){
            // Only this branch takes taps; wrapContentWidth keeps the outline tight around the
            // label and icon instead of filling the rest of the row.
            Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .wrapContentWidth()
                        .border(
                            width = 1.dp,
                            color = colorResource(R.color.sky_blue_50),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .clickable(onClick=onClick)

            )
            {
                // The padding sits inside the border, leaving 16dp on each side and 8dp above and
                // below between the outline and its contents.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                ) {
                    Text(
                        mode.displayName,
                        style = TextStyle(
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                            fontWeight = FontWeight(700),
                            color = colorResource(R.color.sky_blue_50)
                        )
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Image(
                        painter = painterResource(id = R.drawable.ic_dropdown),
                        contentDescription = "dropdown icon"
                    )
                }
            }
        }else{

            // Without the box, the label uses 14sp text on a 20sp line instead of 12sp on 16sp.
            Text(
                mode.displayName,
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight(700),
                    color = colorResource(R.color.sky_blue_50)
                )
            )
        }
    }

}
