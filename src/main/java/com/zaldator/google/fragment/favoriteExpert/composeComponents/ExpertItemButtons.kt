/*
 * Draws a row of two equal-width tappable buttons for an expert item: a favorite heart on the left
 * and an "Ask an Expert" button on the right, split by a thin gray divider. ExpertItemButtons
 * builds the row and keeps the heart's filled or outlined look in its own remembered state.
 * IconButtonView draws each button as a clickable box holding an icon and a label. Taps go to the
 * caller's lambdas, which do nothing by default.
 */
package com.zaldator.google.fragment.favoriteExpert.composeComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R

@Composable
fun ExpertItemButtons (
    onAskExpertClick: () -> Unit = {},
    onFavoriteClick: () -> Unit = {},
    isFavorite: Boolean = false
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("expert_item_buttons_row"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Local favorite state, seeded from isFavorite and toggled on tap
        val favoriteState = remember { mutableStateOf(isFavorite) }
        // The favorite button takes IconButtonView's default label, "Favorite", and its default
        // unselected state, so the heart is drawn in the drawable's own colors.
        IconButtonView(modifier = Modifier
            .weight(1f)
            .testTag("favorite_button_tap"),
            iconRes = if (favoriteState.value) R.drawable.favorite_heart_filled else R.drawable.favorite_heart_outlined,
            onClick = {
                val updatedState = !favoriteState.value
                favoriteState.value = updatedState
                onFavoriteClick()
            }
        )
        // Draws the thin vertical gray line between the two weighted buttons.
        Spacer(
            modifier = Modifier
                .width(1.dp)
                .height(44.dp)
                .background(colorResource(R.color.gray20_color))
                .fillMaxHeight()
        )
        // Passing selected = true tints the ask icon gray instead of leaving it in the drawable's
        // own colors.
        IconButtonView(modifier = Modifier.weight(1f).testTag("ask_expert_button_tap"),
            iconRes = R.drawable.ic_ask_icon,
            label = "Ask an Expert",
            selected = true,
            onClick = onAskExpertClick
        )
    }
}

@Composable
fun IconButtonView(modifier: Modifier = Modifier, iconRes:Int = R.drawable.favorite_heart_outlined, label:String = "Favorite", selected:Boolean = false, onClick:()->Unit = { }) {
    // The clickable modifier sits on the outer box, so the caller's weighted area, padding
    // included, takes the tap rather than only the icon and text.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically) {
            Icon( painter = painterResource(id = iconRes),
                contentDescription = "expert_image",
                modifier = Modifier
                    .width(20.dp)
                    .height(20.dp),
                tint = if(selected) colorResource(R.color.gray70_color) else Color.Unspecified
            )
            Spacer(modifier = Modifier
                .width(8.dp))
            Text(text=label, style = TextStyle(color= colorResource(R.color.gray90_color),
                fontSize = 14.sp,
                fontWeight = FontWeight(700),
                lineHeight = 20.sp,)
            )
        }
    }
}
