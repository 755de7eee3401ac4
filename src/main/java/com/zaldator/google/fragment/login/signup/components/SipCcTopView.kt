/*
 * Builds a full-screen Compose screen with a top bar holding a tappable back area and a centred
 * logo, followed by an avatar image, a bold centred title and a DummyReviewsItem block.
 * SipCcTopView lays out the page and hands its onBackPressed callback to InfoTopBar, which calls
 * it when the back area is tapped. The only state is InfoTopBar's remembered interaction source.
 * Content is kept clear of the system bars, and the lower column also takes IME padding when the
 * keyboard opens.
 */
package com.zaldator.google.fragment.login.signup.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

/**
 * The default empty lambda means a back tap does nothing unless the caller passes its own handler.
 */
@Composable
fun SipCcTopView(onBackPressed: () -> Unit = {}) {
    // The system-bar inset padding keeps everything out from under the status and navigation bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars),
        contentAlignment = Alignment.TopStart
    ) {
        // Arrangement.Center has room to act only if the children leave spare height, but the
        // inner column claims all height left after the top bar, so the bar sits at the top.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Top bar with back button and logo
            InfoTopBar(
                onBackPressed = onBackPressed
            )

            // imePadding adds a bottom inset while the keyboard is shown, which shrinks this
            // column, and the 62dp top padding spaces the content below the bar.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .imePadding()
                    .padding(top = 62.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painter = painterResource(id = R.drawable.ic_ask_question_experts_avatars),
                    contentDescription = "ExpertAvatars",
                    modifier = Modifier
                        .size(124.dp, 56.dp)
                )

                // FontWeight(700) is the bold weight; with a 24sp font and 28sp line height, each
                // line gets 4sp of extra leading.
                Text(
                    text = stringResource(id = R.string.new_funnel_ask_question_title),
                    modifier = Modifier
                        .padding(top = 8.dp),
                    style = TextStyle(
                        fontSize = 24.sp,
                        lineHeight = 28.sp,
                        fontWeight = FontWeight(700),
                        color = colorResource(id = R.color.sky_blue_90),
                        textAlign = TextAlign.Center,
                        letterSpacing = 0.07.sp,
                    )
                )

                Spacer(modifier = Modifier.height(16.dp))

                DummyReviewsItem()
            }
        }
    }
}

@Composable
fun InfoTopBar(onBackPressed: () -> Unit) {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(modifier = Modifier.height(12.dp))

        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Remembering the source keeps one instance across recompositions; with indication set
            // to null below, taps draw no ripple.
            val interactionSource = remember { MutableInteractionSource() }

            // The 30x32dp hit area is larger than the 12x24dp icon, which makes the target easier
            // to tap, and the test tag lets UI tests find it.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp)
                    .size(width = 30.dp, height = 32.dp)
                    .testTag("askQuestionBackButton")
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        onBackPressed()
                    },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_back_gray),
                    contentDescription = "Back",
                    modifier = Modifier.size(width = 12.dp, height = 24.dp)
                )
            }

            // The logo is aligned to the centre of the full-width box on its own, so it stays at
            // the horizontal middle whatever the back button's size.
            Image(
                painter = painterResource(id = R.drawable.ja_logo),
                contentDescription = "Logo",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(width = 93.dp, height = 32.dp)
            )
        }
    }
}
