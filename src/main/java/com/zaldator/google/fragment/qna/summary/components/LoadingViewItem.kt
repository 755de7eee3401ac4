/*
 * Renders a placeholder for a summary answer that is still loading, laid out like an assistant
 * reply: a divider, then the avatar beside the assistant name and a shimmering block, then a row
 * of action icons. It takes no parameters or state, so every call draws the same fixed layout.
 */
package com.zaldator.google.fragment.qna.summary.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R
import com.zaldator.google.fragment.main.chatbot.util.ShimmerPlaceholder

/**
 * Composable Function for Showing Loading Item View
 *
 */
@Composable
fun LoadingViewItem() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                end = 16.dp,
                top = 20.dp,
                bottom = 20.dp
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // to display divider line
        SummaryViewDivider()

        // To display pearl avatar image
        Row(
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start,
        ) {
            // To Display Icon
            Image(
                painter = painterResource(id = R.drawable.pearl_avatar),
                contentDescription = stringResource(id = R.string.avatar),
                modifier = Modifier
                    .width(32.dp)
                    .height(34.dp)
            )
            // The 4.dp start padding separates the name and shimmer from the 32.dp avatar.
            Column(
                modifier = Modifier.padding(start = 4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // To display assistant name
                Text(
                    text = stringResource(id = R.string.pearl_ai_assistant),
                    style = TextStyle(
                        color = colorResource(id = R.color.gray70_color),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 16.sp
                    )
                )
                // Modifier order matters here: height(200.dp) comes first, so the 4.dp top padding
                // sits inside those 200.dp and leaves a 196.dp rounded gray area. The 8.dp padding
                // after background insets the shimmer content within that area.
                ShimmerPlaceholder(modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .padding(top = 4.dp)
                    .background(
                        color = colorResource(
                            id = R.color.gray10_color
                        ),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(8.dp))
            }
        }
        // For Bottom Icon
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 36.dp is the 32.dp avatar width plus the 4.dp start padding of the text column, so
            // the share button lines up under the name and shimmer block.
            Spacer(modifier = Modifier.width(36.dp))
            ShareButton()
            // The weighted spacer takes the width left over in the row, which pushes the like and
            // dislike icons to the end.
            Spacer(modifier = Modifier.weight(1f))
            // Only the unselected drawables are passed, so the icons show no vote while the answer
            // loads.
            BoxIcon(icon = R.drawable.like_unselected_icon)
            BoxIcon(icon = R.drawable.dislike_unselected_icon)
        }
    }
}
