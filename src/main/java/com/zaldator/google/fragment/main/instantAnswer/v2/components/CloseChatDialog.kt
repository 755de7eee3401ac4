/*
 * Shows a modal confirmation before a chat is closed, with a title, a warning line and two stacked
 * buttons. Back press, outside tap and the Stay button all call onDismiss, while only the Close
 * chat button calls onCloseChat. The dialog holds no state, so the caller must stop composing it
 * to hide it.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.zaldator.google.R
import com.zaldator.google.util.uiUtil.ButtonTransparent

/**
 * Both callbacks default to empty lambdas, so a call with no arguments shows a dialog whose
 * buttons and dismiss gestures do nothing.
 */
@Composable
fun CloseChatDialogView(
    onDismiss: () -> Unit = {},
    onCloseChat: () -> Unit = {},
    ) {
    Dialog(
        onDismissRequest = onDismiss
    ) {
        // The rounded white background comes before the padding, so the 24 dp top and sides and
        // the 8 dp bottom lie inside the card.
        Column(
            modifier = Modifier
                .background(colorResource(R.color.white), shape = RoundedCornerShape(16.dp))
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.are_you_sure),
                style = TextStyle(
                    fontSize = 24.sp,
                    lineHeight = 32.sp,
                    fontWeight = FontWeight(400),
                    color = colorResource(R.color.gray90_color))
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.closing_the_chat_will_clear_all_chat_data),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight(400),
                    color = colorResource(R.color.gray90_color))
            )
            // The 24 dp gap below the message is larger than the 16 dp gap below the title.
            Spacer(Modifier.height(24.dp))
            // The inner column centres the buttons while the text above stays start-aligned.
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // Stay reuses onDismiss, so choosing it acts like tapping outside.
                ButtonRedMaxWidth(
                    {onDismiss()},
                    R.string.stay
                )
                // The close-chat string is both the label and the accessibility description.
                ButtonTransparent(
                    R.string.close_chat,
                    onClick = { onCloseChat() },
                    contentDescription = stringResource(R.string.close_chat)
                )
            }
        }
    }
}
