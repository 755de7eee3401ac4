/*
 * Builds the chatbot's opening screen as one scrolling column: a centred large avatar with a name
 * and a description, then a row with a small avatar and a fixed-size rounded bubble holding the
 * bot's first message. The column uses the caller's top and bottom padding. A tap anywhere on it
 * clears focus through the supplied FocusManager. A layout listener registered on the host Android
 * view checks the window insets after each layout and animates the shared ScrollState to its end,
 * so the content moves when the soft keyboard changes the window size. DisposableEffect ties the
 * listener to the composition and removes it when the composable leaves.
 */
package com.zaldator.google.fragment.main.chatbot.components

import android.view.ViewTreeObserver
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.zaldator.google.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every parameter has a default that is created or read in place, so callers need none. A caller
 * that passes its own scrollState or coroutineScope shares it with the auto-scroll listener at the
 * bottom of this function. Only the top and bottom of values are read, so start and end padding in
 * it have no effect.
 */
@Composable
fun AskQuestionContentView(
    values: PaddingValues = PaddingValues(0.dp),
    scrollState: ScrollState = rememberScrollState(),
    focusManager: FocusManager = LocalFocusManager.current,
    coroutineScope: CoroutineScope = rememberCoroutineScope()
) {
    // Padding comes before verticalScroll, so the caller's top and bottom space stays fixed
    // outside the scrolling content.
    Column(
        modifier = Modifier
            .padding(top = values.calculateTopPadding(), bottom = values.calculateBottomPadding())
            .fillMaxWidth()
            .fillMaxHeight()
            .verticalScroll(scrollState)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // The clickable has a null indication and its own interaction source, so a tap on
                // empty space shows no ripple and only drops focus.
                focusManager.clearFocus()
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Column(
            modifier = Modifier
                .padding(top = 8.dp, start = 16.dp, end = 16.dp)
                .fillMaxWidth()
        ) {
            Image(
                painter = painterResource(R.drawable.ic_pearl_avatar),
                contentDescription = stringResource(R.string.pearl_avatar_description),
                modifier = Modifier
                    .width(64.dp)
                    .height(64.dp)
                    .align(Alignment.CenterHorizontally),
                alignment = Alignment.CenterStart,
                contentScale = ContentScale.FillBounds
            )
            Column(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 8.dp)
            ) {
                Text(
                    text = "Pearl",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        fontWeight = FontWeight(700),
                        color = colorResource(R.color.gray90_color),
                        letterSpacing = 0.07.sp
                    )
                )
                Text(
                    text = stringResource(R.string.chatbot_initial_screen_descr),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = TextStyle(
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                        fontWeight = FontWeight(400),
                        color = colorResource(R.color.gray70_color),
                    )
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 10.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // This smaller avatar marks the bubble beside it as the bot's message.
            Image(
                painter = painterResource(R.drawable.ic_pearl_avatar),
                contentDescription = "image description",
                modifier = Modifier
                    .width(32.dp)
                    .height(32.dp),
                contentScale = ContentScale.FillBounds
            )
            Spacer(Modifier.width(8.dp))
            // The bubble has a fixed size of 279 by 80 dp, so its height does not follow the
            // length of the message text. The test tags on the bubble and its text let UI tests
            // find both elements.
            Box(
                modifier = Modifier
                    .background(
                        color = colorResource(R.color.gray10_color),
                        shape = RoundedCornerShape(16.dp)
                    )
                    .width(279.dp)
                    .height(80.dp)
                    .testTag("botMessageContainer"),
                propagateMinConstraints = false
            ) {
                Text(
                    text = stringResource(R.string.chatbot_initial_pearl_message),
                    modifier = Modifier
                        .testTag("botInitialMessage")
                        .padding(start = 16.dp, top = 10.dp, end = 10.dp, bottom = 10.dp),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        fontWeight = FontWeight(400),
                        color = colorResource(R.color.gray90_color),
                    )
                )
            }
        }
        val view = LocalView.current
        val viewTreeObserver = view.viewTreeObserver
        // The effect is keyed on the observer instance. If the view hands out a different
        // observer, the listener is removed from the old one and added to the new one.
        DisposableEffect(viewTreeObserver) {
            // On every layout pass, scroll to the bottom when the keyboard is open or the content overflows
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                // When the root insets are null, keyboardOpen falls back to true, so the listener
                // still scrolls.
                val keyboardOpen = ViewCompat.getRootWindowInsets(view)
                    ?.isVisible(WindowInsetsCompat.Type.ime()) ?: true

                // animateScrollTo is a suspend function, so each layout pass starts a new
                // coroutine in the given scope.
                coroutineScope.launch {
                    // maxValue is 0 when the content fits the viewport. For example, 900 px of
                    // content in an 800 px viewport gives 100, and the column scrolls down by 100
                    // px. If the keyboard is open and maxValue is 0, the call scrolls to 0.
                    if (keyboardOpen || scrollState.maxValue > 0) {
                        scrollState.animateScrollTo(scrollState.maxValue)
                    }
                }
            }

            viewTreeObserver.addOnGlobalLayoutListener(listener)
            onDispose {
                // The observer belongs to the view and can outlive this composable. Removing the
                // listener here stops it from firing, and from keeping this scroll state and
                // scope, after the content is gone.
                viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
    }
}
