/*
 * Shows a small thumbnail of an attached bitmap with a delete badge on its corner, and hands both
 * taps back to the caller. Tapping the thumbnail calls onChooseImage and tapping the badge calls
 * onDeleteClick; no state is kept here.
 */
package com.zaldator.google.fragment.qna.composeComponent

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zaldator.google.R

@Composable
fun QnaImagePreview(
    bitmap: Bitmap,
    onDeleteClick: () -> Unit,
    onChooseImage: () -> Unit,
) {
    // The 44dp box is 6dp wider and taller than the 38dp thumbnail, so the thumbnail sits
    // bottom-start and the 12dp badge at top-end overhangs its corner by half.
    Box(
        modifier = Modifier
            .size(44.dp),
        contentAlignment = Alignment.Center
    ) {
        // Crop fills the whole 38dp square, and clip comes before clickable so the touch ripple
        // keeps the rounded corners.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = "imagePreview",
            contentScale = ContentScale.Crop,
            modifier = Modifier.align(Alignment.BottomStart)
                .width(38.dp)
                .height(38.dp)
                .clip(RoundedCornerShape(4.dp))
                .clickable {
                    onChooseImage()
                }
        )
        Image(
            painter = painterResource(id = R.drawable.ic_delete_attachments),
            contentDescription = "deleteAttachment",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(12.dp)
                .clickable {
                    onDeleteClick()
                }
        )
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun ImagePreviewMock() {
    // Fills a 100 by 100 bitmap with solid cyan so the preview has something to draw.
    val mockBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply {
        val canvas = android.graphics.Canvas(this)
        canvas.drawColor(android.graphics.Color.CYAN)
    }
    QnaImagePreview(bitmap = mockBitmap, onDeleteClick = {}, onChooseImage = {})
}
