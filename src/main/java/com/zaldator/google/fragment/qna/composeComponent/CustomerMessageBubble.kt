/*
 * Renders a customer's chat message, given as HTML, inside a tinted rounded bubble, with a status
 * row beneath it in a right-aligned column. A plain-text copy of the HTML is derived once per html
 * value and serves as the bubble's accessibility text. In the FAILED state the bubble becomes
 * tappable and sets a shared flag that opens RetryImageBottomSheet, whose actions clear that flag
 * before calling onResend or onDelete. Helpers here show a copy popup with haptic feedback and
 * clear pending handler work, and a preview renders sample content.
 */
package com.zaldator.google.fragment.qna.composeComponent

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewConfiguration
import android.widget.PopupMenu
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.zaldator.google.R
import com.zaldator.google.fragment.main.chatbot.components.AdvancedHtmlText
import com.zaldator.google.fragment.qna.qnaUtils.MessageState

/**
 * Sample content for the preview, mixing line breaks, bold headings, lists and links so the
 * preview exercises the HTML rendering.
 */
private val sampleHtml = """
JA: I'd be happy to help with information about the 2008 Ford Focus.
<br><br><strong>Key Features of the 2008 Ford Focus:</strong>
<ul>
  <li>Coupe and sedan body styles</li>
  <li>2.0L Duratec inline-4 (~140 hp)</li>
  <li>5-speed manual or 4-speed automatic</li>
  <li>~24/35 mpg (city/highway)</li>
</ul>
<br><strong>Helpful Links</strong>
<ul>
  <li><a href="https://www.ford.com" target="_blank">Ford official site</a></li>
  <li><a href="https://www.kbb.com" target="_blank">Kelley Blue Book</a></li>
</ul>
""".trimIndent()

/**
 * When html is blank the bubble and status row are skipped, but RetryImageBottomSheet is still
 * called with the same showSheet state.
 */
