/*
 * Shows a feedback dialog that asks why an answer was unhelpful and reports the chosen reason to
 * the caller. IssueDialogView lays out a heading, a subtitle, a grid of reason chips and two
 * buttons, and keeps the current pick in remembered state. The chips come from issueChips, which
 * draws each label with the stateless TextChip and writes the tapped label into that state. Submit
 * sends the label to onIssueSelected, while the transparent button, a back press or an outside tap
 * all call onDismiss.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.zaldator.google.R
import com.zaldator.google.fragment.main.instantAnswer.v2.data.model.TextBoolean
import com.zaldator.google.util.uiUtil.ButtonTransparent

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun IssueDialogView(
    onDismiss: () -> Unit = {},
    onIssueSelected: (String)-> Unit = {}

){

    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.white),
                    shape = RoundedCornerShape(16.dp)
                )
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 8.dp)
        ) {
            Text(
                text = "What was the issue?",
                style = TextStyle(
                    fontSize = 24.sp,
                    lineHeight = 32.sp,
                    fontWeight = FontWeight(400),
                    color = colorResource(id = R.color.gray90_color),
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.your_feedback_helps_us),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight(400),
                    color = colorResource(id = R.color.gray90_color),
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The list is rebuilt on every recomposition, and its boolean values are never read.
            // The chips find the selection by comparing labels, so two options with the same text
            // would highlight together.
            val data= listOf(
                TextBoolean("Inaccurate", false),
                TextBoolean("Technical bug", false),
                TextBoolean("Too slow", false),
                TextBoolean("Something else", false)
            )
            // remember keeps the chosen label across recompositions for as long as the dialog
            // stays in composition. Null means nothing has been picked yet.
            val selectedItem = remember { mutableStateOf<String?>(null) }
            // This state is handed to ButtonRedMaxWidth as a state object rather than a plain
            // boolean. It is reassigned during each composition from selectedItem, so it follows
            // the selection once a chip tap triggers recomposition.
            val enableButton = remember { mutableStateOf(false) }
            // Submit is only enabled once an issue has been picked
            enableButton.value= selectedItem.value!=null
            // With at most two items per row, the four options lay out as two rows of two.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                maxItemsInEachRow = 2,
            ) {
                data.issueChips(selectedItem)

            }
            Spacer(modifier = Modifier.height(24.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Submit does not call onDismiss, so closing the dialog after a submission is up
                // to the caller. The elvis operator passes an empty string if no label is
                // selected.
                ButtonRedMaxWidth(onClick = {
                    onIssueSelected(selectedItem.value?:"")
                }, textRes = R.string.submit, enabled = enableButton)
                // This button calls the same onDismiss that Dialog uses for back presses and
                // outside taps, so the caller cannot tell these exits apart.
                ButtonTransparent(
                    R.string.i_don_t_have_feedback, onClick = { onDismiss() },
                    contentDescription = stringResource(R.string.i_don_t_have_feedback)
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

/**
 * TextChip holds no state of its own, so the caller decides whether it is selected. For example,
 * select = true draws the border in sky_blue_50, and false draws it in gray40_color. A tap is
 * forwarded to onClick unchanged.
 */
@Composable
fun TextChip(
    text: String = "Inaccurate",
    select: Boolean = false,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = colorResource(id = if (select) R.color.sky_blue_50 else R.color.gray40_color),
                shape = RoundedCornerShape(4.dp)
            )
            .background(color = colorResource(id = R.color.white))
            .clickable {
                onClick.invoke()
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 12.dp, bottom = 12.dp),
            style = TextStyle(
                fontSize = 16.sp,
                lineHeight = 24.sp,
                fontWeight = FontWeight(700),
                color = colorResource(id = R.color.gray70_color),
                letterSpacing = 0.5.sp,
            )
        )
    }

}

/**
 * One TextChip per option; tapping a chip makes its label the selection.
 */
@Composable
private fun List<TextBoolean>.issueChips(selectedItem: MutableState<String?>) {
    // Tapping "Too slow" stores that label and triggers recomposition, which marks that chip
    // selected and clears the others. Tapping the same chip again leaves it selected, because
    // nothing here clears the selection.
    forEach { item ->
        TextChip(text = item.text, select = selectedItem.value == item.text) {
            selectedItem.value = item.text
        }
    }
}
