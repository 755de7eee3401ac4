/*
 * Keeps one composable lambda, created once and reused, that shows the localized "ok" string as a
 * Text inside a RowScope, ready to pass as button content.
 */
package com.zaldator.google.fragment.login.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.zaldator.google.R

// Shared, untracked button label for the info dialog.
internal object `ComposableSingletons$InfoDialogKt` {
    @OptIn(ComposeCompilerApi::class)
    @Suppress("UNCHECKED_CAST")
    internal val `lambda-1`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = -380098809,
        tracked = false,
        block = @Composable fun RowScope.() {
            // stringResource looks up R.string.ok for the current configuration, so the label
            // follows the device language.
            Text(stringResource(R.string.ok))
        }
    ) as @Composable RowScope.() -> Unit
}
