/*
 * Shows a non-focusable popup beside a classic Android View, shown and hidden by clicks on that
 * view. Two remembered state values link the parts: the click listener flips visibility, and a
 * global layout listener moves the popup offset. Both effects restart whenever a different
 * callIcon is passed.
 */
package com.zaldator.google.fragment.qna.composeComponent

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

@Composable
fun CallToolTip(callIcon: View? = null) {
    var showTooltip by remember { mutableStateOf(false) }
    var tooltipOffset by remember { mutableStateOf(IntOffset(0, 0)) }

    // A null callIcon attaches no listener, so the popup stays hidden.
    LaunchedEffect(callIcon) {
        callIcon?.setOnClickListener {
            showTooltip = !showTooltip
        }
    }

    Box(modifier = Modifier.size(100.dp)) {
        if (showTooltip) {
            Popup(
                offset = tooltipOffset,
                properties = PopupProperties(
                    focusable = false
                ),
                content = { }
            )
        }
    }

    // This runs apart from the click effect, so position updates do not depend on the popup being
    // shown.
    LaunchedEffect(callIcon) {
        callIcon?.let {
            // Place the tooltip right below the icon's on-screen position
            it.viewTreeObserver?.addOnGlobalLayoutListener {
                val location = IntArray(2)
                it.getLocationOnScreen(location)
                // For example, an icon at screen point (40, 200) with height 48 gives an offset of
                // (40, 248).
                tooltipOffset = IntOffset(location[0], location[1] + it.height)
            }
        }
    }
}
