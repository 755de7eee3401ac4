/*
 * Renders a screen whose Scaffold content area is empty and whose bottom bar holds two centered,
 * stacked buttons: a red one that invokes onClickGetInstantAnswer and a transparent one that
 * invokes onClickNoThanks. Both callbacks default to no-ops, so the screen can be composed without
 * wiring any actions. Each button's content description comes from the same string resource as its
 * label.
 */
package com.zaldator.google.fragment.main.instantAnswer.v1.info.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zaldator.google.R
import com.zaldator.google.util.uiUtil.ButtonRed
import com.zaldator.google.util.uiUtil.ButtonTransparent

@Composable
fun TryInstantAnswer(
    onClickGetInstantAnswer: () -> Unit = {},
    onClickNoThanks: () -> Unit = {}
) {
    Scaffold(
        // The action buttons are pinned to the bottom bar
        bottomBar = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ButtonRed(
                    R.string.get_instant_answer,
                    onClick = { onClickGetInstantAnswer() },
                    contentDescription = stringResource(R.string.get_instant_answer)
                )
                // An 8dp gap separates the two buttons.
                Spacer(modifier = Modifier.height(8.dp))
                ButtonTransparent(
                    R.string.no_thanks_continue_to_chat,
                    onClick = { onClickNoThanks() },
                    contentDescription = stringResource(R.string.no_thanks_continue_to_chat)
                )
                // A 24dp spacer keeps the transparent button off the bottom edge of the bar.
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    ) {
    }
}
