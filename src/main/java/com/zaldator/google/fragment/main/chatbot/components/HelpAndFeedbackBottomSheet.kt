/*
 * Shows a Material 3 modal bottom sheet that lists five feedback categories under a title, a
 * subtitle and a close icon. Each category row hands the string it receives to
 * onBottomSheetSubmit. Swipe-down, scrim taps and the close icon all go through
 * onBottomSheetDismissed. Whether the sheet is visible is controlled from outside: a
 * LaunchedEffect keyed on showBottomSheet calls show or hide on the remembered sheet state. The
 * sheet never changes that flag itself.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R
import com.zaldator.google.util.uiUtil.SettingsItem
import kotlin.ranges.coerceAtLeast

/**
 * showBottomSheet selects the target state of the sheet animation. onBottomSheetSubmit receives
 * the string reported by whichever category row was tapped. isDismissible is not read anywhere in
 * this body.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HelpAndFeedbackBottomSheetView(
    showBottomSheet: Boolean = false,
    onBottomSheetDismissed: () -> Unit = {},
    onBottomSheetSubmit: (dialog: String) -> Unit = {},
    isDismissible: Boolean = true,
) {
    // Partial expansion is not skipped, so when the content is tall enough, showing the sheet may
    // stop at a half-height state before it fully expands.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )
    val shape = RoundedCornerShape(
        topStart = 10.dp,
        topEnd = 10.dp
    )
    val containerColor = colorResource(id = R.color.white)

    // onDismissRequest fires for swipe-down and scrim taps. It only notifies the caller, which
    // should then pass showBottomSheet as false. Passing an empty dragHandle removes the default
    // handle bar.
    ModalBottomSheet(
        onDismissRequest = {
            onBottomSheetDismissed()
        },
        sheetState = sheetState,
        shape = shape,
        containerColor = containerColor,
        dragHandle = {}
    ) {
        val navBarPadding = WindowInsets.navigationBars.asPaddingValues()
        // The bottom inset is at least 8 dp, and 8 dp more is always added. With a 24 dp
        // navigation bar this gives 24 + 8 = 32 dp. With no inset it gives 8 + 8 = 16 dp.
        val bottomPadding = navBarPadding.calculateBottomPadding().coerceAtLeast(8.dp) + 8.dp

        // The no-op clickable with no indication absorbs taps on empty parts of the column without
        // showing a ripple. The border and background use the same 10 dp top corners as the sheet
        // shape so their edges line up.
        Column(
            modifier = Modifier
                .padding(bottom = bottomPadding)
                .border(
                    width = 1.dp,
                    color = colorResource(R.color.gray30_color),
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                )
                .wrapContentHeight()
                .background(
                    color = colorResource(id = R.color.white),
                    RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {}
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The start and bottom padding belong to this header box. End padding is applied on
            // the inner row, so the close icon sits 16 dp from the right edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, bottom = 16.dp)
                    .background(
                        color = colorResource(id = R.color.white),
                        RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                    ),
                Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title and the close icon share this box. The icon is aligned to TopEnd,
                    // so a long title can run underneath it.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 16.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {}
                            ),
                        Alignment.TopStart
                    ) {
                        // Center alignment only affects how wrapped lines sit relative to each
                        // other. The text is not centered in the row because it is placed at
                        // TopStart in a box that fills the width.
                        Text(
                            text = stringResource(R.string.settings_send_feedback_title_with_and),
                            modifier = Modifier,
                            style = TextStyle(
                                color = colorResource(id = R.color.gray90_color),
                                fontSize = 24.sp,
                                lineHeight = 28.0.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        )
                        // The earlier width and height modifiers fix the icon at 30 by 30 dp.
                        // Under those fixed constraints the later size call cannot change its
                        // measured size.
                        Image(
                            modifier = Modifier
                                .width(30.dp)
                                .height(30.dp)
                                .align(Alignment.TopEnd)
                                .size(18.dp, 24.dp)
                                .clickable {
                                    // The close icon only reports the dismissal. The sheet
                                    // actually hides when the caller flips showBottomSheet to
                                    // false and the effect below runs hide.
                                    onBottomSheetDismissed()
                                },
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = "Back"
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.customer_care_is_here_to_support_you),
                        style = TextStyle(
                            color = colorResource(id = R.color.gray70_color),
                            fontSize = 14.sp,
                            lineHeight = 20.0.sp,
                            fontWeight = FontWeight.Normal,
                            letterSpacing = 0.07.sp
                        )
                    )
                }
            }

            // This 0.5 dp full-width spacer with a gray background acts as the divider between the
            // header and the list.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(
                        color = colorResource(
                            id = R.color.gray40_color
                        )
                    )
            )

            // Each row forwards the string passed to its onClick unchanged. None of the rows hides
            // the sheet, so closing after a selection is up to the caller.
            SettingsItem(
                R.string.settings_send_feedback_account_group,
                onClick = {
                    onBottomSheetSubmit(it)
                }
            )
            SettingsItem(
                R.string.settings_send_feedback_report_bug_group,
                onClick = {
                    onBottomSheetSubmit(it)
                }
            )
            SettingsItem(
                R.string.settings_send_feedback_suggest_feature_group,
                onClick = {
                    onBottomSheetSubmit(it)
                }
            )
            SettingsItem(
                R.string.settings_send_feedback_problem_with_expert_group,
                onClick = {
                    onBottomSheetSubmit(it)
                }
            )
            SettingsItem(
                R.string.settings_send_feedback_something_else_group,
                onClick = {
                    onBottomSheetSubmit(it)
                }
            )

        }
    }

    // show and hide are suspending animations. If the flag changes mid-animation, the effect
    // restarts and the running call is cancelled. Because the effect reruns only when the key
    // changes, a swipe dismissal while the flag stays true leaves nothing to reopen the sheet. The
    // caller must pass false and then true again to show it.
    LaunchedEffect(showBottomSheet) {
        if (showBottomSheet) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }
}
