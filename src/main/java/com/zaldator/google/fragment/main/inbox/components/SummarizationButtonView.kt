/*
 * Draws one outlined "Summarize chat" button, a small icon followed by bold text, on a white
 * background, and passes taps to the caller's callback; it holds no state of its own.
 */
package com.zaldator.google.fragment.main.inbox.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

/**
 * With the default empty onClick the button still shows the click effect but does nothing, so
 * callers must supply a handler for taps to matter.
 */
@Composable
fun SummarizationButtonView(onClick: () -> Unit = {}) {
    // The Column has no size modifier, so the white background wraps just the button row.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(Color.White)
    ) {
        // The click area covers the border and padding because clickable comes first in the
        // modifier chain; the 1.dp border sits outside the 20.dp by 8.dp padding, and the test tag
        // lets UI tests find the row.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .clickable {
                    onClick()
                }
                .border(1.dp, colorResource(R.color.sky_blue_50), RoundedCornerShape(4.dp))
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .testTag("inboxSummarizeButton"),
        ) {
            Image(
                painter = painterResource(R.drawable.ic_ai_summarize),
                contentDescription = "Summarize Icon",
                modifier = Modifier.size(16.dp)
            )
            // Keeps an 8.dp gap between the 16.dp icon and the label.
            Spacer(modifier = Modifier.width(8.dp))
            // The label uses the same color resource as the border, so both change together.
            Text(
                text = "Summarize chat",
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(R.color.sky_blue_50)
                )
            )
        }
    }
}
