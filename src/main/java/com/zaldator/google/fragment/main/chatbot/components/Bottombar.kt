/*
 * Renders the chat bot's bottom bar, choosing between a message composer and phone call or live
 * chat buttons depending on whether the view model reports the chat as completed. The composer
 * keeps its own text and a filled flag in remembered state. Pressing send adds the text as a
 * customer message in the view model, passes it to sendInitialMessage and then clears the field.
 * Optional attachment previews and an attach button appear only when showAttachments is true, and
 * removing a preview edits the view model's selected image list directly.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zaldator.google.R
import com.zaldator.google.fragment.main.chatbot.data.ChatBotKeys
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.service.AnalyticsHandler

/**
 * A composable that displays the bottom bar of a chat bot UI.
 * It includes an attachment button, a send button, a text input field,
 * and buttons for initiating a phone call or live chat with an expert.
 */
@Composable
fun CbBottomBarUI(
    chatBotViewModel: ChatBotViewModel,
    sendInitialMessage: (query: String, role: String) -> Unit,
    chatList: MutableList<ChatMessages>,
    openImageChooser: () -> Unit,
    sendQuestionToExpert: () -> Unit,
    sendQuestionWithPhoneCallRequest: () -> Unit,
    showAttachments: Boolean = false,
    requester: FocusRequester = remember { FocusRequester() },
) {
    // Collected as state so that a change in the view model's completion flow recomposes the bar
    // and swaps the composer for the call and live chat buttons.
    val isChatCompleted = chatBotViewModel.isChatCompleted.collectAsState()
    // This is read only inside the send click handler, so a press while a request is running is
    // ignored rather than queued.
    val requestInProgress = chatBotViewModel.requestInProgress.collectAsState()
    // The union takes the larger inset on each side. With a 48dp navigation bar and a 300dp
    // keyboard the padding is 300dp, and with the keyboard closed it falls back to 48dp, so the
    // bar sits above whichever is taller.
    val bottomPad = WindowInsets.ime.union(WindowInsets.navigationBars).asPaddingValues().calculateBottomPadding()
    Column (
        modifier = Modifier.padding(bottom = bottomPad)
    ) {
        if (showAttachments) {
            LazyRow {
                // Entries whose bitmap is null take no space in the row. Tapping close removes
                // that exact item from the view model's list.
                items(chatBotViewModel.selectedImageList) { item ->
                    item.bitmap?.let { bitmap ->
                        ImageViewWithCloseButton(
                            bitmap = bitmap,
                            handleImage = { chatBotViewModel.selectedImageList.remove(item) }
                        )
                    }
                }
            }
        }
        // A fixed 1dp gap separates the attachment previews from the input row.
        Spacer(
            modifier = Modifier
                .height(1.dp)
        )
        // The height cap of 200dp limits how far a multi-line field can grow. Bottom alignment
        // keeps the send button level with the last line of text.
        if (!isChatCompleted.value) Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 200.dp)
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            if (showAttachments) {
                // The chooser is opened before the analytics event is logged.
                IconButton(
                    onClick = {
                        openImageChooser()
                        AnalyticsHandler.log("ask_question_chatbot_add_attachment")
                    },
                    Modifier
                        .align(alignment = Alignment.CenterVertically)
                        .padding(start = 16.dp, top = 6.dp, end = 8.dp)
                ) {
                    Image(
                        modifier = Modifier.align(alignment = Alignment.CenterVertically),
                        painter = painterResource(R.drawable.attach_icon),
                        contentDescription = "attach_icon",
                    )
                }
            }

            /**
             * A mutable state for the text input value.
             */
            val textState = remember { mutableStateOf("") }

            /**
             * A mutable state to check if the text input field is filled.
             */
            val checkTextStateFilled = remember { mutableStateOf(false) }
            // Custom text field
            CustomTextField(
                Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                textState.value,
                {
                    // The field stores the raw text, but the filled flag checks the trimmed text.
                    // For example, "  " gives false, so whitespace alone cannot be sent. " hi "
                    // gives true and is sent untrimmed.
                    textState.value = it
                    checkTextStateFilled.value = it.trim().isNotEmpty()
                },
                requester,
            )
            // Wrapping its width lets the weighted text field take all the remaining horizontal
            // space.
            Column(
                modifier = Modifier.wrapContentWidth(),
                verticalArrangement = Arrangement.Bottom
            ) {
                IconButton(
                    onClick = {
                        if (checkTextStateFilled.value && !requestInProgress.value) {
                            // The message is added to the view model before sendInitialMessage
                            // runs, and both use textState before it is reset. Clearing the field
                            // first would send an empty string.
                            chatBotViewModel.addMessage(
                                ChatMessages(
                                    from = ChatBotKeys.CUSTOMER.value,
                                    message = textState.value
                                )
                            )
                            // The role is passed as the literal "Customer", separately from the
                            // ChatBotKeys value used for the stored message.
                            sendInitialMessage(textState.value, "Customer")
                            textState.value = ""
                            // Resetting the flag together with the text returns the send icon to
                            // its disabled image.
                            checkTextStateFilled.value = false
                        }
                    },
                    Modifier
                        .padding(start = 8.dp, end = 8.dp)
                        .testTag("sendMessage")
                ) {
                    // The icon follows only the filled flag. It can show the active image while a
                    // request is in progress, even though the click is then ignored.
                    if (!checkTextStateFilled.value) Image(
                        modifier = Modifier,
                        painter = painterResource(R.drawable.send_disabled),
                        contentDescription = "attach_icon",
                    ) else Image(
                        modifier = Modifier,
                        painter = painterResource(R.drawable.send_rest),
                        contentDescription = "attach_icon",
                    )
                }
            }

        } else PhoneCallAndLiveChatButtons(
            onPhoneCall = {
                sendQuestionWithPhoneCallRequest()
            },
            onLiveChat = {
                AnalyticsHandler.log("ask_question_chatbot_live_chat_tap")
                sendQuestionToExpert()
            }
        )
    }
}
