/*
 * Renders a right-aligned 120 dp image thumbnail for a Q&A image entry and switches to a failure
 * look when the model's uploadError flag is set. Coil fetches the thumbnail from a fixed URL, so
 * uploadError is the only part of the passed model that changes what is drawn. In the error state
 * three cues change together: a red "Not delivered" label above the image, a red border instead of
 * the sky blue one, and a warning icon beside it.
 */
package com.zaldator.google.fragment.qna.composeComponent

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.zaldator.google.R
import com.zaldator.google.fragment.qna.qnaUtils.QnaImagesModel

@Composable
fun MultiImagePlaceHolder(
    tempImage: QnaImagesModel
) {
    // Arrangement.End pushes everything to the trailing edge, so the warning icon, added last,
    // sits at the far right with the thumbnail just before it.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Alignment.End keeps the optional label flush with the thumbnail's trailing edge rather
        // than its start.
        Column(
            modifier = Modifier
                .wrapContentWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            if (tempImage.uploadError) {
                Text(
                    text = "Not delivered",
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(
                            top = 4.dp
                        ),
                    color = colorResource(id = R.color.red_button_background),
                    fontSize = 12.sp,
                    textAlign = TextAlign.End
                )
            }
            // Modifier order matters here: the border comes before size, so it traces the 120 dp
            // square, and clip comes after size, so the cropped image gets the same 12 dp rounded
            // corners. Compose draws a 0.dp stroke as a one-pixel hairline.
            Box(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .border(
                        border = BorderStroke(
                            0.dp,
                            colorResource(
                                if (tempImage.uploadError)
                                    R.color.red_button_background else R.color.sky_blue_10
                            )
                        ),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .size(120.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.Transparent)
                    .clickable {}
            ) {
                // ContentScale.Crop fills the whole square, so an image that is wider than it is
                // tall loses its left and right edges rather than leaving empty bands.
                AsyncImage(
                    model = "https://placehold.co/600x400",
                    contentDescription = "tempImg",
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
        // This checks the same flag as the label and the border, so all three error cues appear or
        // vanish together.
        if (tempImage.uploadError) {
            Box(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(start = 8.dp, top = 4.dp, end = 8.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.warning),
                    contentDescription = "warning",
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.Center)
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewImage() {
    // Previews the error state, showing the label, the red border and the warning icon at once.
    MultiImagePlaceHolder(QnaImagesModel(uploadError = true))
}
