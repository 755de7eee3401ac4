/*
 * Draws a fixed status line: a small completion icon followed by a short localized text, in one
 * row on a white background. It takes no parameters and holds no state, so it shows the same
 * content whenever it is composed. The caller decides when it appears.
 */
package com.zaldator.google.fragment.main.inbox.components

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

@Composable
fun SummarizationStatusView() {
    // The white background sits on the outer Column, which wraps its content, so the white covers
    // only the row's own width and not the whole screen.
    Column(modifier = Modifier.background(Color.White)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon is 12 by 12 dp, the same number as the 12 sp font size of the text beside
            // it, and the row centres both vertically.
            Image(
                painter = painterResource(id = R.drawable.ic_ai_summarization_complete),
                contentDescription = "icSummarizeButtonCompleted",
                modifier = Modifier.size(12.dp, 12.dp)
            )
            Text(
                text = stringResource(id = R.string.inbox_summarization_complete_status),
                style = TextStyle(
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    fontWeight = FontWeight(400),
                    color = colorResource(id = R.color.sky_blue_50),
                ),
                modifier = Modifier.padding(start = 4.dp)
            )
        }
    }
}
