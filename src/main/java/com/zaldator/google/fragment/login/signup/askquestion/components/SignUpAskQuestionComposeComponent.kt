/*
 * Draws the sign-up screen where the user types a question for experts and submits it, as one
 * stateless-looking composable whose only internal state is the typed text and a focus handle. The
 * typed text starts from savedQuestionText, each edit goes up through onTextChanged, and the
 * caller can pass that text back in later so the input is restored. The bottom bar's ask button
 * reads the same state to decide whether it is enabled and sends the raw text to onAskButtonClick.
 * After the first composition, two effects move the cursor to the end of any restored text and
 * focus the field.
 */
package com.zaldator.google.fragment.login.signup.askquestion.components

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R
import com.zaldator.google.util.uiUtil.ButtonRed

/**
 * Back, terms, privacy and ask actions are plain callbacks, so navigation and submission stay with
 * the caller. The screen only reports events and the current text.
 */
@Composable
fun SignUpAskQuestionComposeComponent(
    onAskButtonClick: (questionText: String) -> Unit = {},
    onTextChanged: (questionText: String) -> Unit = {},
    onBackPressed: () -> Unit = {},
    termsClick: () -> Unit = {},
    privacyPolicyClick: () -> Unit = {},
    savedQuestionText: String = ""
) {
    // Remembered without a key, so savedQuestionText is read only on first composition. A new
    // value passed in later does not replace what the user has typed.
    val questionText = remember {
        mutableStateOf(TextFieldValue(savedQuestionText))
    }
    // Shared between the text field's focusRequester modifier and the focus effect at the end. The
    // modifier must be attached before requestFocus runs.
    val focusRequester = remember { FocusRequester() }
    // imePadding lifts the whole scaffold above the soft keyboard, so the bottom bar with the ask
    // button stays visible while typing.
    Scaffold(
        modifier = Modifier
            .background(colorResource(R.color.sky_blue_10))
            .imePadding(),
        topBar = {
            Column(
                Modifier
                    .background(colorResource(R.color.sky_blue_5))
                    .windowInsetsPadding(WindowInsets.systemBars)
                    .padding(bottom = 12.dp), horizontalAlignment = CenterHorizontally
            ) {
                // Full-width row that lets the back button sit at the start while the logo is
                // centred over the whole width, independent of the button's size.
                Box(
                    Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The 30x32 dp box is the touch target around a smaller 12x24 icon. indication
                    // = null turns off the press ripple.
                    Box(
                        Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 16.dp)
                            .size(30.dp, 32.dp)
                            .testTag("askQuestionBackButton")
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    onBackPressed()
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The icon is centred inside the larger clickable box, so taps near it
                        // still count.
                        Image(
                            painter = painterResource(R.drawable.ic_back_gray),
                            contentDescription = "Back",
                            Modifier.size(12.dp, 24.dp)
                        )
                    }
                    // Aligned to the centre of the full-width box, not the space left after the
                    // back button, so the logo stays visually centred on screen.
                    Image(
                        painter = painterResource(R.drawable.ja_logo),
                        contentDescription = "Logo",
                        Modifier
                            .align(Alignment.Center)
                            .size(93.dp, 32.dp)
                    )
                }
            }
        },
        bottomBar = {
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.white))
            ) {
                // systemBars insets padding keeps the terms text and button clear of the
                // navigation bar.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .windowInsetsPadding(WindowInsets.systemBars),
                    horizontalAlignment = CenterHorizontally
                ) {
                    // Taps on the terms and privacy links are forwarded unchanged to the caller's
                    // callbacks.
                    AskQuestionTermsAndPrivacyPolicyText(
                        onTermsClick = termsClick,
                        onPrivacyClick = privacyPolicyClick
                    )
                    // Enabled only when the text has a non-whitespace character. For example, "
                    // " trims to "", so isEmpty is true and the button is disabled. "  Hi " trims
                    // to "Hi" and enables it. The click still sends the untrimmed text.
                    ButtonRed(
                        textRes = R.string.new_funnel_ask_now_button,
                        enabled = !TextUtils.isEmpty(questionText.value.text.trim()),
                        onClick = {
                            onAskButtonClick.invoke(questionText.value.text)
                        },
                        testTag = "buttonAskQuestion"
                    )
                    // Bottom gap under the button, inside the inset padding.
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    ) { paddings ->

        // Use weights to divide screen into two parts
        Column(
            Modifier
                .background(colorResource(R.color.sky_blue_5))
                .padding(paddings)
                .fillMaxSize()
                .fillMaxHeight(), verticalArrangement = Arrangement.Center, horizontalAlignment = CenterHorizontally
        ) {
            // With weights 1.8 and 1, this header area takes 1.8 / 2.8, about 64%, of the height
            // left after the bars. The input area below gets the remaining 36%.
            Column(
                Modifier
                    .weight(1.8f)
                    .fillMaxHeight(),
                Arrangement.Center,
                CenterHorizontally
            ) {
                // Decorative avatar strip with a fixed 124x56 dp size, so it does not scale with
                // the weight-based area.
                Image(
                    painter = painterResource(id = R.drawable.ic_ask_question_experts_avatars),
                    contentDescription = "ExpertAvatars",
                    modifier = Modifier
                        .size(124.dp, 56.dp)
                )
                // Title text is centred and bold (weight 700), with explicit line height so
                // multi-line wrapping stays even.
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = stringResource(R.string.new_funnel_ask_question_title),
                    style = TextStyle(
                        fontSize = 24.sp,
                        lineHeight = 28.sp,
                        fontWeight = FontWeight(700),
                        color = colorResource(R.color.sky_blue_90),
                        textAlign = TextAlign.Center,
                        letterSpacing = 0.07.sp,
                    )
                )
                // 8 dp gap between the title and the icon row.
                Spacer(modifier = Modifier.height(8.dp))
                // Second decorative row, fixed at 131x20 dp.
                Image(
                    painter = painterResource(id = R.drawable.ic_ask_question_icons),
                    contentDescription = "ExpertAvatars",
                    modifier = Modifier
                        .size(131.dp, 20.dp)
                )
                // 8 dp gap that keeps the icon row off the header area's lower edge.
                Spacer(modifier = Modifier.height(8.dp))
            }
            // BottomCenter alignment pins the white card to the bottom of the lower area, so any
            // spare height shows above it as the page background.
            Box(
                Modifier
                    .fillMaxSize()
                    .weight(1f),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Only the top corners are rounded, so the white card looks like a sheet rising
                // from the bottom bar.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .clip(
                            RoundedCornerShape(
                                topStart = 24.dp, topEnd = 24.dp
                            )
                        )
                        .background(colorResource(R.color.white)),
                    contentAlignment = Alignment.Center
                ) {
                    // onValueChange first stores the new value, keeping both text and selection,
                    // then reports just the text. The caller receives every edit, including ones
                    // that only move the cursor.
                    OutlinedTextField(
                        placeholder = {
                            Text(
                                text = stringResource(id = R.string.new_funnel_ask_question_hint),
                                style = TextStyle(fontSize = 16.sp)
                            )
                        },
                        value = questionText.value,
                        onValueChange = {
                            questionText.value = it
                            onTextChanged.invoke(questionText.value.text)
                        },
                        shape = RoundedCornerShape(4.dp),
                        textStyle = TextStyle(fontSize = 16.sp),
                        modifier = Modifier
                            .padding(
                                start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp
                            )
                            .width(520.dp)
                            .height(156.dp)
                            .widthIn(min = 520.dp)
                            .testTag("askQuestionInputField")
                            .border(
                                width = 1.dp,
                                color = colorResource(R.color.sky_blue_50),
                                shape = RoundedCornerShape(4.dp)
                            )
                            .focusRequester(focusRequester),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = Color.Transparent,
                            unfocusedBorderColor = Color.Transparent
                        ),
                        keyboardOptions = KeyboardOptions.Default.copy(capitalization = KeyboardCapitalization.Words)
                    )
                }
            }

            // Put the cursor at the end of the restored question text
            if (savedQuestionText.isNotEmpty()) {
                // Keyed on the remembered state object, which does not change, so this runs once
                // when the screen enters composition. It does not rerun after each edit.
                LaunchedEffect(questionText) {
                    // Places the cursor after the last character. For saved text "Hello", the
                    // length is 5, so TextRange(5) puts the cursor after the "o" instead of at
                    // position 0.
                    questionText.value = questionText.value.copy(
                        selection = TextRange(savedQuestionText.length)
                    )
                }
            }

            // Request focus to the TextField when the screen is displayed
            LaunchedEffect(focusRequester) {
                // Effects run after the composition that attached focusRequester to the text
                // field, so the request has a target. Keyed on a remembered object, it fires once
                // per entry into composition and raises the keyboard.
                focusRequester.requestFocus()
            }
        }
    }
}
