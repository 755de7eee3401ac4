/*
 * Builds the chat bot's reply bubble in Compose. It shows an avatar and a fixed label, then an
 * optional typing indicator, then the message rendered through AdvancedHtmlText, and optionally a
 * row of like, dislike, copy and share actions. PearlBotUi keeps one piece of local state: a flag
 * that a LaunchedEffect sets to true after the first composition, so the message fades in instead
 * of appearing at once. The caller's callbacks pass straight to the action row, except share,
 * which is wrapped so the app's own share routine also runs. PearlBotTyping repeats the same
 * header and indicator layout with no message and no actions.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R
import com.zaldator.google.fragment.qna.summary.components.sharePearlAIReplyWithCallback

/**
 * Every parameter has a default, so the composable can be called with no arguments. The message is
 * nullable, and its null case is resolved separately for the bubble and for the action row.
 */
@Composable
fun PearlBotUi(
     message: String ?= "Welcome back I am pearl bot and I am view",
     isTyping: Boolean = false,
     showActions : Boolean = false,
     onLike: () -> Unit = {},
     onDislike: () -> Unit = {},
     onCopy: (String) -> Unit = {},
     onShare: (String) -> Unit = {}
) {

    // Starts false, so the AnimatedVisibility below first composes hidden; the effect then sets it
    // true, which triggers the 500 ms fade-in. Nothing in this function sets it back to false, so
    // the exit fade is never started from here. Because remember has no key, the flag resets only
    // when this composable leaves composition and comes back.
    val showWelcomeMessage = remember { mutableStateOf(false) }
    // Read here during composition because the share callback below runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // Reveal the welcome message on first run and whenever isTyping changes
    LaunchedEffect(isTyping) {
        // Writing true over true does not change the state, so later changes of isTyping rerun the
        // effect but do not replay the fade.
        showWelcomeMessage.value = true
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Row for avatar & "Pearl, AI assistant" label
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // FillBounds stretches the drawable to the fixed 32 by 32 dp square whatever its own
            // aspect ratio.
            Image(
                painter = painterResource(id = R.drawable.ic_pearl_avatar),
                contentDescription = "image description",
                modifier = Modifier.width(32.dp).height(32.dp),
                contentScale = ContentScale.FillBounds
            )
            // fillMaxWidth applies after the outer padding, so with the 56 dp end padding the
            // bubbles stop well short of the right edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 56.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Pearl, AI assistant",
                    modifier = Modifier
                        .padding(start = 16.dp, bottom = 4.dp),
                    style = TextStyle(
                        color = colorResource(id = R.color.gray50_color),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 16.sp
                    )
                )

                // Show typing animation while typing
               if (isTyping) {
                    // This check is independent of the message's visibility. While isTyping is
                    // true, the indicator and the message bubble can both show, one above the
                    // other, and both containers carry the same test tag.
                    Box(
                        modifier = Modifier
                            .background(
                                colorResource(id = R.color.gray10_color),
                                shape = RoundedCornerShape(26.dp)
                            )
                            .wrapContentWidth()
                            .padding(
                                start = 8.dp,
                                top = 2.dp,
                                end = 8.dp,
                                bottom = 2.dp
                            ).testTag("botMessageContainer"),

                        ) {
                        TypingAnimation()

                    }
                }

                // Fade the welcome message in once it is shown
                AnimatedVisibility(
                    visible = showWelcomeMessage.value,
                    enter = fadeIn(animationSpec = tween(500)),
                    exit = fadeOut(animationSpec = tween(500))
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Unlike the typing pill, which wraps its content with 26 dp corners, this
                        // bubble takes the full remaining width with 16 dp corners.
                        Box(
                            modifier = Modifier
                                .background(
                                    colorResource(id = R.color.gray10_color),
                                    shape = RoundedCornerShape(16.dp)
                                )
                                .fillMaxWidth()
                                .padding(
                                    start = 16.dp,
                                    top = 10.dp,
                                    end = 10.dp,
                                    bottom = 10.dp
                                )
                                .testTag("botMessageContainer"),

                        ) {
                            // A null message falls back to "Welcome" here. The text node has its
                            // own test tag, separate from its container's, so tests can find the
                            // message itself.
                            AdvancedHtmlText(
                                html = message ?: "Welcome",
                                modifier = Modifier.testTag("botMessage"),
                                style = TextStyle(
                                    color = colorResource(id = R.color.gray90_color),
                                    fontSize = 14.sp,
                                    lineHeight = 20.sp,
                                    fontWeight = FontWeight(400)
                                )
                            )

                        }
                    }
                }
            }
        }

       // The action row sits below the whole avatar row and outside AnimatedVisibility, so it
       // appears at once rather than fading in with the message.
       if (showActions) {
            //Action Buttons
            Box(
                modifier = Modifier
                    .padding(start = 8.dp, end = 56.dp),
            ) {
                // A null message becomes an empty string here, so copy and share receive "" while
                // the bubble above shows "Welcome".
                val copyText = message ?: ""

                // The wrapped share callback calls the caller's onShare first and then
                // sharePearlAIReplyWithCallback with the same text.
                LikeDislikeCopyShareButtonView(
                    onLike = onLike,
                    onDislike = onDislike,
                    onCopy = onCopy,
                    onShare = { it ->
                        onShare(it)
                        sharePearlAIReplyWithCallback(
                            context = context,
                            pearlReplyText = it
                        )
                    },
                    text = copyText
                )

            }
        }
    }
}
/**
 * Shows only the header and typing pill, with no parameters or state. Its paddings, avatar size
 * and label style match PearlBotUi, so swapping one for the other keeps the avatar and label in
 * the same place.
 */
@Composable
fun PearlBotTyping() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_pearl_avatar),
            contentDescription = "image description",
            modifier = Modifier.width(32.dp).height(32.dp),
            contentScale = ContentScale.FillBounds
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 56.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Pearl, AI assistant",
                modifier = Modifier
                    .padding(start = 16.dp, bottom = 4.dp),
                style = TextStyle(
                    color = colorResource(id = R.color.gray50_color),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 16.sp
                )
            )

            // Carries the same test tag as PearlBotUi's typing and message containers, so a lookup
            // by that tag matches this pill too.
            Box(
                modifier = Modifier
                    .background(
                        colorResource(id = R.color.gray10_color),
                        shape = RoundedCornerShape(26.dp)
                    )
                    .wrapContentWidth()
                    .padding(
                        start = 8.dp,
                        top = 2.dp,
                        end = 8.dp,
                        bottom = 2.dp
                    ).testTag("botMessageContainer"),

                ) {
                TypingAnimation()

            }
        }
    }
}
