/*
 * Draws one row of feedback actions for a piece of text: copy and share icons on the left, like
 * and dislike toggles on the right. Copy puts the text on the clipboard and then passes it to
 * onCopy, and share passes it to onShare. The like and dislike states live only inside this
 * composable, and at most one of them is on at a time. The callers learn of a tap only through
 * callbacks that carry no on/off value.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.zaldator.google.R
import com.zaldator.google.fragment.main.instantAnswer.v2.components.IconWithTint
import com.zaldator.google.fragment.qna.summary.components.BoxIcon
import com.zaldator.google.fragment.qna.summary.components.copyToClipboard

@Composable
fun LikeDislikeCopyShareButtonView(
    onCopy: (String) -> Unit = {},
    onShare: (String) -> Unit = {},
    onLike: () -> Unit = {},
    onDislike: () -> Unit = {},
    text: String = "",
) {
    val context = LocalContext.current
    // Both flags start false and are remembered per composition, so they reset whenever this row
    // leaves composition.
    val isLiked = remember { mutableStateOf(false) }
    val isDisliked = remember { mutableStateOf(false) }

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(modifier = Modifier.width(32.dp))

        BoxIcon(
            icon = R.drawable.copy_icon,
            onClick = remember(context, text, onCopy) {
                {
                    copyToClipboard(context, text)
                    onCopy(text)
                }
            }
        )

        BoxIcon(
            icon = R.drawable.share_icon,
            onClick = remember(onShare, text) { { onShare(text) } }
        )

        // Weight fills the leftover width, pushing the like and dislike icons to the row's end.
        Spacer(modifier = Modifier.weight(1f))

        IconWithTint(
            icon = if (isLiked.value) R.drawable.like_selected_icon else R.drawable.like_unselected_icon,
            onClick = remember(onLike) {
                {
                    // Tapping like clears dislike: liked=false, disliked=true becomes liked=true,
                    // disliked=false. onLike still fires when a second tap turns like off.
                    isLiked.value = !isLiked.value
                    isDisliked.value = false
                    onLike()
                }
            }
        )

        IconWithTint(
            icon = if (isDisliked.value) R.drawable.dislike_selected_icon else R.drawable.dislike_unselected_icon,
            onClick = remember(onDislike) {
                {
                    // This mirrors the like toggle, so the two flags are never both true.
                    isDisliked.value = !isDisliked.value
                    isLiked.value = false
                    onDislike()
                }
            }
        )
    }
}
