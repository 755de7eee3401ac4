/*
 * Shows a two-step debug dialog for seeding an image gallery: an options screen and a screen for
 * typing one image URL. Nothing is drawn unless the caller passes show as true. Two remembered
 * values decide which AlertDialog is drawn and hold the typed text. The caller owns visibility, so
 * each finishing action calls onDismiss, while backing out of the URL screen only resets local
 * state and returns to the options screen.
 */
package com.zaldator.google.fragment.main.chatbot.initialScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.zaldator.google.R

/**
 * Debug Image Dialog
 *
 * A simple debug dialog that allows developers to either:
 * 1. Set default images as the gallery
 * 2. Add a custom image by URL
 *
 * @param show Whether to show the dialog
 * @param onDismiss Callback when dialog is dismissed
 * @param onSetDefaultImages Callback when user wants to set default images
 * @param onAddCustomImage Callback when user wants to add a custom image URL
 */
@Composable
fun DebugImageDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    onSetDefaultImages: () -> Unit,
    onAddCustomImage: (String) -> Unit
) {
    // Chooses between the two screens; it lives in remember, so if the caller hides the dialog
    // while it is true, the next show opens straight on the URL screen.
    var showCustomUrlInput by remember { mutableStateOf(false) }
    // Holds the text typed into the URL field; every exit from the URL screen resets it to an
    // empty string.
    var customUrl by remember { mutableStateOf("") }

    // With show false nothing is composed, but both remembered values keep whatever they held.
    if (show) {
        // Only one AlertDialog is composed at a time, so switching screens replaces the dialog
        // rather than stacking a second one over it.
        if (!showCustomUrlInput) {
            // Back press, an outside tap and the cancel button all call onDismiss directly. The
            // default-images button calls onSetDefaultImages before onDismiss, so the caller sees
            // the request before it hides the dialog.
            AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Option 1: Set Default Images
                Button(
                    onClick = {
                        onSetDefaultImages()
                        onDismiss()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.sky_blue_50)
                    )
                ) {
                }

                // Option 2: Add Custom Image
                OutlinedButton(
                    onClick = {
                        showCustomUrlInput = true
                    },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = colorResource(R.color.sky_blue_50)
                    )
                    ) {
                }

                // Cancel button
                TextButton(
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth()
                ) {
                }
            }
        },
        dismissButton = {
        },
        title = {
        },
        text = {
        },
        shape = RoundedCornerShape(12.dp),
        containerColor = colorResource(R.color.white),
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    )
        } else {
            // Custom URL input screen
            AlertDialog(
                onDismissRequest = {
                    showCustomUrlInput = false
                    customUrl = ""
                },
                confirmButton = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Goes back to the options screen without calling onDismiss, the same as a
                        // back press or an outside tap on this dialog.
                        TextButton(
                            onClick = {
                                showCustomUrlInput = false
                                customUrl = ""
                            },
                            modifier = Modifier.weight(1f)
                        ) {
                        }

                        // The check inside onClick repeats the enabled condition, so a blank value
                        // such as three spaces never reaches onAddCustomImage.
                        Button(
                            onClick = {
                                if (customUrl.isNotBlank()) {
                                    // The text is passed exactly as typed, without trimming, so "
                                    // a.png " arrives with its spaces.
                                    onAddCustomImage(customUrl)
                                    // Local state is reset before onDismiss, so the next time show
                                    // is true the options screen appears with an empty field.
                                    showCustomUrlInput = false
                                    // Clearing the text here keeps a submitted URL from showing up
                                    // again when the URL screen is next opened.
                                    customUrl = ""
                                    // Hiding the dialog is left to the caller through this
                                    // callback; the local resets alone would only bring back the
                                    // options screen.
                                    onDismiss()
                                }
                            },
                            modifier = Modifier.weight(1f),
                            enabled = customUrl.isNotBlank(),
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colorResource(R.color.sky_blue_50)
                            )
                        ) {
                        }
                    }
                },
                dismissButton = {
                },
                title = {
                },
                text = {
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The prompt's colour and size match the field's text style below, and its
                        // weight of 400 is normal weight.
                        Text(
                            text = "Enter the image URL:",
                            style = androidx.compose.ui.text.TextStyle(
                                color = colorResource(R.color.gray90_color),
                                fontSize = 14.sp,
                                fontWeight = androidx.compose.ui.text.font.FontWeight(400)
                            )
                        )

                        // The 12 dp spacer separates the prompt from the input field.
                        Spacer(modifier = Modifier.height(12.dp))

                        // With singleLine false, Enter adds a newline to customUrl, and that
                        // newline is kept in what is passed on. maxLines caps the visible height
                        // at three lines, so longer text scrolls inside the field.
                        OutlinedTextField(
                            value = customUrl,
                            onValueChange = { customUrl = it },
                            modifier = Modifier.fillMaxWidth(),
                            textStyle = androidx.compose.ui.text.TextStyle(
                                color = colorResource(R.color.gray90_color),
                                fontSize = 14.sp
                            ),
                            placeholder = {
                            },
                            singleLine = false,
                            maxLines = 3,
                            shape = RoundedCornerShape(8.dp)
                        )
                    }
                },
                shape = RoundedCornerShape(12.dp),
                containerColor = colorResource(R.color.white),
                properties = DialogProperties(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = true
                )
            )

        }
    }
}
