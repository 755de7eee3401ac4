/*
 * A Compose text box that keeps its own text state, passes each edit to the caller and reports
 * when the laid-out text gets taller than three lines. The text field stores its laid-out size on
 * each layout pass. The change handler divides that stored height by the line height in pixels to
 * decide whether to call the limit callback. Focus changes recolor the border and notify the
 * caller, and an optional gallery icon sits in the bottom-left corner.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R

@Composable
fun IAInputField(
    modifier: Modifier = Modifier,
    hint: String = stringResource(R.string.explain_in_detail_here),
    onImageClick: () -> Unit = {},
    onValueChange: (String) -> Unit = {},
    onLimitReached: (() -> Unit)? = null,
    initialText: String = "",
    showImage: Boolean = false,
    onFieldFocused: () -> Unit = {},
) {
    // The text is seeded from initialText only on first composition, because remember has no key;
    // later changes to initialText are ignored.
    var text by remember { mutableStateOf(initialText) }
    var isFocused by remember { mutableStateOf(false) }
    // Stays zero until the first layout pass, so before that the computed line count is 0 and the
    // limit callback cannot fire.
    var boxSize by remember { mutableStateOf(IntSize.Zero) }

    val borderColor =
        if (isFocused) colorResource(R.color.sky_blue_50) else colorResource(R.color.gray60_color)
    val density = LocalDensity.current
    // Matches the 20.sp lineHeight in textStyle. For example, at density 2 with font scale 1 this
    // is 40px.
    val lineHeightPx = with(density) { 20.sp.toPx() }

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
    ) {
        BasicTextField(
            value = text,
            onValueChange = {
                text = it
                onValueChange(it)

                // Notify once the measured field height exceeds three text lines
                val lineCount = boxSize.height / lineHeightPx
                if (lineCount > 3 && onLimitReached != null) {
                    onLimitReached()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 80.dp, max = 120.dp)
                .padding(bottom = 24.dp)
                .onFocusChanged { focusState ->
                    isFocused = focusState.isFocused
                    // The caller is notified only when focus is gained, not when it is lost.
                    if (focusState.isFocused) onFieldFocused()
                }
                .testTag("input_field"),
            textStyle = TextStyle(
                color = colorResource(R.color.gray90_color),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 20.sp,
            ),
            onTextLayout = { boxSize = IntSize(it.size.width, it.multiParagraph.height.toInt()) },
            decorationBox = { innerTextField ->
                if (text.isEmpty()) {
                    // The hint is drawn unstyled behind the inner field and only while the text is
                    // empty.
                    BasicText(text = hint)
                }
                innerTextField()
            }
        )
        // The icon is aligned to the outer Box's bottom-start corner, so it overlaps the field's
        // padded bottom strip.
        if (showImage) {
            Image(
                painter = painterResource(R.drawable.ic_open_gallery),
                contentDescription = null,
                modifier = Modifier.Companion
                    .align(Alignment.BottomStart)
                    .padding(start = 4.dp, bottom = 4.dp)
                    .width(20.dp)
                    .height(16.dp)
                    .clickable {
                        onImageClick()
                    }
            )
        }
    }
}
