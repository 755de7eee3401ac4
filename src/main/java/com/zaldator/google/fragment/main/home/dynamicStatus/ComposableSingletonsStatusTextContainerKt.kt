/*
 * Holds one composable lambda, created once in this singleton and reused, that draws the drawable
 * whose resource id it receives as a 20 dp image with an empty content description inside an
 * animated content scope.
 */
package com.zaldator.google.fragment.main.home.dynamicStatus

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

object ComposableSingletonsStatusTextContainerKt {
    // Animated content for a status icon, keyed by its drawable resource id
    internal val lambda1: @Composable AnimatedContentScope.(Int) -> Unit = { resId: Int ->
        Image(
            painter = painterResource(resId),
            contentDescription = "",
            modifier = Modifier.size(20.dp)
        )
    }
}
