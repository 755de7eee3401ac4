/*
 * The row resolves its title once per composition and uses that one text for the display, the test
 * tag and the click argument, so changing the string resource changes all three together. The
 * divider under the row is indented to line up with the title's start padding.
 */
package com.zaldator.google.util.uiUtil

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

/**
 * One tappable row with a title and an arrow, over a thin divider. A tap passes the row's title
 * text to onClick, which is how callers that share one callback tell the rows apart.
 */
@Composable
fun SettingsItem(
    @StringRes titleRes: Int,
    onClick: (String) -> Unit
) {
    // This is the localized text, so the value passed to onClick differs by device language, and
    // two rows with the same title are indistinguishable to a shared callback.
    val title = stringResource(titleRes)
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .testTag(title)
                .clickable { onClick(title) }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all the width the arrow leaves, which pushes the arrow to
            // the right edge and makes long titles wrap before it.
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                style = TextStyle(
                    color = colorResource(R.color.gray90_color),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.sp
                )
            )
            Image(
                modifier = Modifier.size(16.dp),
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null
            )
        }
        // A 0.5 dp box serves as the divider. Its 16 dp start padding matches the row's, so the
        // line begins under the text.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp)
                .height(0.5.dp)
                .background(colorResource(R.color.gray40_color))
        )
    }
}
