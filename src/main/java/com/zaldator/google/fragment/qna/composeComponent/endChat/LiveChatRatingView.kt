/*
 * Shows a live chat rating prompt in a Material 3 modal bottom sheet whose visibility follows the
 * showDialog state. It passes the avatar, question data, minimum rating and callbacks on to
 * LiveChatRateViewContainer. The sheet content is padded at the bottom by the navigation bar
 * height, read from the hosting Activity and converted from pixels to dp with the current density.
 */
package com.zaldator.google.fragment.qna.composeComponent.endChat

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.zaldator.google.fragment.main.home.QuestionData
import com.zaldator.google.util.getNavigationBarHeight

/**
 * Every parameter except showDialog has a default, so a caller passing only the flag gets no
 * avatar, no question, a minimum rating of 0 and no-op callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LiveChatRatingView(
    showDialog: MutableState<Boolean>,
    imageUrl: String? = null,
    data: QuestionData? = null,
    onRatingDone: (Int) -> Unit = {},
    minimumRateValue: Int = 0,
    showCloseIcon: Boolean = false,
    onCloseClick: () -> Unit = {},
    onCancelClick: () -> Unit = {}
) {
    // Remembered across recompositions and passed to ModalBottomSheet below, so the sheet keeps
    // its expanded or hidden state.
    val sheetState = rememberModalBottomSheetState()
    val context = LocalContext.current
    // The safe cast yields null when the context is not an Activity; then no navigation bar height
    // is read and the padding falls back to 0.dp.
    val activity = context as? Activity
    val navigationBarHeight = activity?.getNavigationBarHeight()
    val density = LocalDensity.current
    // Treats the height as pixels, e.g. 126 px at density 3.0 becomes 42.dp, and stays null
    // whenever the height is null.
    val navigationBarHeightDp = navigationBarHeight?.let { with(density) { it.toDp() } }

    if (!showDialog.value)
        // A swipe-down or scrim tap calls onCancelClick, the same handler the container gets as
        // onCancel, and the empty dragHandle removes the default handle.
        ModalBottomSheet(
            onDismissRequest = {
                onCancelClick()
            },
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
            dragHandle = {},
            properties = ModalBottomSheetDefaults.properties()
        ) {
            // Bottom padding keeps the content clear of the navigation bar
            Box(
                modifier = Modifier.fillMaxWidth().background(Color.White).padding(bottom = navigationBarHeightDp ?: 0.dp)
            ) {
                // onRatingDone is passed through unchanged, so it receives whatever Int the
                // container reports, and minimumRateValue becomes minRating.
                LiveChatRateViewContainer(
                    avatarUrl = imageUrl,
                    question = data,
                    onRatingChange = onRatingDone,
                    minRating = minimumRateValue,
                    enabled = showCloseIcon,
                    onSubmit = onCloseClick,
                    onCancel = onCancelClick
                )
            }

        }
}
