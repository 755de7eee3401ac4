/*
 * Shows an attachment in a chat bubble as underlined text holding the file name derived from the
 * URL. A tap passes the full URL to the caller's onFileClick, and a long press copies that URL
 * with copyTextToClipboard and shows a short toast. The isUser flag switches the side padding, the
 * bubble colour and the test tags between the user and expert variants.
 */
package com.zaldator.google.fragment.qna.composeComponent

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R
import com.zaldator.google.util.network.getFileNameFromUrl

@Composable
fun FileAttachmentView(
    fileUrl: String = "",
    isUser: Boolean = true,
    onFileClick: (String) -> Unit = {}
) {
    // Read during composition because the long-press handler runs later, outside composition, and
    // needs a Context for the clipboard service and the Toast.
    val context = LocalContext.current

    // User bubbles are inset 48dp from the start and expert bubbles 16dp from the end, so the two
    // kinds sit offset toward opposite edges, while the content alignment stays End in both cases.
    Column(
        modifier = Modifier.padding(
            start = if (isUser) 48.dp else 0.dp,
            top = 4.dp,
            end = if (isUser) 0.dp else 16.dp
        ),
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
        horizontalAlignment = Alignment.End,
    ) {
        Box(

            modifier = Modifier
                .background(
                    color = colorResource(id = if (isUser) R.color.bg_blue_light else R.color.gray10_color),
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 10.dp,
                        bottomStart = 10.dp,
                        bottomEnd = 10.dp
                    )
                )
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .testTag(if (isUser) "userFileReplyContainer" else "expertFileReplyContainer"),
            contentAlignment = Alignment.TopStart
        ) {

            // Only the displayed label is shortened; both gesture handlers below still receive the
            // full fileUrl.
            val fileLabel = fileUrl.getFileNameFromUrl()
            Text(
                text = fileLabel,
                modifier = Modifier
                    .testTag(if (isUser) "userFileReply" else "expertFileReply")
                    .pointerInput(Unit) {
                        // detectTapGestures tells the two gestures apart, so a long press fires
                        // only onLongPress and not onTap as well.
                        detectTapGestures(
                            onLongPress = {
                                copyTextToClipboard(context, fileUrl)
                                Toast.makeText(
                                    context,
                                    "Link copied to clipboard",
                                    Toast.LENGTH_SHORT
                                ).show()
                            },
                            onTap = {
                                onFileClick(fileUrl)
                            }
                        )
                    },

                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight(400),
                    color = colorResource(R.color.gray90_color),
                    textDecoration = TextDecoration.Underline
                )
            )
        }
    }
}

/**
 * Replaces the current primary clip with a plain-text clip; "File URL" is only the clip's label,
 * and pasting yields the text alone.
 */
fun copyTextToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("File URL", text)
    clipboard.setPrimaryClip(clip)
}
