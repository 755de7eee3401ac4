/*
 * Draws a chat opening screen: a vertically scrolling column with an avatar, an assistant label
 * and two grey message bubbles whose texts are chosen by the ChatMode passed in.
 * AskQuestionPASV3View lays out the screen and calls GreyBackgroundBoxWithText once per bubble,
 * asking for a verified icon only on the first one. Tapping the scrolling content clears focus
 * through the FocusManager the caller supplies, or the one from the composition by default.
 */
package com.zaldator.google.fragment.main.chatbot.components.pasv3

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R
import kotlinx.coroutines.CoroutineScope

/**
 * Only the top and bottom of values are applied; start and end insets are ignored. The caller can
 * pass its own ScrollState to observe or drive the scrolling.
 */
@Composable
fun AskQuestionPASV3View(
    values: PaddingValues = PaddingValues(0.dp),
    state: ScrollState = rememberScrollState(),
    manager: FocusManager = LocalFocusManager.current,
    scope: CoroutineScope = rememberCoroutineScope(),
    mode: ChatMode = ChatMode.INSTANT_ANSWER,
) {
    // Remembered so clickable keeps the same source across recompositions; with indication = null
    // below, a tap shows no ripple.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    // Keyed on manager, so the lambda is rebuilt only when a different FocusManager arrives and
    // clickable otherwise receives the same instance each recomposition.
    val onClick = remember(manager) { { manager.clearFocus() } }

    // Padding comes before verticalScroll, so the scroll viewport sits inside the insets.
    // Clickable comes after it, so the tap area is the scrolled content and moves with it.
    Column(
        modifier = Modifier
            .padding(
                top = values.calculateTopPadding(),
                bottom = values.calculateBottomPadding()
            )
            .fillMaxWidth()
            .fillMaxHeight()
            .verticalScroll(state = state)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Added to the Row's own 24dp top padding, this leaves 48dp above the avatar.
        Spacer(modifier = Modifier.height(24.dp))

        // Bottom alignment lines the avatar up with the bottom of the message column, which is the
        // last bubble. The 40dp end padding keeps the bubbles off the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 24.dp,
                    end = 40.dp,
                    bottom = 10.dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // FillBounds stretches the drawable to exactly 32 by 32dp, ignoring its aspect ratio.
            Image(
                painter = painterResource(id = R.drawable.ic_pearl_avatar),
                contentDescription = "image description",
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .width(32.dp)
                    .height(32.dp),
            )
            // This 8dp gap applies to the whole column. The label below adds its own 16dp start
            // padding, so labels sit 16dp further right than the bubbles.
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.pearl_ai_assistant),
                    style = TextStyle(
                        color = colorResource(id = R.color.gray50_color),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 16.sp,
                    ),
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 0.dp,
                        top = 0.dp,
                        bottom = 0.dp
                    )
                )

                Spacer(modifier = Modifier.height(8.dp))
                // Both branches use the same layout and differ only in the string resources: a
                // headline bubble with the icon, a repeated label, then a description bubble
                // without it. A mode that matches neither branch leaves only the first label under
                // the avatar.
                when (mode) {
                    ChatMode.INSTANT_ANSWER -> {
                        // The positional true is withIcon, so this bubble starts with the verified
                        // icon.
                        GreyBackgroundBoxWithText(
                            text = stringResource(id = R.string.switch_instant_answer_text),
                            true,
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        // Repeating the label before the second bubble makes it read as a separate
                        // message.
                        Text(
                            text = stringResource(id = R.string.pearl_ai_assistant),
                            style = TextStyle(
                                color = colorResource(id = R.color.gray50_color),
                                fontSize = 12.sp,
                                fontWeight = FontWeight(400),
                                lineHeight = 16.sp,
                            ),
                            modifier = Modifier.padding(
                                start = 16.dp,
                                end = 0.dp,
                                top = 0.dp,
                                bottom = 0.dp
                            )
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        // The positional false is withIcon, so this bubble shows plain text.
                        GreyBackgroundBoxWithText(
                            text = stringResource(id = R.string.describeInfo),
                            false,
                        )
                    }

                    // Same structure as the instant answer branch, filled with the expert texts.
                    ChatMode.Expert_Answer -> {
                        GreyBackgroundBoxWithText(
                            text = stringResource(id = R.string.expert_chatmdoe),
                            true,
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        Text(
                            text = stringResource(id = R.string.pearl_ai_assistant),
                            style = TextStyle(
                                color = colorResource(id = R.color.gray50_color),
                                fontSize = 12.sp,
                                fontWeight = FontWeight(400),
                                lineHeight = 16.sp,
                            ),
                            modifier = Modifier.padding(
                                start = 16.dp,
                                end = 0.dp,
                                top = 0.dp,
                                bottom = 0.dp
                            )
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        GreyBackgroundBoxWithText(
                            text = stringResource(id = R.string.describe_expert_text),
                            false,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Background is drawn before padding, so the grey rounded shape covers the full box and the text
 * sits 8dp inside it. The default text comes from a string resource, so call sites may omit it.
 */
@Composable
fun GreyBackgroundBoxWithText(
    text: String = stringResource(id = R.string.chatbot_initial_screen_autocat_descr),
    withIcon: Boolean = false
) {
    return Box(
        modifier = Modifier
            .background(colorResource(R.color.gray10_color), RoundedCornerShape(16.dp))
            .padding(8.dp)
            .testTag("botMessageContainer"),
        contentAlignment = Alignment.TopStart,
    ) {
        // The two branches share the same style and the "botInitialMessage" tag, so a test finds
        // the text whether or not the icon is present.
        if (withIcon) {
            // appendInlineContent inserts a placeholder with id "icon"; "[icon]" is the alternate
            // text shown if no inline content with that id is supplied.
            val annotatedMessage = buildAnnotatedString {
                appendInlineContent("icon", "[icon]")
                // The leading space separates the icon from the message. For example, text "Hi"
                // becomes the placeholder followed by " Hi".
                append(" $text")
            }

            // The key must equal the id passed to appendInlineContent. If it does not, the
            // placeholder falls back to "[icon]". The size is in sp, so the icon scales with the
            // font size and is centred on the text line.
            val inlineContent = mapOf(
                "icon" to InlineTextContent(
                    Placeholder(
                        width = 16.sp,
                        height = 16.sp,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    )
                ) {
                    // Drawn inside the 16 by 16sp placeholder box that Text reserves in the line.
                    Icon(
                        painter = painterResource(id = R.drawable.verified_icon),
                        contentDescription = "Verified Icon",
                        modifier = Modifier.wrapContentSize()
                    )
                }
            )

            // Without inlineContent, Text would show the alternate text in place of the icon.
            Text(
                text = annotatedMessage,
                modifier = Modifier
                    .testTag("botInitialMessage"),
                inlineContent = inlineContent,
                style = TextStyle(
                    color = colorResource(id = R.color.gray90_color),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 20.sp,
                )
            )
        } else {
            // Plain path: no placeholder is built and the text is shown exactly as passed.
            Text(
                text = text,
                modifier = Modifier
                    .testTag("botInitialMessage"),
                style = TextStyle(
                    color = colorResource(id = R.color.gray90_color),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 20.sp,
                )
            )
        }
    }
}
