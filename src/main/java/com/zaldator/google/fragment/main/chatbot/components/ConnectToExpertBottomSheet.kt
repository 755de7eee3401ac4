/*
 * Shows a modal bottom sheet that hosts ConnectionTypeScreen for the given expertType and forwards
 * its phone, chat and close actions to the caller's callbacks. Its bottom padding matches the
 * navigation bar height when the context is an Activity. The showBottomSheet flag drives the sheet
 * state through a LaunchedEffect. onBottomSheetDismissed runs both when the sheet itself asks to
 * be dismissed and when the inner screen reports a close.
 */
package com.zaldator.google.fragment.main.chatbot.components

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zaldator.google.R
import com.zaldator.google.fragment.main.phonecalls.components.ConnectionTypeScreen
import com.zaldator.google.util.getNavigationBarHeight

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConnectToExpertBottomSheetView(
    expertType: String = "Expert",
    showBottomSheet: Boolean = true,
    onBottomSheetDismissed: () -> Unit = {},
    onPhoneCallRequest: () -> Unit = {},
    onChatRequest: () -> Unit = {}
) {

    val bottomSheetState = rememberModalBottomSheetState()
    val context = LocalContext.current
    // The safe cast yields null when the context is not an Activity, so the height lookup is
    // skipped there.
    val navigationBarHeight = (context as? Activity)?.getNavigationBarHeight()
    val density = LocalDensity.current
    // The height is converted from pixels to dp with the current density, and stays null if no
    // height was found.
    val navigationBarHeightDp = navigationBarHeight?.let {
        with(density) { it.toDp() }
    }

    val properties = ModalBottomSheetDefaults.properties()

    val shape = RoundedCornerShape(
        topStart = 10.dp,
        topEnd = 10.dp
    )

    ModalBottomSheet(
        onDismissRequest = {
            onBottomSheetDismissed()
        },
        sheetState = bottomSheetState,
        shape = shape,
        containerColor = colorResource(id = R.color.gray10_color),
        // The sheet is shown without a drag handle
        dragHandle = {},
        properties = properties
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.padding(
                bottom = navigationBarHeightDp ?: 0.dp
            )
        ) {
            // The three lambdas are passed by position, so their order must match
            // ConnectionTypeScreen's parameters.
            ConnectionTypeScreen(
                expertType,
                { onPhoneCallRequest() },
                { onChatRequest() },
                { onBottomSheetDismissed() }
            )
        }
    }

    // Keyed on showBottomSheet, the effect restarts on each change and animates the sheet open
    // when true or closed when false.
    LaunchedEffect(key1 = showBottomSheet) {
        if (showBottomSheet) {
            bottomSheetState.show()
        } else {
            bottomSheetState.hide()
        }
    }
}
