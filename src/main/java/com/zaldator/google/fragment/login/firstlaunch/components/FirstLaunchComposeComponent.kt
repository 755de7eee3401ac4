/*
 * Builds the first-launch screen as a composable: a centred heading, a sign-up button, a log-in
 * button and the terms and privacy text stacked in one column. Each of the four callbacks defaults
 * to a no-op, so the screen can be previewed or tested without wiring, and the caller supplies
 * navigation. The column is padded by the system-bar insets so its content stays clear of the
 * status and navigation bars.
 */
package com.zaldator.google.fragment.login.firstlaunch.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R
import com.zaldator.google.util.uiUtil.BlueButton
import com.zaldator.google.util.uiUtil.ButtonRed

/**
 * The opt-in is required because testTagsAsResourceId is experimental; setting it exposes the
 * testTag strings below as resource ids, which UI Automator tests can match.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FirstLaunchComponent(
    onClickSignUp: () -> Unit = {},
    onClickLogIn: () -> Unit = {},
    termsClick: () -> Unit = {},
    privacyPolicyClick: () -> Unit = {}
) {
    // The whole screen lives in the bottom bar; the scaffold content stays empty.
    Scaffold(modifier = Modifier.semantics { testTagsAsResourceId = true }, topBar = {}, bottomBar = {
        Column(
            modifier = Modifier.windowInsetsPadding(WindowInsets.systemBars).semantics { testTagsAsResourceId = true },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The asymmetric padding gives 12dp above the heading and 32dp below it, before the
            // first button.
            Text(
                text = stringResource(id = R.string.new_funnel_first_launch_screen),
                modifier = Modifier.padding(0.dp, 12.dp, 0.dp, 32.dp).testTag("expertTag"),
                style = TextStyle(
                    color = colorResource(id = R.color.sky_blue_90), fontSize = 24.sp, fontWeight = FontWeight(700), letterSpacing = 0.07.sp, textAlign = TextAlign.Center, lineHeight = 28.sp
                )
            )

            // The tag strings here and on the log-in button are what UI tests look up, so renaming
            // them breaks those tests.
            ButtonRed(R.string.new_funnel_sign_up_button, onClick = onClickSignUp, testTag = "buttonSignUp")

            // Fixed 16dp gap between the two buttons.
            Spacer(modifier = Modifier.height(16.dp))

            BlueButton(textId = R.string.new_funnel_log_in_button, onClick = onClickLogIn, testTag = "buttonLogIn")

            // Arguments are positional, so terms must come before the privacy policy or the two
            // links would trigger each other's callbacks.
            TermsAndPrivacyPolicyText(termsClick, privacyPolicyClick)
        }
    }) {}
}
