/*
 * Sign-up screen that collects an email address with Jetpack Compose. The only local state is the
 * field's TextFieldValue; each edit updates it and reports the plain text to the caller through
 * onTextChanged. On first composition, two effects move the cursor to the end of any prefilled
 * email and give the field focus. The Scaffold's content slot is empty: the top bar holds the back
 * control and logo, and the bottom bar holds the prompt, the field and the submit button. The
 * button is enabled only while the trimmed text is non-empty, and it passes the untrimmed text to
 * onContinueButtonClick.
 */
package com.zaldator.google.fragment.login.signup.components

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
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
 * All callbacks default to no-ops, so the screen can be shown, for example in a preview, without
 * wiring; enteredEmail seeds the field only when the screen first enters composition.
 */
@Composable
fun SignUpEmailView(
    onContinueButtonClick: (String) -> Unit = {},
    onTextChanged: (String) -> Unit = {},
    onBackPressed: () -> Unit = {},
    enteredEmail: String = ""
) {
    // remember has no key, so the state survives recompositions and later changes to enteredEmail
    // do not reset what the user has typed.
    val email = remember { mutableStateOf(TextFieldValue(enteredEmail)) }
    // The same requester is attached to the text field's modifier and used by the focus effect
    // below, so both must refer to this single remembered instance.
    val focusRequester = remember { FocusRequester() }

    // Everything visible lives in topBar and bottomBar. imePadding lifts the whole scaffold above
    // the soft keyboard.
    Scaffold(
        modifier = Modifier
            .background(colorResource(id = R.color.sky_blue_10))
            .imePadding(),
        topBar = {
            Column(
                modifier = Modifier
                    .background(colorResource(id = R.color.sky_blue_5))
                    .windowInsetsPadding(WindowInsets.systemBars)
                    .padding(bottom = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The tappable area is 30 by 32 dp, larger than the 12 by 24 dp icon it wraps.
                    // indication = null removes the ripple, and the test tag lets UI tests find
                    // it.
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 16.dp)
                            .size(30.dp, 32.dp)
                            .testTag("emailBackButton")
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                onBackPressed()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_back_gray),
                            contentDescription = "Back",
                            modifier = Modifier.size(12.dp, 24.dp)
                        )
                    }
                    // The logo is aligned to the centre of the full-width Box, so it stays centred
                    // on screen whatever the back control's size.
                    Image(
                        painter = painterResource(id = R.drawable.ja_logo),
                        contentDescription = "Logo",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(93.dp, 32.dp)
                    )
                }
            }
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)) // Top corners rounded
                    .background(colorResource(id = R.color.white))// Inner Box with white background
            ) {
                // The system bar insets keep the bottom content clear of the navigation bar.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .windowInsetsPadding(WindowInsets.systemBars),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This column also pads itself by the keyboard's insets, so the prompt, field
                    // and button sit above the keyboard while it is open.
                    Column(
                        modifier = Modifier
                            .wrapContentHeight()
                            .windowInsetsPadding(WindowInsets.ime),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Centered Text
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)) // Top corners rounded
                                .background(colorResource(id = R.color.white))// Inner Box with white background
                                .padding(top = 16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The prompt text comes from a string resource and is centred by both
                            // the Box alignment and TextAlign.Center.
                            Text(
                                text = stringResource(R.string.enter_email_later),
                                style = TextStyle(
                                    color = colorResource(id = R.color.gray90_color),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(400),
                                    textAlign = TextAlign.Center,
                                    lineHeight = 24.sp
                                )
                            )
                        }

                        // OutlinedTextField
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(colorResource(id = R.color.white))
                                .windowInsetsPadding(WindowInsets.ime), // Background behind the input
                            contentAlignment = Alignment.Center
                        ) {
                            // The whole TextFieldValue is stored, so the selection and cursor
                            // survive recomposition, but only the text goes to onTextChanged. The
                            // outline colours are transparent, so the visible 1 dp border comes
                            // from the border modifier. The keyboard is set to capitalise words.
                            OutlinedTextField(
                                value = email.value,
                                onValueChange = {
                                    email.value = it
                                    onTextChanged(email.value.text)
                                },
                                modifier = Modifier
                                    .padding(16.dp)
                                    .width(520.dp)
                                    .height(48.dp)
                                    .widthIn(min = 520.dp)
                                    .testTag("emailInputField")
                                    .border(1.dp, colorResource(R.color.sky_blue_50), RoundedCornerShape(4.dp))
                                    .focusRequester(focusRequester),
                                textStyle = TextStyle(fontSize = 16.sp),
                                placeholder = { Text(text = "Email") },
                                keyboardOptions = KeyboardOptions.Default.copy(capitalization = KeyboardCapitalization.Words),
                                shape = RoundedCornerShape(4.dp),
                                colors = OutlinedTextFieldDefaults.colors(
                                    focusedBorderColor = Color.Transparent, // No border when focused
                                    unfocusedBorderColor = Color.Transparent // No border when unfocused
                                )
                            )
                        }

                        if(enteredEmail.isNotEmpty()) {
                            // Cursor at the end
                            LaunchedEffect(email) {
                                // Move cursor to the end
                                email.value = email.value.copy(selection = TextRange(enteredEmail.length))
                            }
                        }

                        // A LaunchedEffect runs after the composition is applied, so by then the
                        // requester is attached to the field. Requesting focus before it is
                        // attached would throw. The effect runs once and opens the keyboard on
                        // entry.
                        LaunchedEffect(focusRequester) {
                            focusRequester.requestFocus()
                        }

                        // Whitespace alone does not count: "   " trims to empty and disables the
                        // button, while " a " enables it. The click handler still sends the
                        // untrimmed text.
                        val isButtonEnabled = !TextUtils.isEmpty(email.value.text.trim())
                        // Button
                        ButtonRed(
                            textRes = R.string.sip_cc_submit_button,
                            enabled = isButtonEnabled,
                            onClick = { onContinueButtonClick(email.value.text) },
                            testTag = "buttonCheckEmail"
                        )

                        // This gives a fixed 8 dp gap below the button, inside the insets padding.
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
        }
    ) { }
}
