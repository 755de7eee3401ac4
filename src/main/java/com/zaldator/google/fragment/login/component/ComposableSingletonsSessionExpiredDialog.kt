/*
 * Keeps one composable lambda, created once and reused, that shows a fixed "OK" Text inside a
 * RowScope for use as the session expired dialog's button content.
 */
package com.zaldator.google.fragment.login.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared, untracked button label for the session expired dialog.
internal object `ComposableSingletons$SessionExpiredDialogKt` {
    @OptIn(ComposeCompilerApi::class)
    @Suppress("UNCHECKED_CAST")
    internal val `lambda-1`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = -1377280289,
        tracked = false,
        block = @Composable fun RowScope.() {
            // The text is a literal, so it reads "OK" in every locale.
            Text(text = "OK")
        }
    ) as @Composable RowScope.() -> Unit
}
