package com.zaldator.google.util.phonenumberkit.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.zaldator.google.R
import com.zaldator.google.util.phonenumberkit.PhoneNumberHelper
import com.zaldator.google.util.phonenumberkit.data.CountryCode
import com.zaldator.google.util.validator.PhoneFieldValidator

/**
 * A composable function that allows users to input their phone number with country code flag and formatting.
 *
 * @param onPhoneNumberChange Callback triggered when the phone number is updated.
 * @param onFlagClick Callback triggered when the flag is clicked.
 * @param countryCode The country code to be used.
 * @param phoneNumber The phone number to be edited.
 */
@Composable
fun PhoneNumberInputField(
    countryCode: CountryCode = CountryCode(),
    onFlagClick: () -> Unit = {},
    onPhoneNumberChange: (String) -> Unit,
    phoneNumber: String = ""
) {
    val context = LocalContext.current
    // Remembered without keys, so only the first phoneNumber seeds this state. Later values arrive
    // through the LaunchedEffect below.
    val plainTextValue = remember { mutableStateOf(TextFieldValue(phoneNumber)) }
    // Also remembered once. A later countryCode argument is used only when the LaunchedEffect
    // falls back to it.
    val selectedCountryCode = remember { mutableStateOf(countryCode) }
    val focusRequester = remember { FocusRequester() }
    val isFocused = remember { mutableStateOf(false) }
    val flagResId = remember {
        mutableStateOf(
            PhoneNumberHelper.getDrawableResourceId(
                context,
                countryCode.flagUrl
            )
        )
    }
    // Runs again only when phoneNumber changes. While the field is focused it does nothing, so the
    // value echoed back through onPhoneNumberChange never resets the text or cursor during typing.
    LaunchedEffect(phoneNumber) {
        // Sync the field with the external phone number while the field isn't focused
        if (!isFocused.value) {
            plainTextValue.value = TextFieldValue(
                phoneNumber,
                selection = TextRange(phoneNumber.length)
            )
            // A number no longer than the given code, such as "" or "+4" against a 3-character
            // "+44", falls back to countryCode instead of detecting a country from the number.
            selectedCountryCode.value =
                if (phoneNumber.length > countryCode.code.length) {
                    // Ensure country code is updated based on the input
                    PhoneNumberHelper.getCountryCodeFromNumber(phoneNumber, selectedCountryCode.value)
                } else countryCode

            // Update the flag resource ID as well
            flagResId.value = PhoneNumberHelper.getDrawableResourceId(context, selectedCountryCode.value.flagUrl)
        }
    }

    // Create the border modifier based on focus state
    val borderColor = if (isFocused.value) {
        colorResource(id = R.color.sky_blue_50) // Sky blue when focused
    } else {
        colorResource(id = R.color.gray60_color) // Gray when no focus
    }

    val boxModifier = Modifier
        .fillMaxWidth()
        .height(48.dp)
        .border(
            width = 1.dp,
            color = borderColor,
            shape = RoundedCornerShape(4.dp)
        )

    // Box wrapper with clickable behavior and border
    Box(
        modifier = boxModifier.clickable {
            // Tapping anywhere in the bordered box, not only on the text, focuses the text field.
            focusRequester.requestFocus()
        },
        contentAlignment = Alignment.Center
    ) {
        // Row containing flag and text field
        Row(
            modifier = Modifier
                .wrapContentWidth(Alignment.CenterHorizontally)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Country flag, clickable
            Image(
                painter = painterResource(id = flagResId.value),
                contentDescription = "Country Flag",
                modifier = Modifier
                    .size(24.dp)
                    .clickable { onFlagClick() }
            )

            // Space between flag and text
            Spacer(modifier = Modifier.width(8.dp))

            BasicTextField(
                value = plainTextValue.value,
                onValueChange = { newText ->
                    // Filter out everything except digits and the '+' symbol
                    var input = newText.text.filter { it.isDigit() || it == '+' }
                    // Ensure only one '+' symbol is allowed at the start
                    if (input.contains("+")) {
                        // Keeps a single leading '+', for example "12+3" becomes "+123". The check
                        // below adds the '+' when none was typed.
                        input = "+" + input.replace("+", "") // Remove duplicate '+' symbols
                    }
                    // Ensure phone number starts with '+'
                    if (!input.startsWith("+")) input = "+$input"
                    // Ensure the phone number length does not exceed 15 digits (excluding '+')
                    val digits = input.filter { it.isDigit() }
                    if (digits.length <= 15) {
                        // Formatting uses the country code selected before this keystroke, because
                        // detection from the new input only happens afterwards.
                        val formattedPhoneNumber = PhoneNumberHelper.formatPhoneNumber(input, selectedCountryCode.value.code)
                        // The cursor is always put at the end, so an edit in the middle of the
                        // number moves the cursor to the end.
                        plainTextValue.value = TextFieldValue(
                            formattedPhoneNumber,
                            selection = TextRange(formattedPhoneNumber.length)
                        )
                        // Extract the country code from the full input
                        val newCountryCode = PhoneNumberHelper.getCountryCodeFromNumber(input, selectedCountryCode.value)
                        // The flag drawable is looked up again only when the detected country
                        // differs from the current one.
                        if (newCountryCode != selectedCountryCode.value) {
                            // If the country code has changed, update the selectedCountryCode
                            selectedCountryCode.value = newCountryCode
                            // Update the flag resource ID dynamically when country code changes
                            flagResId.value = PhoneNumberHelper.getDrawableResourceId(context, selectedCountryCode.value.flagUrl)
                        }
                    }
                    onPhoneNumberChange(plainTextValue.value.text)
                },
                modifier = Modifier
                    .focusRequester(focusRequester) // Attach FocusRequester
                    .testTag("phoneNumberInputField")
                    .onFocusChanged { focusState ->
                        isFocused.value = focusState.isFocused
                        // Prefill the country code when gaining focus on an empty field
                        if (focusState.isFocused && (plainTextValue.value.text.isEmpty() || plainTextValue.value.text == "+")) {
                            // This prefill does not call onPhoneNumberChange, so the caller sees
                            // the code only after the next edit.
                            plainTextValue.value = TextFieldValue(
                                selectedCountryCode.value.code,
                                selection = TextRange(selectedCountryCode.value.code.length)
                            )
                        }
                    },
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Phone),
                keyboardActions = KeyboardActions.Default,
                singleLine = true,
                decorationBox = { innerTextField -> innerTextField() }
            )
        }
    }
}

@Composable
fun PhoneNumberScreen() {
    val phoneNumberState = remember { mutableStateOf("") }
    val context = LocalContext.current
    val phoneNumberKitValidator = PhoneFieldValidator(context)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The number is held here and passed back in, so external updates reach the field through
        // its LaunchedEffect.
        PhoneNumberInputField(
            onPhoneNumberChange = { phone ->
                phoneNumberState.value = phone
            },
            phoneNumber = phoneNumberState.value
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Button that runs the phone number validation
        Button(
            onClick = {
                if(!phoneNumberKitValidator.validate()){
                    phoneNumberKitValidator.getErrorString()
                }
            },

        ) {

        }
    }
}

@Composable
fun PreviewPhoneNumberScreen() {
    PhoneNumberScreen()
}
