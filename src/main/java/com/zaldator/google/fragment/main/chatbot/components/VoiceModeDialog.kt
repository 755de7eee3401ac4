/*
 * Shows a full-width dialog that first offers voice mode and, after the offer is tapped, animates
 * to a voice-unavailable screen. Each screen and button logs its own analytics event. One
 * remembered flag drives the switch, and because nothing sets it back to false, the offer does not
 * return while the dialog stays composed.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zaldator.google.R
import com.zaldator.google.service.AnalyticsHandler

@Composable
fun VoiceModeDialogView(
    onDismiss: () -> Unit = {},
    onNoThanks: () -> Unit = {},
    onContinueChat: () -> Unit = {},
) {
    // Resets to false each time the dialog enters composition, so showing it again starts from the
    // offer.
    var showOnlyTrial by remember { mutableStateOf(false) }

    // The empty dismiss handler makes back presses and outside taps do nothing, so the dialog
    // leaves only when the caller stops composing it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = colorResource(R.color.white),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            AnimatedContent(
                targetState = showOnlyTrial,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 22.dp, vertical = 32.dp)
            ) { showTrial ->
                if (showTrial) {
                    // Keyed on Unit, so the event logs once when this branch is composed, not on
                    // every recomposition.
                    LaunchedEffect(Unit) {
                        AnalyticsHandler.log("ask_question_chatbot_voice_unavailable")
                    }
                    VoiceModeUnavailableUi(onContinueChat)
                } else {
                    LaunchedEffect(Unit) {
                        AnalyticsHandler.log("ask_question_chatbot_voice_mode_display")
                    }
                    // Tapping the offer flips the flag, which swaps in the unavailable screen and
                    // its display event.
                    VoiceModeContent(
                        onClick = {
                            showOnlyTrial = true
                            AnalyticsHandler.log("ask_question_chatbot_voice_mode_tap")
                        },
                        onNoThanks = {
                            onNoThanks()
                            AnalyticsHandler.log("ask_question_chatbot_voice_mode_dismiss")
                        }
                    )
                }
            }
        }
    }
}
