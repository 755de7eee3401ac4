/*
 * MediaPickerBottomSheet stacks two MediaPickerRow entries, each an icon and a label that calls
 * its own callback when tapped. The sheet only lays out the rows: nothing here dismisses it or
 * knows what the callbacks do. The test tags on the rows let UI tests find and tap each option.
 */
package com.zaldator.google.util.uiUtil

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
 * The two rows of the attach sheet: take a photo with the camera or pick from the gallery.
 */
@Composable
fun MediaPickerBottomSheet(
    onTakePhoto: () -> Unit,
    onChooseGallery: () -> Unit
) {
    // Navigation-bar padding keeps the last row above the system navigation bar when the sheet is
    // drawn edge to edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(vertical = 8.dp)
    ) {
        MediaPickerRow(R.drawable.ic_camera_on, R.string.media_picker_take_photo, "mediaPickerTakePhoto", onTakePhoto)
        MediaPickerRow(R.drawable.ic_open_gallery, R.string.media_picker_choose_gallery, "mediaPickerChooseGallery", onChooseGallery)
        // Adds space under the last row, on top of the column's own vertical padding.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
private fun MediaPickerRow(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    testTag: String,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the whole 56 dp row, padding included, takes the tap and
    // shows the ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .testTag(testTag)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description because the label beside it already names the option
        // for accessibility services.
        Image(
            modifier = Modifier.size(24.dp),
            painter = painterResource(iconRes),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = stringResource(textRes),
            style = TextStyle(
                color = colorResource(R.color.gray90_color),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 24.sp
            )
        )
    }
}
