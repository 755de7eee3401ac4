package com.zaldator.google.fragment.main.chatbot.initialScreen.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R

/**
 * A custom input field composable with an attachment icon below the text.
 * The border changes color based on focus state:
 * - Gray (gray60_color) when not focused
 * - Blue (sky_blue_50) when focused
 *
 * Features:
 * - Customizable hint text and icon click action
 * - Optional text limit detection with callback
 * - Triggers the limit callback once the field's height exceeds 3 lines of text
 *
 * @param modifier The modifier to be applied to the composable
 * @param hint The hint text displayed when field is empty (default: "Explain in detail here...")
 * @param onIconClick Callback triggered when the attachment icon is clicked
 * @param onTextChange Callback triggered when text content changes
 * @param onLimitReached Optional callback triggered when text exceeds 3 lines, useful for parent UI to react
 * @param initialText Initial text content for the input field (default: "")
 */
@Composable
fun InputFieldWithIcon(
    modifier: Modifier = Modifier,
    hint: String = "Explain in detail here...",
    onIconClick: () -> Unit = {},
    onTextChange: (String) -> Unit = {},
    onLimitReached: (() -> Unit)? = null,
    initialText: String = ""
) {
    // initialText is read only on first composition; later changes to it are ignored because
    // remember has no key.
    var text by remember { mutableStateOf(initialText) }
    var isFocused by remember { mutableStateOf(false) }
    // This stays zero until the first layout pass, so edits made before then count as zero lines
    // and never reach the limit.
    var fieldSize by remember { mutableStateOf(IntSize.Zero) }

    // Determine border color based on focus state
    val borderColor = if (isFocused) {
        colorResource(R.color.sky_blue_50) // Blue when focused
    } else {
        colorResource(R.color.gray60_color) // Gray when not focused
    }
    // The density is read during composition because CompositionLocals cannot be read inside the
    // onValueChange callback.
    val density = LocalDensity.current
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorResource(R.color.white),
                shape = RoundedCornerShape(4.dp)
            )
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(8.dp)
        ,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {


            // The line count divides the height measured at the last layout by the 20sp line
            // height, so it reflects the text before this edit is laid out. The callback fires on
            // every change, deletions included, while the ratio stays above 3, not just once.
            BasicTextField(
                value = text,
                onValueChange = {
                    text = it
                    onTextChange(it)
                    val lineHeight = with(density) { (20.sp).toPx() }
                    val totalLines = fieldSize.height / lineHeight
                    if (totalLines > 3 && onLimitReached != null) {
                        // The caller sees the edited text through onTextChange before any limit
                        // notification.
                        onLimitReached()
                    }
                }
                ,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 80.dp, max = 120.dp)
                    .padding(bottom = 12.dp)
                    .onFocusChanged { focusState ->
                        isFocused = focusState.isFocused
                    }
                    .testTag("input_field"),
                textStyle = TextStyle(
                    color = colorResource(R.color.gray90_color),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp
                ),
                onTextLayout = { layoutResult -> fieldSize = IntSize(layoutResult.size.width, layoutResult.multiParagraph.height.toInt()) },

                decorationBox = { innerTextField ->
                    if (text.isEmpty()) {
                        // The hint is drawn alongside innerTextField rather than replacing it, so
                        // the cursor and focus still work while the field is empty.
                        Text(
                            text = hint,
                            style = TextStyle(
                                color = colorResource(R.color.gray60_color),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                lineHeight = 20.sp
                            )
                        )
                    }
                    innerTextField()
                }
            )

            // The icon sits below the text field in the Column, so the field's 12dp bottom padding
            // is what separates the text from the icon.
            Box(
                modifier = Modifier.wrapContentSize(),
                contentAlignment = Alignment.BottomStart
            ) {
                Image(
                    painter = painterResource(R.drawable.attach_without_padding),
                    contentDescription = null,
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp)
                        .clickable {
                            onIconClick()

                        },
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
