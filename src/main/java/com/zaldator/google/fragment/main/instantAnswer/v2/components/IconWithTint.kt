/*
 * Draws a drawable icon, by default a gray copy icon, centred in a padded box, and reports taps
 * through onClick.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zaldator.google.R

@Composable
fun IconWithTint(
    icon: Int = R.drawable.copy_icon,
    contentDescription: String = "copy",
    tint: Color = colorResource(id = R.color.gray70_color),
    onClick: () -> Unit = {},
) {
    // Padding comes before clickable in the chain, so the 10dp ring around the icon is not part of
    // the tappable area.
    Box(modifier = Modifier
        .padding(10.dp)
        .then(Modifier.clickable {
            onClick()
        }), contentAlignment = Alignment.Center) {
        // The icon has its own clickable as well, so a tap on the glyph itself also reaches
        // onClick.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = contentDescription,
            modifier = Modifier.clickable {
                onClick()
            },
            tint = tint
        )
    }
}
