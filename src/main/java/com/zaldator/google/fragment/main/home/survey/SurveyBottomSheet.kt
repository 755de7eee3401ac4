/*
 * Compose UI for a survey banner: MainContent shows SurveyCard pinned to the bottom of a
 * full-width box while the caller-owned showDialog state is false, and logs a display event to
 * AnalyticsHandler in that branch. The take-survey and close callbacks pass straight through to
 * SurveyCard. Both composables use transparent clickable layers with no indication to absorb taps.
 */
package com.zaldator.google.fragment.main.home.survey

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zaldator.google.service.AnalyticsHandler

@Composable
fun CustomBottomSheetDialog(
    onDismiss: () -> Unit
) {

    var isDialogVisible by remember { mutableStateOf(true) }
    // Full-width transparent layer that swallows clicks without a ripple
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            )
    ) {
    }
}



@Composable
fun MainContent(
    showDialog: MutableState<Boolean>,
    clickTakeSurvey: () -> Unit,
    onCloseClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Reading showDialog.value here ties this branch to that state, so the card appears or
        // disappears on recomposition whenever the caller toggles it; true hides the banner.
        if (!showDialog.value) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(Color.Transparent)
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {}
                    ),
                contentAlignment = Alignment.TopStart, content = {
                    SurveyCard(
                        clickTakeSurvey = clickTakeSurvey,
                        onCloseClick = onCloseClick
                    )
                })
            // Runs in the composition body, so the event is logged again on every recomposition
            // that takes this branch, not once per display.
            AnalyticsHandler.log("talsano_banner_display")
        }
    }
}
