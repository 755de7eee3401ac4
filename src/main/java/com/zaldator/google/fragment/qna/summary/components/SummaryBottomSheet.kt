/*
 * Shows a modal bottom sheet that asks the user whether to summarize the chat, with visibility
 * driven by a Boolean state that the caller owns. AskShowSummaryBottomSheet decides whether the
 * sheet is shown and how much bottom inset it gets, then passes both callbacks to
 * SummaryBottomSheetContent. Neither function writes the flag, so the caller must set it to false,
 * usually in onDismiss, to hide the sheet.
 */
package com.zaldator.google.fragment.qna.summary.components

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R
import com.zaldator.google.util.getNavigationBarHeight
import com.zaldator.google.util.uiUtil.ButtonRed
import com.zaldator.google.util.uiUtil.ButtonTransparent

/**
 * The sheet is composed only while showSummarySheet.value is true, and reading that value makes
 * this function recompose when the caller changes it. The summarise button does not close the
 * sheet by itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AskShowSummaryBottomSheet(
    onGetSummaryClicked: () -> Unit = {},
    showSummarySheet: MutableState<Boolean>,
    onDismiss: () -> Unit = {},
) {
    val sheetState = rememberModalBottomSheetState()
    val context = LocalContext.current
    // The as? cast gives null when the composition's context is not itself an Activity, such as a
    // wrapping context, and the bottom inset then falls back to zero.
    val activity = (context as? Activity)
    val navigationBarHeight =
        if (activity != null) activity.getNavigationBarHeight() else null
    // Converts the raw pixel height to dp with the current density, so 126 px at density 3.0
    // becomes 42.dp. The value stays null when no Activity was found.
    val navigationBarHeightDp =
        with(LocalDensity.current) { navigationBarHeight?.toDp() }

    if (showSummarySheet.value) {
        // Only the top corners are rounded, and the empty dragHandle lambda draws no handle.
        // Swiping down or tapping outside calls onDismiss.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            shape = RoundedCornerShape(
                topStart = 12.dp,
                topEnd = 12.dp,
                bottomEnd = 0.dp,
                bottomStart = 0.dp
            ),
            dragHandle = {},
            properties = ModalBottomSheetDefaults.properties()
        ) {
            // Keep the content above the system navigation bar
            Box(
                modifier = Modifier.padding(
                    bottom = navigationBarHeightDp ?: 0.dp
                ), contentAlignment = Alignment.TopStart
            ) {
                SummaryBottomSheetContent(
                    onGetSummaryClicked = onGetSummaryClicked,
                    onDismiss = onDismiss
                )
            }
        }
    }
}

/**
 * Stateless layout with the prompt row, then the two buttons, then a 16.dp bottom gap. Because it
 * holds no state, it can be shown apart from the sheet.
 */
@Composable
fun SummaryBottomSheetContent(
    onGetSummaryClicked: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // The white fill uses the same top-rounded shape as the sheet, so no square corners show past
    // the sheet's rounded edge.
    Column(
        modifier = Modifier.background(
            color = Color.White, shape = RoundedCornerShape(
                topStart = 12.dp,
                topEnd = 12.dp,
                bottomEnd = 0.dp,
                bottomStart = 0.dp,
            )
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.pearl_avatar),
                contentDescription = "avatar",
                modifier = Modifier
                    .height(56.dp)
                    .width(56.dp)
            )
            Text(
                text = stringResource(id = R.string.ask_to_summarize),
                style = TextStyle(
                    color = colorResource(R.color.gray90_color),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 20.sp
                ),
            )
        }
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // Calls onGetSummaryClicked. The same string resource also serves as the button's
            // accessibility description.
            ButtonRed(
                R.string.summarise_chat,
                true,
                5.dp,
                onClick = onGetSummaryClicked,
                contentDescription = stringResource(R.string.summarise_chat)
            )
        }
        // Declining calls the same onDismiss as swiping the sheet away, so both paths share the
        // caller's hide logic.
        ButtonTransparent(
            R.string.no_thanks,
            true,
            onClick = onDismiss,
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Preview(showBackground = true)
@Composable
fun SeeBottomSheetPreview() {
    // Starts as true so the preview renders the sheet open. With the default empty onDismiss,
    // nothing sets it back to false.
    val showSummarySheet = remember { mutableStateOf(true) }
    MaterialTheme {
        AskShowSummaryBottomSheet(showSummarySheet = showSummarySheet)
    }
}
