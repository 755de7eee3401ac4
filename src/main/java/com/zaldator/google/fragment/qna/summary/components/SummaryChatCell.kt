/*
 * Draws the summary cell at the end of a Q&A chat in three states: a button to request a summary,
 * the summary itself, and an error with a retry. Every cell starts with SummaryViewDivider and
 * shows the assistant's avatar and name beside a grey bubble. SummaryChatView reads
 * Message.summaryMessage and keeps like and dislike in local Compose state. It writes those flags
 * back into the same summaryMessage object before it calls onLike or onDislike. Share and copy
 * only call back to the caller; copyToClipboard and shareSummaryWithCallback take a Context and
 * are not called by the composables here.
 */
package com.zaldator.google.fragment.qna.summary.components

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R
import com.zaldator.google.model.question.Message

/**
 * Shows a finished summary with share, copy, like and dislike actions; the caller's callbacks do
 * the actual sharing, copying and saving.
 */
@Composable
fun SummaryChatView(
    message: Message,
    onTextChange: (message: String) -> Unit = {},
    onShare: (text: String) -> Unit = {},
    onLike: (message: Message) -> Unit = {},
    onDislike: (message: Message) -> Unit = {},
    onCopy: () -> Unit = {},
) {
    // remember is keyed on the message, so text, liked and disliked are read again whenever a
    // different Message is passed here.
    val text = remember(message) { mutableStateOf(message.summaryMessage.message) }
    // The thumb states start from the flags stored on summaryMessage, so a reused Message shows
    // the rating it was last given.
    val liked = remember(message) { mutableStateOf(message.summaryMessage.isLiked) }
    val disliked = remember(message) { mutableStateOf(message.summaryMessage.isDisliked) }
    Column(modifier = Modifier.padding(16.dp)) {
        // The divider and the bubble always show; with a phone call requested the bubble holds
        // the phone-call note, and the action row below stays hidden.
        SummaryViewDivider()

        // Bottom alignment keeps the avatar level with the bubble's last line however tall the
        // summary grows.
        Row(verticalAlignment = Alignment.Bottom) {
            Image(
                painter = painterResource(R.drawable.pearl_avatar),
                contentDescription = stringResource(R.string.avatar),
                modifier = Modifier
                    .width(32.dp)
                    .height(34.dp)
            )
            Column(
                verticalArrangement = Arrangement.Center,
                modifier = Modifier.padding(start = 4.dp)
            ) {
                Text(
                    text = stringResource(R.string.pearl_ai_assistant),
                    style = TextStyle(
                        color = colorResource(R.color.gray70_color),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 16.sp
                    )
                )
                // The first padding sits outside the drawn background and spaces the bubble from
                // the name; the second pads the text inside it. Swapping them would move the 4dp
                // gap into the grey area.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 4.dp)
                        .background(
                            color = colorResource(R.color.gray10_color),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(8.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // For example, with isPhoneCallRequested true the fixed phone-call string
                    // shows even if message holds text, and the action row below is left out.
                    val summaryText = if (message.summaryMessage.isPhoneCallRequested) {
                        stringResource(R.string.summarization_text_question_with_phone_call)
                    } else {
                        // A null summary gives an empty bubble rather than a crash.
                        message.summaryMessage.message ?: ""
                    }
                    Text(
                        text = summaryText,
                        style = TextStyle(
                            color = colorResource(R.color.gray90_color),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            lineHeight = 20.sp
                        )
                    )
                }
            }
        }

        if (!message.summaryMessage.isPhoneCallRequested) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // 36dp is the 32dp avatar plus its 4dp start padding, so the buttons line up under
                // the bubble.
                Spacer(modifier = Modifier.width(36.dp))
                // Shares the text read when this Message was first composed; if that text is null,
                // onShare is not called at all.
                ShareButton(onClick = {
                    text.value?.let { onShare(it) }
                })
                BoxIcon(R.drawable.copy_icon, onClick = onCopy)
                // The weighted spacer takes all spare width, pushing the thumbs to the far end of
                // the row.
                Spacer(modifier = Modifier.weight(1f))

                // Like and dislike are exclusive. From disliked, one tap gives liked true and
                // disliked false; a second tap clears both. The message is changed before onLike
                // gets it.
                BoxIcon(
                    if (liked.value) R.drawable.like_selected_icon else R.drawable.like_unselected_icon,
                    onClick = {
                        liked.value = !liked.value
                        disliked.value = false
                        message.summaryMessage.isLiked = liked.value
                        message.summaryMessage.isDisliked = disliked.value
                        onLike(message)
                    }
                )
                // Mirrors the like button: toggles dislike, always clears like, then stores both
                // flags on the message before onDislike.
                BoxIcon(
                    if (disliked.value) R.drawable.dislike_selected_icon else R.drawable.dislike_unselected_icon,
                    onClick = {
                        disliked.value = !disliked.value
                        liked.value = false
                        message.summaryMessage.isLiked = liked.value
                        message.summaryMessage.isDisliked = disliked.value
                        onDislike(message)
                    }
                )
            }
        }
    }
}


