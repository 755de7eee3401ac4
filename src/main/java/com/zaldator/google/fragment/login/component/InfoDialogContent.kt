/*
 * Lays out the dialog body as a full-width white Surface inset 24dp from each side. Inside, a
 * Column stacks the title, the description and a right-aligned OK button. It holds no state. The
 * caller supplies both texts and decides what dismissing does, since the button only invokes
 * onDismiss.
 */
package com.zaldator.google.fragment.login.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaldator.google.R

/**
 * Content of InfoDialogFragment: a white rounded card with a title, a description and an OK
 * button that calls onDismiss. The dialog window itself is transparent.
 */
@Composable
fun InfoDialogContent(
    title: String,
    description: String,
    onDismiss: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        shape = RoundedCornerShape(16.dp),
        color = Color.White,
    ) {
        Column(modifier = Modifier.padding(24.dp)) {
            // The style comes from the enclosing MaterialTheme, and the fontWeight argument
            // overrides its weight to bold.
            Text(text = title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(12.dp))
            Text(text = description, style = MaterialTheme.typography.bodyMedium)
            // The gap before the button is 16dp, larger than the 12dp gap between title and
            // description.
            Spacer(modifier = Modifier.height(16.dp))
            // Arrangement.End works because the Row fills the width, which pushes the button to
            // the right edge.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // onDismiss is passed straight through, so a tap does only what the caller's
                // lambda does.
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.ok)) }
            }
        }
    }
}
