package com.zaldator.google.fragment.login.component

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaldator.google.R
import com.zaldator.google.util.uiUtil.ButtonRed

/**
 * Shown by UpdateDialogFragment when the mobile config asks for a newer app version.
 */
@Composable
fun UpdateAvailableView(onPlayStoreClick: () -> Unit) {
    UpdateCard(
        R.string.update_available_title,
        R.string.update_available_message,
        R.string.update_available_button,
        onPlayStoreClick
    )
}

/**
 * Shown by UpdateDialogFragment when the mobile config could not be fetched.
 */
@Composable
fun UpdateFailedView(onRetryClick: () -> Unit) {
    UpdateCard(
        R.string.update_failed_title,
        R.string.update_failed_message,
        R.string.retry,
        onRetryClick
    )
}

@Composable
private fun UpdateCard(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes buttonRes: Int,
    onClick: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        shape = RoundedCornerShape(16.dp),
        color = Color.White,
    ) {
        Column(modifier = Modifier.padding(24.dp)) {
            Text(text = stringResource(titleRes), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(12.dp))
            Text(text = stringResource(messageRes), style = MaterialTheme.typography.bodyMedium)
            Spacer(modifier = Modifier.height(24.dp))
            ButtonRed(textRes = buttonRes, onClick = onClick)
        }
    }
}
