/*
 * Draws a call-rating bottom sheet over a full-screen tinted backdrop while the caller's
 * showDialog flag is false. It keeps no state of its own: the rating, the submit-enabled flag and
 * the expert data come in as parameters. Star taps, close and submit go back to the caller through
 * callbacks.
 */
package com.zaldator.google.fragment.qna.composeComponent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zaldator.google.fragment.main.home.QuestionData

@Composable
fun CallRatingView(
    showDialog: MutableState<Boolean>,
    selectedExpertImage: String? = null,
    questionData: QuestionData? = null,
    onStarClick: (Int) -> Unit = {},
    selectedRating: Int = 0,
    isSubmitEnabled: Boolean = false,
    onClose: () -> Unit = {},
    onSubmit: () -> Unit = {},
) {
    // Only a false flag shows the sheet. Because this reads showDialog.value, setting it to true
    // removes the whole overlay on the next recomposition.
    if (!showDialog.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x1A083F54)),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The clickable with no indication takes taps on the sheet without a ripple. The
            // remembered interaction source stays the same across recompositions.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter)
                    .background(Color.White, shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                        // Consumes clicks inside the sheet
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Passes every argument on unchanged and in the same order.
                PhoneCallRateViewContainer(selectedExpertImage, questionData, onStarClick, selectedRating, isSubmitEnabled, onClose, onSubmit)
            }
        }
    }
}
