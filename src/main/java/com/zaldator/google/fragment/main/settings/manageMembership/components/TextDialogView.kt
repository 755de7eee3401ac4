/*
 * Shows a thank-you card inside a Compose Dialog, but only while showDialog is true: a bold
 * heading, a body taken from the no_longer_charged string, and a full-width OK button. The
 * composable keeps no state of its own. The dialog leaves the screen only when the caller's
 * showDialog becomes false, and onDismiss merely reports that the user asked to close it.
 */
package com.zaldator.google.fragment.main.settings.manageMembership.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.zaldator.google.R

/**
 * The dialog shown once a reason for leaving is picked. It closes through onDismiss, from its OK
 * button or a dismiss request; the caller owns showDialog.
 */
@Composable
fun TextDialogView(
    showDialog: Boolean,
    onDismiss: () -> Unit = {}
) {
    // When showDialog is false nothing is composed, so the dialog window goes away on the next
    // recomposition after the caller flips it.
    if (showDialog) {
        // With the default dialog properties, onDismissRequest fires on a back press or a tap
        // outside the card. It only calls onDismiss and hides nothing by itself.
        Dialog(onDismissRequest = { onDismiss() }) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("card_text_dialog"),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(
                    containerColor = colorResource(id = R.color.white)
                )
            ) {
                // 16dp inner padding on the white card, with every child aligned to the start
                // edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The heading is a literal string, while the body and the button label come
                    // from string resources.
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = "Thank you for your feedback",
                        fontSize = 16.sp,
                        fontWeight = FontWeight(700),
                        textAlign = TextAlign.Start,
                        lineHeight = 24.sp,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.no_longer_charged),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start,
                        lineHeight = 20.sp,
                    )
                    // 16dp separates the body from the button, twice the 8dp gap under the
                    // heading.
                    Spacer(modifier = Modifier.height(16.dp))
                    // The OK button calls the same onDismiss as a dismiss request, so the caller
                    // cannot tell the two apart.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .testTag("text_dialog_ok"),
                        onClick = { onDismiss() },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = R.color.sky_blue_50),
                            contentColor = colorResource(id = R.color.white)
                        ),
                        shape = RoundedCornerShape(6.dp)
                    ) {
                        Text(text = stringResource(R.string.ok), fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    }
                }
            }
        }
    }
}
