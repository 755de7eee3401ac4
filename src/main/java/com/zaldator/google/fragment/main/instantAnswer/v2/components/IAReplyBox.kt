/*
 * Draws one instant-answer reply in Compose: an avatar beside a status label and a content slot,
 * then a row with copy, share, like and dislike actions. IAReplyView keeps the like and dislike
 * selection as local remembered state and never lets both be on at once, while copy and share pass
 * the current message up through callbacks. TextContent is the default slot and draws the message
 * in a rounded grey bubble. The action row is left out while typing or when the message equals the
 * error string.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.zaldator.google.fragment.qna.summary.components.BoxIcon

/**
 * The content slot can be swapped, but message still feeds copy, share and the error check, so a
 * custom content should come with a matching message.
 */
@Composable
fun IAReplyView(
    modifier: Modifier = Modifier.fillMaxWidth(),
    message: String = stringResource(id = R.string.dummy_large_text),

    onCopy: (String) -> Unit = {},
    onShare: (String) -> Unit = {},
    onLike: () -> Unit = {},
    onDislike: () -> Unit = {},
    isTyping: Boolean = false,
    content: @Composable () -> Unit = { TextContent(message = message) }) {

    // This selection stays inside this composable and is not reset when message changes; callers
    // only learn of taps through onLike and onDislike.
    var isLiked by remember { mutableStateOf(false) }
    var isDisliked by remember { mutableStateOf(false) }

    Column(modifier = modifier.padding(16.dp)) {

        Row(
            verticalAlignment = Alignment.Bottom
        ) {
            Image(
                painter = painterResource(R.drawable.instant),
                contentDescription = stringResource(id = R.string.avatar),
                modifier = Modifier
                    .width(32.dp)
                    .height(34.dp)
            )

            Column(
                modifier = Modifier.padding(start = 4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = if (!isTyping) stringResource(R.string.instant_answer_bot) else stringResource(
                        id = R.string.instant_answer_bot_typing
                    ),
                    modifier = Modifier.padding(start = 16.dp),
                    style = TextStyle(
                        color = colorResource(id = R.color.gray70_color),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),

                        lineHeight = 16.sp,
                    )
                )

                // Content shares the column with the label, so it starts 4dp past the avatar,
                // while the label has a further 16dp inset.
                content()
            }
        }


        // Actions are hidden while typing and for the error reply
        if (!isTyping && message != stringResource(R.string.instant_answer_bot_error)) {
            Row(
                verticalAlignment = Alignment.Top
            ) {
                // This is the same width as the avatar, so the copy icon lines up under the
                // content column.
                Spacer(Modifier.width(32.dp))
                // Keying on message as well as onCopy rebuilds the lambda when the text changes,
                // so a copy tap never sends the earlier message.
                val onCopyCallback = remember(onCopy, message) {
                    {
                        onCopy(message)
                    }
                }
                BoxIcon(icon = R.drawable.copy_icon, onCopyCallback)
                val onShareCallback = remember(onShare, message) {
                    {
                        onShare(message)
                    }
                }

                BoxIcon(icon = R.drawable.share_icon, onShareCallback)

                // The weighted spacer takes all spare width, pushing like and dislike to the far
                // end of the row.
                Spacer(Modifier.weight(1f))

                val icon = if (isLiked) R.drawable.like_selected_icon else R.drawable.like_unselected_icon
                // Keyed only on onLike because the delegated state is read at tap time. With
                // isLiked false and isDisliked true, a tap gives isLiked true and isDisliked
                // false; a second tap gives both false. onLike fires on both taps.
                val onLikeCallback = remember(onLike) {
                    {
                        isLiked = !isLiked
                        isDisliked = false
                        onLike()
                    }
                }
                IconWithTint(icon, onClick = onLikeCallback)

                val iconDislike =
                    if (isDisliked) R.drawable.dislike_selected_icon else R.drawable.dislike_unselected_icon
                // Mirrors the like toggle: selecting dislike clears like, and onDislike fires
                // whether dislike is being turned on or off.
                val onDislikeCallback = remember(onDislike) {
                    {
                        isDisliked = !isDisliked
                        isLiked = false
                        onDislike()
                    }
                }

                IconWithTint(iconDislike, onClick = onDislikeCallback)
            }
        }
    }
}

@Composable
fun TextContent(message: String = stringResource(R.string.dummy_large_text)) {

    // Modifier order sets the spacing: the top padding before background leaves a 4dp gap above
    // the bubble, and the padding after it adds 8dp inside the grey area.
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .padding(top = 4.dp)
            .background(
                colorResource(id = R.color.gray10_color),
                RoundedCornerShape(12.dp)
            )
            .padding(8.dp)
    ) {
        Text(
            text = message,
            style = TextStyle(
                color = colorResource(id = R.color.gray90_color),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),

                lineHeight = 20.sp,
            )
        )
    }
}
