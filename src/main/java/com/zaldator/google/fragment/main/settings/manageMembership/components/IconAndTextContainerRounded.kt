/*
 * Builds a pill-shaped category chip and a clickable block of six such chips, laid out in two
 * horizontally scrolling rows. RoundedIconAndTextContainerView draws one chip from a label and a
 * drawable. CategoriesView places three chips in each row, passing each a string resource and its
 * icon. Both rows are driven by one remembered ScrollState, and a tap anywhere in the block goes
 * to the single onClick callback rather than to a chip.
 */
package com.zaldator.google.fragment.main.settings.manageMembership.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
 * The defaults let the chip be called with no arguments. The default label is read through
 * stringResource, which works here because a composable's default values are evaluated in
 * composable context.
 */
@Composable
fun RoundedIconAndTextContainerView(
    text: String = stringResource(R.string.doc),
    @DrawableRes iconRes: Int = R.drawable.doctors_icon
) {
    // The border is applied on the Box outside the Row's padding, so the 24dp rounded outline
    // surrounds the padding as well as the content. wrapContentWidth lets the chip be only as wide
    // as its icon plus label.
    Box(
        modifier = Modifier
            .wrapContentWidth()
            .border(width = 1.dp, color = colorResource(R.color.sky_blue_50), RoundedCornerShape(size = 24.dp)),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .wrapContentWidth()
                .padding(
                    all = 8.dp,
                )
        ) {
            // ContentScale.None draws the drawable at its own size without scaling. The extra 10dp
            // start padding adds to the Row's 8dp, giving an 18dp inset from the left edge of the
            // border, which the Text's 10dp end padding matches on the right.
            Image(
                painter = painterResource(iconRes),
                contentDescription = "image description",
                contentScale = ContentScale.None,
                modifier = Modifier
                    .padding(
                        start = 10.dp,
                    )
            )
            Text(
                text = text,
                modifier = Modifier
                    .padding(
                        end = 10.dp,
                    ),
                style = TextStyle(
                    color = colorResource(R.color.sky_blue_90),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 16.sp,
                ),
                textAlign = TextAlign.Start,
            )
        }
    }
}

@Composable
fun CategoriesView(onClick: () -> Unit = {}) {
    // The same ScrollState is handed to both rows below, so both read and write one horizontal
    // offset and scroll together.
    val scrollState = rememberScrollState()
    val modifier = Modifier
        .fillMaxWidth()
        .padding(top = 12.dp)
    // Remembered so the same interaction source survives recomposition; with indication set to
    // null, a tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The click handler sits on the whole Column, so the chips have no handlers of their own and
    // any tap in either row calls onClick.
    Column(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick,
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // First row
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Bottom,
            modifier = Modifier
                .height(40.dp)
                .fillMaxWidth()
                .horizontalScroll(scrollState)
        ) {
            // This row is 40dp tall and aligns its chips to the Bottom, while the second row
            // aligns to the Top. The chips therefore sit close to the 8dp gap between the rows.
            RoundedIconAndTextContainerView(stringResource(R.string.doc), R.drawable.doctors_icon)
            RoundedIconAndTextContainerView(stringResource(R.string.law), R.drawable.lawyers_icon)
            RoundedIconAndTextContainerView(stringResource(R.string.mechanic), R.drawable.mechanics_icon)
        }

        // Second row
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .height(40.dp)
                .fillMaxWidth()
                .horizontalScroll(scrollState)
        ) {
            RoundedIconAndTextContainerView(stringResource(R.string.technician), R.drawable.technicians_icon)
            RoundedIconAndTextContainerView(stringResource(R.string.vet), R.drawable.veterinarians_icon)
            RoundedIconAndTextContainerView(stringResource(R.string.more), iconRes = R.drawable.more_icon_blue)
        }
    }
}
