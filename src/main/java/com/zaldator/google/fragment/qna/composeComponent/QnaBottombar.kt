/*
 * Builds a bottom input bar: a divider, a row with either an attach button or an image preview, a
 * text field and a send button, then a disclaimer line. The typed text and the send flag are
 * remembered state inside the row, so the caller sees the text only through onSendMessage when
 * send is pressed. Attach, remove and disclaimer clicks go straight to their callbacks. The caller
 * controls the preview through bitmap and blocks sending through isMessageSending.
 */
package com.zaldator.google.fragment.qna.composeComponent

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zaldator.google.R
import com.zaldator.google.fragment.main.chatbot.components.CustomTextField

/**
 * Every parameter has a default, so a call with no arguments shows an empty field, the attach icon
 * and a disabled send icon.
 */
@Composable
fun QnaBottomBarUI(
    onAddImageClick: () -> Unit = {},
    onDisclaimerClick: () -> Unit = {},
    onSendMessage: (String) -> Unit = {},
    onRemoveImageClick: () -> Unit = {},
    requester: FocusRequester = FocusRequester(),
    bitmap: Bitmap? = null,
    initialText: String = "",
    isMessageSending: Boolean = false
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(id = R.color.gray40_color)
        )
        Spacer(modifier = Modifier.height(8.dp))

        // heightIn caps the row at 200dp whatever the field holds, and bottom alignment keeps the
        // 44dp buttons on the row's lower edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 200.dp)
                .padding(start = 8.dp, end = 8.dp, top = 0.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            // remember has no key, so initialText seeds the field only on first composition, and
            // later changes to initialText are ignored.
            var text by remember { mutableStateOf(initialText) }
            // Enabled comes from the trimmed text, so "  " gives false and " hi " gives true; it
            // is kept in step when the text is edited and after a send.
            var enabled by remember { mutableStateOf(initialText.trim().isNotEmpty()) }

            // Image button or preview
            Box(modifier = Modifier.align(alignment = Alignment.Bottom)) {
                // A non-null bitmap swaps the attach button for the preview, which gets both the
                // remove and add callbacks.
                if (bitmap != null) {
                    QnaImagePreview(bitmap, onRemoveImageClick, onAddImageClick)
                } else {
                    IconButton(
                        onClick = { onAddImageClick.invoke() },
                        modifier = Modifier
                            .width(44.dp)
                            .height(44.dp)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.attach_icon),
                            contentDescription = "attach_icon",
                            modifier = Modifier
                                .width(24.dp)
                                .height(24.dp)
                        )
                    }
                }
            }


            // Text input
            CustomTextField(
                Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp, vertical = 0.dp)
                    .testTag("qnaInputField"),
                text,
                { newText ->
                    text = newText
                    // Recomputed on every edit, so a whitespace-only entry keeps send disabled.
                    enabled = newText.trim().isNotEmpty()
                },
                requester
            )

            // Send button
            Box(modifier = Modifier.align(alignment = Alignment.Bottom)) {
                // The click does nothing unless there is non-blank text and the caller is not
                // already sending, so sends cannot overlap through this button.
                IconButton(
                    onClick = {
                        if (enabled && !isMessageSending) {
                            // The text is passed untrimmed, leading and trailing spaces included.
                            onSendMessage(text)
                            text = ""
                            // Resetting enabled with the text keeps the guard consistent;
                            // otherwise a second tap would send an empty string.
                            enabled = false
                        }
                    },
                    modifier = Modifier
                        .width(44.dp)
                        .height(44.dp)
                        .testTag("sendMessage")
                ) {
                    // This is the opposite of the click guard, so the disabled icon shows exactly
                    // when a tap would be ignored.
                    if (!enabled || isMessageSending) {
                        Image(
                            painter = painterResource(id = R.drawable.qna_send_button_disabled),
                            contentDescription = "send_disabled_icon",
                            modifier = Modifier
                                .width(24.dp)
                                .height(24.dp)
                        )
                    } else {
                        Image(
                            painter = painterResource(id = R.drawable.qna_send_button_enabled),
                            contentDescription = "send_enabled_icon",
                            modifier = Modifier
                                .width(24.dp)
                                .height(24.dp)
                        )
                    }
                }
            }
        }

        // Disclaimer text
        QnaDisclaimerText(onDisclaimerClick)
    }
}
