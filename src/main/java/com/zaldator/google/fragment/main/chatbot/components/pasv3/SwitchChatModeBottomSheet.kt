/*
 * Shows a modal bottom sheet where the user picks between the instant-answer and expert chat
 * modes. The caller owns both visibility and the current mode. The sheet marks the option that
 * matches mode, reports a tap through onModeSelected along with an analytics event, and passes
 * dismiss requests to onDismiss. A keyed effect at the end drives the sheet state to show or hide
 * whenever showBottomSheet changes.
 */
package com.zaldator.google.fragment.main.chatbot.components.pasv3

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.getNavigationBarHeight

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwitchTalkModeBottomSheetView(
    showBottomSheet: Boolean = true,
    mode: ChatMode = ChatMode.INSTANT_ANSWER,
    onDismiss: () -> Unit = {},
    onModeSelected: (mode: ChatMode) -> Unit = {}
) {

    // Keyed on Unit, so the display event is logged once each time the sheet enters composition,
    // not on recomposition or when mode changes.
    LaunchedEffect(Unit) {
        AnalyticsHandler.log("ask_question_chatbot_mode_switch_display")
    }

    // Both flags are recomputed only when mode changes; if mode is any value other than these two,
    // neither option is marked.
    val isInstantAnswer = remember(mode) { mode == ChatMode.INSTANT_ANSWER }
    val isAskExpert = remember(mode) { mode == ChatMode.Expert_Answer }

    val state = rememberModalBottomSheetState()
    val context = LocalContext.current
    // A Context that is not an Activity yields null here, which makes bottomPadding and
    // bottomPaddingDp null too.
    val activity = context as? Activity
    val bottomPadding = activity?.getNavigationBarHeight()
    val density = LocalDensity.current
    // toDp treats the Int as pixels and divides by the current density, so 126 px at density 3.0
    // becomes 42.dp.
    val bottomPaddingDp = bottomPadding?.let { with(density) { it.toDp() } }
    val properties = ModalBottomSheetDefaults.properties()
    val shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)

    // The empty dragHandle lambda replaces the default handle with nothing, and the shape rounds
    // only the top two corners.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = state,
        shape = shape,
        containerColor = colorResource(R.color.white),
        dragHandle = {},
        properties = properties,
        content = {
            Column(
                modifier = Modifier.padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                Text(
                    text = stringResource(R.string.switch_ask_mode),
                    style = TextStyle(
                        fontSize = 16.sp,
                        lineHeight = 24.sp,
                        color = colorResource(R.color.black_text),
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight(700),
                    ),
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.ask_mode_description),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        color = colorResource(R.color.black_text),
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight(400),
                    ),
                )
                Spacer(modifier = Modifier.height(24.dp))
                // Tapping calls onModeSelected first and then logs; the sheet does not close
                // itself, so the caller must set showBottomSheet to false to hide it. The logged
                // from/to values are fixed for each option and are not read from mode.
                SheetInstantAnswerItemView(isInstantAnswer) {
                    onModeSelected(ChatMode.INSTANT_ANSWER)
                    AnalyticsHandler.log("ask_question_chatbot_mode_change", mapOf(
                        "mode_changed_from" to "expert_conversation",
                        "mode_changed_to" to "instant_answer",
                    ))
                }
                Spacer(modifier = Modifier.height(12.dp))
                // This mirrors the instant-answer option, with the logged from/to values swapped.
                SheetExpertAnswerItemView(isAskExpert) {
                    onModeSelected(ChatMode.Expert_Answer)
                    AnalyticsHandler.log("ask_question_chatbot_mode_change", mapOf(
                        "mode_changed_from" to "instant_answer",
                        "mode_changed_to" to "expert_conversation"
                    ))
                }
            }
        }
    )

    // The effect restarts on every change of showBottomSheet, and restarting cancels any show or
    // hide animation still running, so the latest value wins.
    LaunchedEffect(showBottomSheet) {
        if (showBottomSheet) { state.show() } else { state.hide() }
    }
}
