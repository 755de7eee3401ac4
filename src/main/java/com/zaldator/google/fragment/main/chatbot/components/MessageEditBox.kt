/*
 * Renders a multi-line chat message input as a Material outlined text field built on a bare text
 * field, so its look can be tuned piece by piece. The caller owns the text: it passes the current
 * value in and receives edits through the callback. It can also move focus into the field through
 * the focus requester. One interaction source ties the text field to its decoration and container,
 * so both switch between focused and unfocused styling together.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.zaldator.google.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    value: String = "",
    onValueChange: (String) -> Unit = {},
    requester: FocusRequester = FocusRequester()
) {
    // One source and one color set, shared by the field, its decoration and its container
    val interactionSource = remember { MutableInteractionSource() }
    // Text and cursor use gray100 when focused and gray50 otherwise. Both border colors are
    // transparent, so the only visible outline is the sky-blue one drawn by the modifier.
    val colors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = colorResource(R.color.gray100_color),
        unfocusedTextColor = colorResource(R.color.gray50_color),
        disabledTextColor = colorResource(R.color.gray50_color),
        cursorColor = colorResource(R.color.gray100_color),
        focusedBorderColor = Color.Transparent,
        unfocusedBorderColor = Color.Transparent,
    )

    // The field keeps no text of its own, so typing shows up only if the caller writes the value
    // from onValueChange back into value. With singleLine off, it grows to at most five lines
    // before scrolling. The decoration box shows the placeholder while value is empty and pads 10
    // dp above and below. Its container has zero-thickness borders, leaving the rounded 4 dp
    // border drawn by the modifier.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .border(
                1.dp,
                colorResource(R.color.sky_blue_50),
                shape = RoundedCornerShape(4.dp)
            )
            .fillMaxWidth()
            .focusRequester(requester)
            .testTag("enterMessageBox"),
        maxLines = 5,
        singleLine = false,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            OutlinedTextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = false,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = { Text(stringResource(R.string.explain_in_detail_here)) },
                colors = colors,
                contentPadding = OutlinedTextFieldDefaults.contentPadding(
                    top = 10.dp,
                    bottom = 10.dp
                ),
                container =  {
                    OutlinedTextFieldDefaults.ContainerBox(
                        enabled = true,
                        isError = false,
                        interactionSource = interactionSource,
                        colors = colors,
                        shape = RoundedCornerShape(4.dp),
                        focusedBorderThickness = 0.dp,
                        unfocusedBorderThickness = 0.dp
                    )
                }
            )
        }
    )
}
