/*
 * Draws one list row: a check image on the left and bold gray text beside it. Callers either pass
 * the text or get the default string resource.
 */
package com.zaldator.google.fragment.main.settings.manageMembership.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

/**
 * The default comes from stringResource, which is itself composable. It is therefore resolved
 * during the composition of each call that omits the argument.
 */
@Composable
fun IconAndTextContainerView(
    text: String = stringResource(id = R.string.discuss_symptoms_with_a_doctor)
) {
    // The row has a fixed 358dp width and bottom padding only, so stacked rows end up 8dp apart.
    // Top alignment keeps the icon level with the first line when the text wraps.
    Row(
        modifier = Modifier
            .width(358.dp)
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.Top,
    ) {
        // ContentScale.None draws the drawable at its intrinsic size, with no scaling to the row.
        Image(
            painter = painterResource(id = R.drawable.check_padding),
            contentScale = ContentScale.None,
            contentDescription = "image description",
        )
        // FontWeight(700) is the bold weight. The 20sp line height adds 6sp of leading over the
        // 14sp font.
        Text(
            text = text,
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight(700),
                color = colorResource(id = R.color.gray90_color),
                lineHeight = 20.sp,
            )
        )
    }
}
