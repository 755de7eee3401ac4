package com.zaldator.google.fragment.login.component

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaldator.google.R

/**
 * Alert shown when a login fails. Without a message it tells that the session expired; without a
 * title it shows none. Tapping OK or outside the dialog calls onDismiss.
 */
@Composable
fun SessionExpiredDialogView(
    showDialog: Boolean,
    message: String? = null,
    title: String? = null,
    onDismiss: () -> Unit,
) {
    if (!showDialog) return
    val text = message ?: stringResource(R.string.session_expired)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(text = stringResource(R.string.ok)) }
        },
        title = title?.let { t -> { Text(text = t) } },
        text = { Text(text = text) },
    )
}
