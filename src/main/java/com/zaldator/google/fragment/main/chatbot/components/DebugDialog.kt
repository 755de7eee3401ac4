/*
 * Shows the text from viewModel.getDebugData() in a Material 3 alert dialog with one close button.
 * The dialog keeps no visibility flag of its own, so it only goes away when the caller stops
 * composing it in response to onDismiss.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zaldator.google.R
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel

/**
 * Debug builds only: shows the view model's debug summary. Closing goes through onDismiss.
 */
@Composable
fun DebugDialog(
    viewModel: ChatBotViewModel,
    onDismiss: () -> Unit
) {
    // A back press, a tap outside and the close button all reach the same onDismiss, so the caller
    // has only one closing path to handle.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.button_close))
            }
        },
        text = {
            Text(
                text = viewModel.getDebugData(),
                fontSize = 12.sp,
                modifier = Modifier.verticalScroll(rememberScrollState())
            )
        }
    )
}
