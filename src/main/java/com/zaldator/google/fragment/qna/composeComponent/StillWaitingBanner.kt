/*
 * Draws a banner in Compose: a white card 48dp high holding a bold title and an outlined icon
 * button, a 1dp gray divider under it, and an optional extra top bar below that. It keeps no state
 * of its own. The caller passes the button's callback, a flag that shows the extra bar, and that
 * bar's click callback.
 */
package com.zaldator.google.fragment.qna.composeComponent

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.fragment.main.instantAnswer.v2.components.AdditionalIATopBar
import com.zaldator.google.R

/**
 * Every parameter has a default, so a call with no arguments draws the banner without the extra
 * bar, and its button does nothing when tapped.
 */
@Composable
fun StillWaitingBanner(
    openRelatedQuestions: () -> Unit = {},
    showAdditionalTopBar: Boolean = false,
    onAdditionalTopBarClick: () -> Unit = {}
) {
    // The Column stacks its children from top to bottom: the card first, then the divider, then
    // the optional bar.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Card and the Row are both fixed at 48dp high. The Row's 8dp padding at top and
        // bottom leaves 32dp for its content, which is exactly the button's height.
        Card(
            Modifier
                .fillMaxWidth()
                .height(48.dp),
            shape = RectangleShape,
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            // spacedBy adds an 8dp gap between the title and the button, on top of the title's own
            // 8dp end padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(colorResource(R.color.white))
                    .padding(top = 8.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // weight(1f) gives the title all the width the button leaves free, which pushes
                // the button to the right edge.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, end = 8.dp),
                    text = stringResource(R.string.qna_still_waiting_title),
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight(700),
                        color = colorResource(R.color.gray90_color),
                        lineHeight = 16.sp,
                    )
                )
                // A transparent container with a 1dp border in the same blue as the content gives
                // an outlined look. The test tag lets UI tests find this button.
                Button(
                    onClick = { openRelatedQuestions() },
                    modifier = Modifier
                        .testTag("relatedQuestionsButton")
                        .height(32.dp)
                        .padding(end = 16.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = colorResource(R.color.sky_blue_50)
                    ),
                    border = BorderStroke(1.dp, colorResource(R.color.sky_blue_50))
                ) {
                    // The tint repeats the button's content color, so the icon matches the border.
                    Icon(
                        modifier = Modifier.size(16.dp),
                        painter = painterResource(id = com.zaldator.google.R.drawable.icon_ghosst),
                        contentDescription = "Recommended questions",
                        tint = colorResource(R.color.sky_blue_50),
                    )
                }
            }
        }
        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(R.color.gray40_color),
        )
        // AdditionalIATopBar is composed only while showAdditionalTopBar is true, and its click
        // goes straight to onAdditionalTopBarClick.
        if (showAdditionalTopBar) {
            AdditionalIATopBar(
                text = "Fast AI insights",
                onClick = { onAdditionalTopBarClick() }
            )
        }
    }
}
