/*
 * Draws a full-width rounded red button with bold white text and an optional heart icon in front
 * of it. The caller passes enabled as a MutableState, and the code reads its value during
 * composition, so changing it redraws the button with the other background and turns clicks on or
 * off. Clicks show an orange ripple and call onClick. The test tag and content description are
 * fixed strings, so every instance carries the same ones.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

/**
 * textRes is a string resource id, resolved with stringResource when the label is drawn.
 */
@Composable
fun ButtonRedMaxWidth(onClick: () -> Unit = {}, textRes: Int = R.string.favorite_experts_add_to_favorite_button,
                      enabled: MutableState<Boolean> = mutableStateOf(true),
                      showHeart: Boolean = false) {
    val height = 3.dp
    val rippleColor = colorResource(id = R.color.darkOrange)
    val disabledColor = colorResource(id = R.color.red_button_disabled)
    val enabledColor = colorResource(id = R.color.red_button_background)
    val grayColor = colorResource(id = R.color.gray20_color)
    // Picks the background from enabled.value: true gives red_button_background and false gives
    // red_button_disabled.
    val backgroundColor = rememberUpdatedState(if (enabled.value) enabledColor else disabledColor)

    // Modifier order matters here: clip comes before background and clickable, so both the fill
    // and the ripple stay inside the 4dp rounded corners.
    Box(modifier = Modifier
        .testTag("addToFavorite")
        .semantics(mergeDescendants = false) {
            contentDescription = "addToFavoriteDescr"
        }
        .fillMaxWidth()
        .clip(RoundedCornerShape(4.dp))
        .background(
            color = backgroundColor.value
        )
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(color = rippleColor), // Use the ripple effect
            enabled = enabled.value,
            onClick = {
                onClick()
            }
        ), contentAlignment = Alignment.Center) {
        // spacedBy puts 8dp only between children, so with showHeart false the single Text gets no
        // extra gap.
        Row(modifier = Modifier, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            if (showHeart) {
                // The heart has a null content description, so accessibility services skip it.
                Image(modifier = Modifier
                    .width(14.dp)
                    .height(12.dp), painter = painterResource(
                    id = R.drawable.ic_add_favorite_expert_heart), contentDescription = null)
            }

            // The Box has no fixed height, so the 12dp vertical padding around this text sets the
            // button's height.
            Text(
                text = stringResource(id = textRes),
                modifier = Modifier.padding(vertical = 12.dp),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(700),
                ),letterSpacing = (-0.01).em)
        }

    }

}
