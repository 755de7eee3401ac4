/*
 * Shows a grid of currency-amount chips, or a spinner while the list loads, using the currency
 * list state from BonusViewModel. ParentAdaptiveChipGroup holds the selected index and passes it
 * down to AdaptiveChipGroup. AdaptiveChipGroup lays the chips out three to a row and reports each
 * click with amount, index and symbol. The parent stores the index and passes only the amount and
 * symbol to its caller. ChipItem styles one FilterChip, and two previews render fixed dollar
 * lists.
 */
package com.zaldator.google.view.bonus.composeComponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R
import com.zaldator.google.view.bonus.BonusViewModel
import com.zaldator.google.view.bonus.BonusViewModel.CurrencyListState
import com.zaldator.google.view.bonus.data.CurrencyType

/**
 * The Int given to onChipClicked is the chip's amount, because AdaptiveChipGroup passes
 * text.amount as its first argument.
 */
@Composable
fun ParentAdaptiveChipGroup(bonusViewModel: BonusViewModel, onChipClicked: (Int, String) -> Unit) {
    // Selection is remembered in this composition, not in the view model, and null means nothing
    // is selected. It is an index, so if the list changes from Default to Content, the chip at the
    // same position stays highlighted.
    val selectedChipIndex = remember { mutableStateOf<Int?>(null) }
    // collectAsState makes this recompose each time the view model's state emits, and .value takes
    // the current snapshot to branch on.
    val currencyListState = bonusViewModel.currencyListState.collectAsState().value

    when (currencyListState) {
        is CurrencyListState.Default -> {
            // Apart from the Content test tag, the Default and Content branches differ only in
            // which list they render.
            AdaptiveChipGroup(
                modifier = Modifier.padding(16.dp),
                chipTexts = currencyListState.defaultCurrencyList,
                selectedChipIndex = selectedChipIndex.value,
                onChipClicked = { id, index, currencySymbol ->
                    selectedChipIndex.value = index
                    onChipClicked(id, currencySymbol)
                },
            )
        }

        is CurrencyListState.Content -> {
            AdaptiveChipGroup(
                modifier = Modifier
                    .padding(16.dp)
                    .testTag("currency_chip_group"),
                chipTexts = currencyListState.currencyList,
                selectedChipIndex = selectedChipIndex.value,
                onChipClicked = { id, index, currencySymbol ->
                    selectedChipIndex.value = index
                    onChipClicked(id, currencySymbol)
                },
            )
        }

        // While loading, no chips exist, so selectedChipIndex is left as it was.
        CurrencyListState.Loading -> {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = colorResource(id = R.color.sky_blue_40))
            }
        }
    }
}

/**
 * FlowRow is marked experimental in this Compose layout API, so the opt-in is needed.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AdaptiveChipGroup(
    modifier: Modifier = Modifier,
    chipTexts: List<CurrencyType>,
    selectedChipIndex: Int? = null,
    onChipClicked: (Int, Int, String) -> Unit
) {
    // Rows hold at most three chips and are centred, so a partial last row sits in the middle.
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        maxItemsInEachRow = 3
    ) {
        // isLastInRow is true only when the final chip is alone on its row. With 4 chips, 4 % 3 ==
        // 1, so index 3 fills the row width and wraps back to centre. With 5 chips nothing
        // changes, and with 1 chip index 0 qualifies. Only that lone chip gets the
        // "currency_chip_item" tag.
        chipTexts.forEachIndexed { index, text ->
            val isLastInRow = (index == chipTexts.lastIndex && chipTexts.size % 3 == 1)

            // The label joins the symbol, a space and the amount, so CurrencyType("$", 5) shows "$
            // 5".
            ChipItem(
                text = text.currencySymbol.plus(" ").plus(text.amount),
                selected = selectedChipIndex != null && selectedChipIndex == index,
                modifier = if (isLastInRow) Modifier
                    .fillMaxWidth()
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .testTag("currency_chip_item")
                else Modifier,
                onClick = { onChipClicked(text.amount, index, text.currencySymbol) }
            )
        }
    }
}

/**
 * The 10dp outer padding spaces the chips apart in the FlowRow. Elevation is 5dp at rest and 0dp
 * in the other listed states.
 */
@Composable
private fun ChipItem(text: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    FilterChip(
        modifier = modifier
            .padding(10.dp)
            .testTag("currency_chip"),
        selected = selected,
        onClick = onClick,
        label = { Text(fontSize = 20.sp, fontWeight = FontWeight(600), modifier = Modifier.padding(start = 10.dp, top = 16.dp, end = 10.dp, bottom = 16.dp), text = text) },
        colors = FilterChipDefaults.filterChipColors(
            containerColor = colorResource(id = R.color.gray10_color),
            selectedContainerColor = colorResource(id = R.color.sky_blue_40),
            selectedLabelColor = colorResource(id = R.color.white),
        ),
        elevation = FilterChipDefaults.elevatedFilterChipElevation(5.dp, 0.dp, 0.dp, 0.dp),
        border = FilterChipDefaults.filterChipBorder(
            enabled = true,
            selected = false,
            borderColor = colorResource(id = R.color.gray10_color),
            selectedBorderColor = colorResource(id = R.color.sky_blue_40),
        ),
    )
}

/**
 * Three chips give 3 % 3 == 0, so they fill one row and no chip gets the lone-chip modifier.
 */
@Preview
@Composable
fun ChipsExampleDollar() {
    val list = listOf(
        CurrencyType("$", 5),
        CurrencyType("$", 10),
        CurrencyType("$", 20)
    )
    val selectedChipIndex = remember { mutableStateOf<Int?>(null) }

    AdaptiveChipGroup(
        modifier = Modifier.padding(16.dp),
        chipTexts = list,
        selectedChipIndex = selectedChipIndex.value,
        onChipClicked = { _, _, _ -> }
    )
}

/**
 * Same three-chip layout as above, but with amounts of up to six digits, so the labels are much
 * wider.
 */
@Preview
@Composable
fun ChipsExampleOther() {
    val list = listOf(
        CurrencyType("$", 578),
        CurrencyType("$", 10234),
        CurrencyType("$", 200090)
    )
    val selectedChipIndex = remember { mutableStateOf<Int?>(null) }

    AdaptiveChipGroup(
        modifier = Modifier.padding(16.dp),
        chipTexts = list,
        selectedChipIndex = selectedChipIndex.value,
        onChipClicked = { _, _, _ -> }
    )
}
