/*
 * Shows a confirmation dialog about cancelling a membership, with a title and Yes and No buttons.
 * CancelMembershipDialogView decides whether anything is drawn and passes its texts and callbacks
 * to CustomAlertDialog, which draws a white card holding the title above two equal-width buttons.
 * The caller owns the visibility flag: the dialog never hides itself, so onYesClicked and
 * onDismiss must set showDialog to false for it to close.
 */
package com.zaldator.google.fragment.main.settings.manageMembership.components

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zaldator.google.R

/**
 * Draws nothing while showDialog is false. When it is true, each recomposition draws
 * CustomAlertDialog. Default texts are resolved from string resources during composition, so
 * callers can omit them.
 */
@RequiresApi(Build.VERSION_CODES.S)
@Composable
fun CancelMembershipDialogView(
    showDialog: Boolean,
    message: String = stringResource(R.string.session_expired),
    titleText: String = stringResource(R.string.sure_cancel_membership),
    onDismiss: () -> Unit = {},
    onYesClicked: () -> Unit = {}
) {
    if (showDialog) {
        CustomAlertDialog(
            onDismiss = { onDismiss() },
            message = message,
            titleText = titleText,
            onYesClicked = onYesClicked
        )
    }
}

/**
 * Builds the dialog body from the title and the two callbacks. Yes calls onYesClicked and No calls
 * onDismiss. The function keeps no state of its own, so closing depends on the callbacks.
 */
@RequiresApi(Build.VERSION_CODES.S)
@Composable
fun CustomAlertDialog(
    onDismiss: () -> Unit = {},
    message: String = "",
    titleText: String,
    onYesClicked: () -> Unit = {}
) {
    // With both dismiss flags false, back presses and taps outside leave the dialog open, so the
    // user leaves only through the buttons. Turning off usePlatformDefaultWidth lets the card span
    // the full window width instead of the platform's narrower dialog width.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {

        // The padding comes after fillMaxWidth in the modifier chain, so it acts as a 16dp outer
        // margin around the white surface. The test tags give UI tests fixed handles for the card,
        // column, title and row.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("card_cancel_dialog")
                .padding(16.dp),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.white)
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("column_cancel_dialog")
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title spans the full width and starts at the leading edge, wrapping over as
                // many lines as the text needs.
                Text(
                    modifier = Modifier.fillMaxWidth().testTag("text_title_cancel_dialog"),
                    text = titleText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(700),
                    letterSpacing = 0.15.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 24.sp,
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Both buttons use weight 1f, so they share whatever width is left after the 12dp
                // spacer. For example, a 300dp row gives each button 144dp.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("row_cancel_dialog"),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Button(
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp),
                        onClick = { onYesClicked() },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = R.color.red_button_background),
                            contentColor = colorResource(id = R.color.white)
                        ),
                        shape = RoundedCornerShape(6.dp)
                    ) {
                        // A single line with Visible overflow lets a long translated label draw
                        // past the button bounds instead of being cut off with an ellipsis.
                        Text(
                            text = stringResource(R.string.yes_label),
                            fontWeight = FontWeight.Medium,
                            fontSize = 14.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Visible,

                            )
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    // Passing onDismiss directly makes No the only path that reaches the dismiss
                    // callback, because the dialog properties block the system routes.
                    Button(
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp),
                        onClick = onDismiss,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = colorResource(id = R.color.gray70_color)
                        ),
                        border = BorderStroke(
                            1.dp,
                            colorResource(id = R.color.gray70_color)
                        ),
                        shape = RoundedCornerShape(6.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.no_label),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            maxLines = 1,
                            overflow = TextOverflow.Visible,
                        )
                    }
                }
            }
        }
    }
}

@RequiresApi(Build.VERSION_CODES.S)
@Preview(showBackground = true, device = "id:small_phone")
@Composable
fun CancelDialogPreview() {
    // Renders the dialog with its default resource texts and no-op callbacks. It carries the same
    // API S requirement as the functions it calls.
    CancelMembershipDialogView(showDialog = true)
}