@Composable
fun CustomerMessageBubble(
    html: String,
    modifier: Modifier = Modifier,
    shape: RoundedCornerShape = RoundedCornerShape(16.dp),
    mode: CopyMode = CopyMode.PlainText,
    state: MessageState = MessageState.SENDING,
    onCopy: (() -> Unit)? = null, // invoked on successful copy
    onResend: () -> Unit = {},
    onEdit: () -> Unit = {},
    onDelete: () -> Unit = {},
    timeoutMillis: Long = 1_000L,
) {

    val context = LocalContext.current
    val view = LocalView.current

    // Wrapping onCopy this way means a callback built once, such as a menu listener, reads the
    // latest onCopy when it fires rather than the one captured when it was created.
    val onCopyState = rememberUpdatedState(onCopy)
    
    /*
        bottom sheet state for resend, edit and delete option
     */
    val showBottomSheet = remember { mutableStateOf(false) }

    // Plain-text representation of the HTML for accessibility (and CopyMode.PlainText)
    val pureText = remember(html) {
        // Rebuilt only when html changes. FROM_HTML_MODE_COMPACT separates block elements with
        // single newlines and toString drops the styling, so "<strong>Hi</strong><br>there"
        // becomes "Hi" and "there" on two lines.
        mutableStateOf(
            HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
        )
    }
    // Holds the stripped text only in PlainText mode and is null for any other mode.
    val clipboardText = if (mode == CopyMode.PlainText) pureText.value else null

    val handler = remember { Handler(Looper.getMainLooper()) }
    var isLongPressed = remember { mutableStateOf(false) }
    var startX = remember { mutableStateOf(0f) }
    var startY = remember { mutableStateOf(0f) }
    // The slop comes from the device configuration in pixels, so the same finger movement
    // threshold holds across screen densities.
    val touchSlop = remember { ViewConfiguration.get(context) }.scaledTouchSlop
    val longPressTimeout = ViewConfiguration.getLongPressTimeout()

    if (html.isNotBlank()){
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            Box(
                modifier
                    .background(
                        color = colorResource(R.color.sky_blue_10),
                        shape = shape
                    )
                    .wrapContentWidth()
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)
                    .testTag("customerMessageContainer")
                    .semantics {
                        // Screen readers get the tag-free text rather than the raw HTML passed to
                        // the renderer.
                        text = AnnotatedString(pureText.value)
                    }
                    .clickable(enabled = state == MessageState.FAILED)
                    {
                        // Reached only in the FAILED state because of the enabled flag above;
                        // flipping this state opens the retry sheet below.
                        showBottomSheet.value = true
                    }
                    .testTag("customerMessageContainer")
            ) {
                // The text's own clickable flag is off in the FAILED state, the one state where
                // the bubble itself takes taps.
                AdvancedHtmlText(html,
                    modifier = Modifier.testTag("customerMessage"),
                    style = TextStyle(colorResource(R.color.gray90_color), 14.sp, FontWeight.W400, lineHeight = 20.sp),
                    clickable = state != MessageState.FAILED)
            }
            Row(
                modifier = Modifier.wrapContentWidth().padding(start = 8.dp, top = 4.dp).testTag("customerMessageInfoRow"),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only FAILED shows a label; SENDING and SENT leave the row empty.
                when (state) {
                    MessageState.SENDING -> {

                    }
                    MessageState.FAILED -> {
                        Text(
                            text = stringResource(R.string.not_delivered_tap_to_retry),
                            modifier = Modifier.padding(top = 2.dp).testTag("customerMessageFailed"),
                            color = colorResource(R.color.error_background),
                            fontSize = 12.sp
                        )
                    }
                    MessageState.SENT -> {

                    }
                }
            }
        }
    }

    // Each action closes the sheet before running the caller's callback, so the sheet is already
    // hidden when onResend or onDelete runs.
    RetryImageBottomSheet(
        onRetryClicked = { showBottomSheet.value = false; onResend()} ,
        onDeleteClicked = { showBottomSheet.value = false; onDelete()},
        showSheet = showBottomSheet
    )

}


/**
 * Gives long-press haptic feedback, then anchors a menu to the view; picking the copy item puts
 * html on the clipboard and then calls the current onCopy.
 */
private fun showPopup(view: View, context: Context, html: String, onCopyState: State<(() -> Unit)?>) {
    // Haptics feedback
    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

    // Show popup menu with Copy only
    val popup = PopupMenu(context, view)
    // The menu items come from the qna_popup resource; only the copy_message id is handled in the
    // listener.
    popup.menuInflater.inflate(R.menu.qna_popup, popup.menu)
    popup.setOnMenuItemClickListener { item ->
        when (item.itemId) {
            R.id.copy_message -> {
                val cm = context.getSystemService(ClipboardManager::class.java)
                // The safe call skips the copy when no clipboard service is returned, and onCopy
                // still runs on the next line.
                cm?.setPrimaryClip(ClipData.newPlainText("qna message", html))
                // Read through the State at click time, so a callback that changed after the popup
                // opened is the one invoked.
                onCopyState.value?.invoke()
                true
            }
            else -> false
        }
    }
    popup.show()
}

/**
 * Passing null to removeCallbacksAndMessages drops every pending callback and message on this
 * handler, not just one, and then the long-press flag is reset.
 */
private fun cancelPending(handler: Handler, isLongPressed: MutableState<Boolean>) {
    handler.removeCallbacksAndMessages(null)
    isLongPressed.value = false
}

/* ---------- Preview ---------- */
@Preview(name = "Light", showBackground = true)
@Composable
fun CustomerMessageBubble_Preview_Light() {
    val mode = CopyMode.PlainText
    // Remembered so the same empty lambda is passed on every recomposition instead of a new one
    // each time.
    val onCopy =  remember { {} }

    CustomerMessageBubble(
        html =  sampleHtml,
        mode = mode,
        onCopy = onCopy
    )
}
