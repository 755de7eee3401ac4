/*
 * Renders two pill-shaped blue action buttons stacked under an AI answer: one asks for expert
 * verification, the other confirms the user is satisfied. Each button forwards its tap to a
 * caller-supplied callback. PearlAiAnswerButtonView lays out the pair and passes a label and icon
 * to BlueRoundedButtonWithIcon, which draws the pill, the icon and a bold white label. Setting
 * hideActions makes the view emit nothing.
 */
package com.zaldator.google.fragment.main.chatbot.components.pearlAiComponents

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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R

@Composable
fun PearlAiAnswerButtonView(
    modifier: Modifier = Modifier,
    onVerifyClick: () -> Unit = {},
    onSatisfiedClick: () -> Unit = {},
    hideActions: Boolean = false
) {
    // Returning early emits no composable at all, so no space is reserved while the actions are
    // hidden.
    if (hideActions) return

    // The 56dp side padding narrows the area around the fixed-width buttons, and centering keeps
    // both buttons aligned with each other.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 56.dp, vertical = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BlueRoundedButtonWithIcon(
            text = "Verify with an Expert",
            onClick = onVerifyClick,
            iconRes = R.drawable.secured
        )
        Spacer(modifier = Modifier.height(8.dp))

        // Only the callback is passed, so this button takes its label and white like icon from
        // BlueRoundedButtonWithIcon's defaults.
        BlueRoundedButtonWithIcon(
            onClick = onSatisfiedClick,
        )
    }
}


/**
 * Fixed-size pill button whose label, icon and click action are the only parts a caller can
 * change.
 */
@Composable
fun BlueRoundedButtonWithIcon(
    onClick: () -> Unit = {},
    text: String = "I’m satisfied with AI answer",
    iconRes: Int = R.drawable.pearl_ai_like_white
) {
    // The 64dp corner radius is more than half the 40dp height, so both ends are fully round. The
    // 10dp top and bottom padding leaves 20dp of content height, which matches the 20sp line
    // height at the default font scale.
    Box(
        modifier = Modifier
            .border(1.dp, colorResource(R.color.sky_blue_50), shape = RoundedCornerShape(64.dp))
            .width(278.dp)
            .height(40.dp)
            .background(
                color = colorResource(R.color.sky_blue_50),
                shape = RoundedCornerShape(64.dp)
            )
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The icon is always drawn at 16dp, whatever the intrinsic size of the drawable.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = "Like Icon",
                modifier = Modifier.size(16.dp)
            )

            Spacer(modifier = Modifier.width(6.dp))

            Text(
                text = text,
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight(700),
                    color = colorResource(R.color.white),
                    letterSpacing = 0.07.sp,
                )
            )
        }
    }
}
