package com.zaldator.google.fragment.qna

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaldator.google.R
import com.zaldator.google.fragment.qna.composeComponent.StatusTextView

/**
 * creating various Composable objects as singletons that are shared across different instances of the same composition in your app
 */
internal val expertNotAvailableToCallStatus: @Composable () -> Unit = {
    val statusText = stringResource(R.string.expert_not_available_to_call)
    StatusTextView(statusText)
}
