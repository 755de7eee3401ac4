/*
 * Draws a membership-management screen as a Compose function: a toolbar, a title, a scrollable
 * list of benefit rows and categories, a cancel row and a help link. Cancelling runs in stages.
 * Tapping the cancel row opens a local confirmation dialog, and confirming calls
 * onCancelMembershipConfirm. The caller then shows the reason sheet by passing showReasonSheet as
 * true. Submitting a reason opens a text dialog, and closing that dialog calls
 * onCancelFlowDismiss. The function keeps the two dialog flags itself while the caller owns the
 * sheet flag, and taps are logged through AnalyticsHandler.
 */
package com.zaldator.google.fragment.main.settings.manageMembership.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.uiUtil.ToolBarView

/**
 * Every callback defaults to an empty lambda and showReasonSheet defaults to false, so the screen
 * can be composed with no arguments and then shows only its static content.
 */
@Composable
fun ManageMembershipView(
    onNeedHelpClick: () -> Unit = {},
    onCancelMembershipConfirm: () -> Unit = {},
    onCategoriesClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onCancelFlowDismiss: () -> Unit = {},
    showReasonSheet: Boolean = false
) {
    // Set by a tap on the cancel row and cleared by either dialog button; being held in remember
    // rather than rememberSaveable, it resets when the composition is recreated.
    var showCancelDialog by remember { mutableStateOf(false) }
    // Only the reason sheet's submit sets this, so the text dialog can appear only after the
    // caller has shown the sheet.
    var showTextDialog by remember { mutableStateOf(false) }

    // Used only by the inner column, so the toolbar, title, cancel row and help link stay fixed
    // while the benefit list scrolls.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .windowInsetsPadding(WindowInsets.systemBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The toolbar's back action goes straight to the caller through onBackClick.
        ToolBarView(R.string.manage_membership_title, onBackClick)

        HorizontalDivider()

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = stringResource(R.string.manage_membership_title_text),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    fontSize = 20.sp,
                    lineHeight = 28.sp,
                    fontWeight = FontWeight(700),
                    color = colorResource(R.color.gray90_color),
                )
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This first call passes no text, so whatever defaults IconAndTextContainerView
            // declares apply; the next three pass explicit strings.
            IconAndTextContainerView()
            IconAndTextContainerView(stringResource(R.string.consult_with_a_lawyer))
            IconAndTextContainerView(stringResource(R.string.solve_car_problems))
            IconAndTextContainerView(stringResource(R.string.chat_with_a_technician))

            Text(
                text = stringResource(R.string.manage_membership_category_text),
                modifier = Modifier.padding(end = 16.dp),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight(400),
                    color = colorResource(R.color.gray90_color),
                )
            )

            // Category taps are not handled here; CategoriesView gets the caller's callback
            // unchanged.
            CategoriesView(onCategoriesClick)
        }

        Row(
            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp)
                .testTag("cancel_membership_row"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Remembered so the same source survives recomposition; with indication set to null,
            // the tap shows no ripple.
            val cancelInteractionSource = remember { MutableInteractionSource() }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("cancel_membership_box")
                    .clickable(
                        interactionSource = cancelInteractionSource,
                        indication = null,
                    ) {
                        // A tap only opens the confirmation dialog and logs the event; nothing
                        // reaches the caller until the user confirms.
                        showCancelDialog = true
                        AnalyticsHandler.log("cancel_membership_tap")
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = stringResource(R.string.cancel_membership_manage),
                    modifier = Modifier.testTag("cancel_membership_text"),
                    style = TextStyle(
                        fontSize = 16.sp,
                        lineHeight = 20.sp,
                        fontWeight = FontWeight(400),
                        color = colorResource(R.color.gray100_color),
                    )

                )

                // Shares the Box with the text, which sits at TopStart, so the arrow is pinned to
                // the right edge with 16 dp of inset.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = "arrow",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 16.dp)
                )
            }
        }

        HorizontalDivider(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("need_help_box")
                .padding(top = 24.dp, bottom = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            val helpInteractionSource = remember { MutableInteractionSource() }

            // wrapContentWidth limits the tappable area to the icon and text rather than the full
            // width of the centring Box.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .testTag("need_help_row")
                    .clickable(
                        interactionSource = helpInteractionSource,
                        indication = null,
                        onClick = onNeedHelpClick,
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.send_icon_blue),
                    contentDescription = "send",
                    modifier = Modifier.padding(top = 12.dp, end = 8.dp, bottom = 12.dp),
                )

                Text(
                    text = stringResource(R.string.help_needed),
                    modifier = Modifier
                        .padding(top = 12.dp, bottom = 12.dp)
                        .testTag("need_help_text"),
                    style = TextStyle(
                        fontSize = 16.sp,
                        lineHeight = 24.sp,
                        fontWeight = FontWeight(700),
                        color = colorResource(R.color.sky_blue_50),
                    ),
                )
            }
        }
    }

    // The dialog is composed only while the flag is true, so the flag passed into it is always
    // true at this point.
    if (showCancelDialog) {
        // Both callbacks clear the flag before anything else, so the dialog leaves on the next
        // recomposition even when the caller's reaction to the confirmation shows the reason
        // sheet.
        CancelMembershipDialogView(
            showCancelDialog,
            onDismiss = { showCancelDialog = false },
            onYesClicked = {
                showCancelDialog = false
                onCancelMembershipConfirm()
            }
        )
    }

    // This function never sets showReasonSheet to false; dismissing the sheet only calls
    // onCancelFlowDismiss, and the caller must reset its own flag to hide it.
    if (showReasonSheet) {
        // Submitting opens the text dialog without closing the sheet, so both stay up until the
        // caller hides the sheet; the chosen reason is logged under the key "reason".
        ShowCancelMembershipReasonSheet(
            showReasonSheet,
            onBottomSheetDismissed = onCancelFlowDismiss,
            onBottomSheetSubmit = { reason ->
                showTextDialog = true
                AnalyticsHandler.log("cancel_membership_reason", mapOf("reason" to reason))
            }
        )
    }

    if (showTextDialog) {
        // Dismissing clears the local flag and then calls onCancelFlowDismiss, which gives the
        // caller one place to close the reason sheet and end the cancel flow.
        TextDialogView(showTextDialog, onDismiss = {
            showTextDialog = false
            onCancelFlowDismiss()
        })
    }
}
