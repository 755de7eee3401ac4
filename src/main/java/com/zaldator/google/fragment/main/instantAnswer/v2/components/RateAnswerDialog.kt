/*
 * Shows a dialog that asks the user to rate an instant answer as Bad, OK or Good, and then either
 * submit that rating or leave. RateAnswerDialogView keeps the chosen label in remembered state and
 * draws one TextChipWithIcon for each option. Tapping a chip stores that chip's text, which
 * recolors its border and enables the red button. The red button passes the stored label to
 * onIssueSelected. The transparent button, and a back press or tap outside the dialog, call
 * onDismiss instead. TextChipWithIcon holds no state; it only draws what it is given and reports
 * taps.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.zaldator.google.R
import com.zaldator.google.fragment.main.instantAnswer.v2.data.model.TextIcon
import com.zaldator.google.util.uiUtil.ButtonTransparent

/**
 * Both callbacks default to no-ops, so the dialog can be composed without any wiring. Without an
 * onDismiss, though, the dialog has no way to close itself.
 */
@Composable
fun RateAnswerDialogView(
    onDismiss: () -> Unit = {},
    onIssueSelected: (issue: String) -> Unit = {}
) {
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.background(colorResource(R.color.white), shape = RoundedCornerShape(16.dp))
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.rate_your_answer),
                style = TextStyle(
                    color = colorResource(R.color.gray90_color),
                    fontSize = 24.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 32.sp
                )
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.rate_answer_description), style = TextStyle(
                    color = colorResource(R.color.gray90_color),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400), lineHeight = 20.sp
                )
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.how_was_your_instant_answer),
                style = TextStyle(
                    color = colorResource(R.color.gray90_color),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(500), letterSpacing = 0.15.sp, lineHeight = 24.sp
                )
            )
            Spacer(Modifier.height(12.dp))
            // This list is rebuilt on every recomposition. Each entry's text serves as both the
            // selection key and the value sent to onIssueSelected, so two entries with equal text
            // would both appear selected.
            val textIcons = listOf(
                TextIcon(icon = R.drawable.bad_smile, text = "Bad"),
                TextIcon(icon = R.drawable.ok_smile, text = "OK"),
                TextIcon(icon = R.drawable.good_smile, text = "Good")
            )
            // Starts as null, meaning no rating is chosen yet. Because it uses remember rather
            // than rememberSaveable, the choice is lost if the dialog leaves composition or the
            // activity is recreated.
            var selectedIssue by remember { mutableStateOf<String?>(null) }
            // The close button is only enabled once a rating has been chosen
            val isEnabled = remember { mutableStateOf(false) }
            // Recomputed from selectedIssue on every recomposition, so the flag always follows the
            // current choice. Once a chip is tapped, no code path sets the selection back to null.
            isEnabled.value = selectedIssue != null
            Column(horizontalAlignment = Alignment.Start) {
                textIcons.forEach { textIcon ->
                    val isSelected = selectedIssue == textIcon.text
                    // The trailing lambda is the chip's onClick. Tapping the chip that is already
                    // selected writes the same value again, so nothing visibly changes.
                    TextChipWithIcon(icon = textIcon, selected = isSelected) {
                        selectedIssue = textIcon.text
                    }
                    Spacer(Modifier.height(12.dp))
                }
            }
            Spacer(Modifier.height(24.dp))
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                ButtonRedMaxWidth(
                    {
                        // Sends the chosen label, for example "Good" after the third chip is
                        // tapped. The elvis operator only converts the nullable state into the
                        // non-null String that the callback expects.
                        onIssueSelected(selectedIssue ?: "")
                    },
                    textRes = R.string.close_chat,
                    enabled = isEnabled
                )
                // Stay calls onDismiss alone, so any chosen rating is dropped without being
                // reported.
                ButtonTransparent(
                    textRes = R.string.stay,
                    onClick = {
                        onDismiss()
                    },
                    contentDescription = stringResource(R.string.stay)
                )
                Spacer(Modifier.height(24.dp))
            }
        }

    }
}

/**
 * The defaults let the chip be composed on its own, drawn as an unselected Bad option.
 */
@Composable
fun TextChipWithIcon(
    icon: TextIcon = TextIcon(icon = R.drawable.bad_smile, text = "Bad"),
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    // The border color is the only sign of selection: sky blue when selected and gray otherwise.
    // The label color stays gray70 in both cases.
    val stroke = colorResource(if (selected) R.color.sky_blue_50 else R.color.gray40_color)

    // Because clickable is applied to the full-width Box, the whole bordered area responds to
    // taps, not just the icon and text.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = stroke,
                shape = RoundedCornerShape(4.dp)
            )
            .background(
                color = colorResource(R.color.white)
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp, top = 12.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = icon.icon),
                contentDescription = "icon",
                modifier = Modifier.size(20.dp)
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = icon.text,
                style = TextStyle(
                    color = colorResource(R.color.gray70_color),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(700),
                    letterSpacing = 0.5.sp,
                    lineHeight = 24.sp
                )
            )
        }
    }
}
