/*
 * Draws the user's side of a chatbot conversation as a right-aligned column. By default it shows
 * the message text in a rounded sky-blue bubble, followed by one fixed-size image slot for each
 * ImageModel in the list. A caller can instead pass its own composable, which replaces both the
 * bubble and the images.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R
import com.zaldator.google.db.cbImages.ImageModel
import com.zaldator.google.fragment.main.chatbot.util.ShimmerEffectImage

/**
 * Parameters other than the message text have defaults, so a plain call renders only the text
 * bubble.
 */
@Composable
fun UserReplyUi(
    firstMessageResponse : String,
    list : List<ImageModel> = emptyList(),
    useCustomContent : Boolean = false,
    content : @Composable () -> Unit = {}
){
    // The 56 dp start inset and 8 dp end inset, together with End alignment, push the bubble and
    // images against the right edge.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = 56.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp, alignment = Alignment.Top),
        horizontalAlignment = Alignment.End
    ) {
        // When true, firstMessageResponse and list are ignored. Because content defaults to an
        // empty lambda, passing true alone leaves just the empty padded column.
        if (useCustomContent) {
            content()
        } else {
            // ============================== USER MESSAGE ==============================

            Box(
                Modifier
                    .background(colorResource(R.color.sky_blue_10), RoundedCornerShape(20.dp))
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)
                    .testTag("userReplyContainer"),
                contentAlignment = Alignment.TopStart,
            ) {
                // The two test tags let UI tests find the bubble container and its text
                // separately.
                Text(
                    text = firstMessageResponse,
                    modifier = Modifier
                        .testTag("userReply"),
                    style = TextStyle(
                        color = colorResource(R.color.gray90_color),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 20.sp
                    )
                )
            }

            // ============================== IMAGE ==============================

            if (list.isNotEmpty()) {
                list.forEach {
                    // Each entry gets a 162 by 96 dp slot, stacked below the bubble with 4 dp
                    // gaps.
                    ShimmerEffectImage(modifier = Modifier.width(162.dp).height(96.dp), imageUrl = it)
                }
            }
        }
    }
}

/**
 * Covers only the default path, with a long message, no images and no custom content.
 */
@Preview(showBackground = true)
@Composable
fun UserBoxPreview() {
    UserReplyUi(
        firstMessageResponse = "Common electric oven problems include a broken wire; a bad control, bake, or broil element; or the wrong amount of power coming to the unit. Common gas oven problems include a"
    )
}
