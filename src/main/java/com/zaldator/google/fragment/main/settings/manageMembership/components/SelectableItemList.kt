/*
 * Draws one radio row per entry of the fixed reason list, in list order, and keeps the chosen
 * reason as local remembered state. A tap on a row or on its radio button sets that state and
 * passes the reason text to onItemSelected. The caller therefore hears of every tap, including a
 * repeat tap on the reason already chosen.
 */
package com.zaldator.google.fragment.main.settings.manageMembership.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R

/**
 * The reasons for leaving offered in the cancel-membership sheet.
 */
private val cancelMembershipReasons = listOf(
    "It's too expensive",
    "I got the answer I needed",
    "I don't use it often enough",
    "I wasn't happy with the answers",
    "Other"
)

/**
 * A single-choice list of the reasons. Tapping a row selects it and reports its text to
 * onItemSelected; nothing is selected at first.
 */
@Composable
fun SelectableItemList(
    onItemSelected: (String) -> Unit = {}
) {
    // remember keeps the choice across recompositions only. When this composable leaves the
    // composition and comes back, it starts again with no reason chosen.
    var selected by remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .testTag("cancel_membership_reasons")
    ) {
        cancelMembershipReasons.forEach { reason ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The row and its radio button run the same two steps, so either target
                        // gives the same result. The 4dp vertical padding comes after clickable,
                        // so it lies inside the tap area.
                        selected = reason
                        onItemSelected(reason)
                    }
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The reasons are distinct strings, so once one is picked exactly one button shows
                // as checked.
                RadioButton(
                    selected = selected == reason,
                    onClick = {
                        selected = reason
                        onItemSelected(reason)
                    },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = colorResource(id = R.color.sky_blue_50),
                        unselectedColor = colorResource(id = R.color.gray70_color)
                    )
                )
                Text(
                    text = reason,
                    style = TextStyle(
                        color = colorResource(id = R.color.gray90_color),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 24.sp
                    )
                )
            }
        }
    }
}
