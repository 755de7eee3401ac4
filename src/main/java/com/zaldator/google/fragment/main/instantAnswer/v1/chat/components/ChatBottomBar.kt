/*
 * Renders the closing choice of an instant-answer chat: a bold, centred question above two stacked
 * buttons, one red and one transparent. Both click handlers come from the caller and default to
 * empty lambdas, so the bar can be composed without wiring any action. Fixed spacers of 16, 8 and
 * 24 dp separate the parts from top to bottom.
 */
package com.zaldator.google.fragment.main.instantAnswer.v1.chat.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R
import com.zaldator.google.util.uiUtil.ButtonRed
import com.zaldator.google.util.uiUtil.ButtonTransparent

@Composable
fun InstantAnswerChatBottomBar(
    onYesClick: () -> Unit = {},
    onExpertClick: () -> Unit = {}
) {
    // The Column fills the width but takes only the height its children need. If it is given more
    // height, it aligns its content to the bottom of that space.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Bottom),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(R.string.instant_answer_chat_screen_decision),
            modifier = Modifier.padding(top = 20.dp),
            style = TextStyle(
                fontSize = 20.sp,
                lineHeight = 24.sp,
                fontWeight = FontWeight(700),
                color = colorResource(id = R.color.gray90_color),
                textAlign = TextAlign.Center,
            )
        )

        Spacer(Modifier.height(16.dp))

        // Each button gets its label as a resource id. It also gets the resolved string of that
        // same id as its content description, so the description always matches the label.
        ButtonRed(
            R.string.yes_i_got_my_answer,
            onClick = onYesClick,
            contentDescription = stringResource(R.string.yes_i_got_my_answer)
        )
        Spacer(Modifier.height(8.dp))
        ButtonTransparent(
            R.string.i_still_want_an_expert,
            onClick = onExpertClick,
            contentDescription = stringResource(R.string.i_still_want_an_expert)
        )

        Spacer(Modifier.height(24.dp))
    }
}