@Composable
fun BoxIcon(
    @DrawableRes icon: Int = R.drawable.copy_icon,
    onClick: () -> Unit = {}
) {
    // Padding comes before clickable, so the 10dp ring spaces the icon from its neighbours but is
    // not part of the tap area.
    Box(
        modifier = Modifier
            .padding(10.dp)
            .clickable {
                onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        Image(painter = painterResource(id = icon), contentDescription = "icon")
    }
}

/**
 * A centred label with a sparkle icon between two sky-blue lines; heads all three summary states,
 * with the label replaceable by callers.
 */
@Composable
fun SummaryViewDivider(
    text: String = "Here\u2019s your chat summary"
) {
    val line_color = colorResource(R.color.sky_blue_40)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Both lines carry weight 1f, so they split the leftover width equally and keep the label
        // centred.
        HorizontalDivider(
            modifier = Modifier
                .weight(1f)
                .height(1.dp)
                .background(line_color)
        )

        Row(
            modifier = Modifier
                .wrapContentWidth()
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.sparkles),
                contentDescription = "summaryStar",
                tint = colorResource(R.color.sky_blue_50)
            )
            Spacer(modifier = Modifier.width(4.dp))
            // One line only, so a long label is cut instead of pushing the lines away.
            Text(
                text = text,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(R.color.gray90_color),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp
                )
            )
        }

        HorizontalDivider(
            modifier = Modifier
                .weight(1f)
                .height(1.dp)
                .background(line_color)
        )
    }
}

/**
 * IDE preview of the summary cell built from a default Message with sample text set on it.
 */
@Preview(
    "summaryChatView",
    group = "1. ðŸ“ŒSummaryChatView"
)
@Composable
fun PreviewSummaryChatView() {
    val message = Message()
    message.text = stringResource(R.string.dummy_large_text)
    SummaryChatView(message = message)
}

/**
 * Puts the text on the clipboard as plain text.
 */
fun copyToClipboard(context: Context, text: String) {
    // The service is cast straight to ClipboardManager; the "summary" label is only the clip's
    // description, and the text is what gets pasted.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("summary", text))
}

/**
 * Opens the share chooser with the summary as plain text, titled with the expert type.
 */
fun shareSummaryWithCallback(context: Context, summaryText: String, expertType: String) {
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        // The subject joins the expert type to a fixed suffix, for example "Legal" gives "Legal
        // chat summary".
        putExtra(Intent.EXTRA_SUBJECT, "$expertType chat summary")
        putExtra(Intent.EXTRA_TEXT, summaryText)
    }
    // Passing null as the title leaves the chooser with the system's default heading.
    val chooser = Intent.createChooser(sendIntent, null)
    // Outside an activity the chooser needs a task of its own.
    if (context !is Activity) {
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(chooser)
}

/**
 * The summary cell after a failed request: the assistant's bubble says so and offers a retry.
 */
@Composable
fun ErrorSummaryChat(
    onTapRetry: () -> Unit = {}
) {
    Column(modifier = Modifier.padding(16.dp)) {
        SummaryViewDivider()
        AssistantBubble(text = stringResource(R.string.error_unknown))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Lines up with the bubble, past the 32dp avatar and its 4dp padding.
            Spacer(modifier = Modifier.width(36.dp))
            // The same button as the share action, given the retry label; tapping it only calls
            // onTapRetry.
            ShareButton(textRes = R.string.retry, onClick = onTapRetry)
        }
    }
}

/**
 * The summary cell before any request: one button asks for the chat's summary.
 */
@Composable
fun RequestSummaryCellView(
    onTapChatSummaryView: () -> Unit = {}
) {
    // Centred horizontally so the lone button sits under the middle of the divider.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SummaryViewDivider(text = stringResource(R.string.ask_to_summarize))
        ShareButton(textRes = R.string.summarise_chat, onClick = onTapChatSummaryView)
    }
}

/**
 * Avatar, assistant name and grey bubble, used by the error cell; unlike SummaryChatView it takes
 * ready text and has no actions.
 */
@Composable
private fun AssistantBubble(text: String) {
    Row(verticalAlignment = Alignment.Bottom) {
        Image(
            painter = painterResource(R.drawable.pearl_avatar),
            contentDescription = stringResource(R.string.avatar),
            modifier = Modifier
                .width(32.dp)
                .height(34.dp)
        )
        Column(
            verticalArrangement = Arrangement.Center,
            modifier = Modifier.padding(start = 4.dp)
        ) {
            Text(
                text = stringResource(R.string.pearl_ai_assistant),
                style = TextStyle(
                    color = colorResource(R.color.gray70_color),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 16.sp
                )
            )
            // The background sits on the Text itself, not on a full-width Box, so this bubble
            // shrinks to fit short text.
            Text(
                text = text,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .background(
                        color = colorResource(R.color.gray10_color),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(8.dp),
                style = TextStyle(
                    color = colorResource(R.color.gray90_color),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 20.sp
                )
            )
        }
    }
}
