/*
 * Shows a bottom sheet that offers Retry, Delete and Cancel actions for an image.
 * RetryImageBottomSheet owns the sheet and decides when it appears. RetryBottomSheetContent draws
 * the three buttons and passes each tap back through the callbacks it was given. The caller's
 * showSheet flag controls visibility, and the preview shows the sheet already open.
 */
package com.zaldator.google.fragment.qna.composeComponent

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zaldator.google.R
import com.zaldator.google.util.getNavigationBarHeight
import com.zaldator.google.util.uiUtil.ButtonTransparent

/**
 * Wraps RetryBottomSheetContent in a white ModalBottomSheet with rounded top corners and no drag
 * handle. It adds bottom padding equal to the navigation bar height.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RetryImageBottomSheet(
    onRetryClicked: () -> Unit = { },
    onDeleteClicked: () -> Unit = { },
    showSheet: MutableState<Boolean>,
    onDismiss: () -> Unit = { }
){
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )

    val context = LocalContext.current
    // A safe cast is used because the context may not be an Activity. In that case the height is
    // null and the padding falls back to 0.dp.
    val activity = context as? Activity
    val navigationBarHeight = activity?.getNavigationBarHeight()
    val density = LocalDensity.current
    // The navigation bar height is converted from pixels to dp using the current screen density.
    val navigationBarHeightDp = navigationBarHeight?.let {
        with(density) { it.toDp() }
    }

    // The sheet is composed only while showSheet is true. Nothing here writes showSheet, so the
    // caller's callbacks must set it to false to hide the sheet.
    if(showSheet.value){
        val properties = ModalBottomSheetDefaults.properties()

        val shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
        ModalBottomSheet(
            onDismissRequest = { onDismiss() },
            sheetState = sheetState,
            shape = shape,
            containerColor = Color.White,
            dragHandle = { },
            properties = properties
        ) {
            // Keep the buttons above the system navigation bar
            Box(Modifier.padding(bottom = navigationBarHeightDp ?: 0.dp)){
                // The arguments are passed by position as retry, cancel and delete. Cancel is
                // routed to onDismiss, so it behaves the same as dismissing the sheet.
                RetryBottomSheetContent(
                    { onRetryClicked() },
                    { onDismiss() },
                    { onDeleteClicked() }
                )
            }

        }
    }

}

@Composable
fun RetryBottomSheetContent(
    onRetryClicked: () -> Unit = { },
    onCancel: () -> Unit = { },
    onDeleteClicked: () -> Unit = { }

){
    // The column repeats the white background with rounded top corners, so the content matches the
    // sheet shape even when drawn on its own.
    Column(
        modifier = Modifier
            .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Spacer( modifier = Modifier.height(16.dp))
        // The buttons appear in the order Retry, Delete, Cancel. Cancel keeps ButtonTransparent's
        // default text color.
        ButtonTransparent(
            R.string.retry,
            true,
            onClick = { onRetryClicked() },
            textColorRes = R.color.sky_blue_40,
        )
        ButtonTransparent(
            R.string.delete,
            true,
            onClick = { onDeleteClicked() },
            textColorRes = R.color.red_button_background,
        )
        ButtonTransparent(
            R.string.cancel,
            true,
            onClick = { onCancel() },
        )
        Spacer( modifier = Modifier.height(16.dp))
    }


}

@Preview(name="SeeQuestionBottomSheet", showBackground = true)
@Composable
fun SeeBottomSheetPreview(){
    // The state starts as true so the preview renders the sheet already open.
    val showSummarySheet  = remember { mutableStateOf(true) }
    MaterialTheme {
        RetryImageBottomSheet(showSheet = showSummarySheet)
    }
}
