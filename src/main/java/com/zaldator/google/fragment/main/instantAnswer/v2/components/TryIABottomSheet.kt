/*
 * Shows a promotional prompt either as a modal bottom sheet or as a card, and both use one shared
 * content column with an image, a headline, three feature rows and two buttons.
 * TryIABottomSheetView reads the caller-owned showSheet state to decide whether the sheet is
 * composed at all. Its buttons clear showSheet themselves and report through onDismiss whether the
 * user took the find-out action (true) or declined (false). TryIADialogView wraps the same content
 * in a white card, passes its callbacks straight through and holds no visibility state.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.components

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R
import com.zaldator.google.fragment.main.instantAnswer.v1.info.components.ImageTextContainer
import com.zaldator.google.util.getNavigationBarHeight
import com.zaldator.google.util.uiUtil.ButtonRed
import com.zaldator.google.util.uiUtil.ButtonTransparent

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TryIABottomSheetView( onFindOutClicked: () -> Unit = {}, showSheet: MutableState<Boolean>, onDismiss: (Boolean) -> Unit = {}) {


    // skipPartiallyExpanded opens the sheet straight to full height, and confirmValueChange
    // refuses any move to Hidden, so dragging the sheet down cannot hide it.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden })
    // The cast yields null when the composition's context is not an Activity, and navHeight and
    // navHeightDp are then null too.
    val activity: Activity? = LocalContext.current as? Activity
    val navHeight = activity?.getNavigationBarHeight()
    // The bar height is treated as pixels and converted with the current density, so 126 px at
    // density 3.0 becomes 42.dp.
    val navHeightDp = with(LocalDensity.current) { navHeight?.toDp() }
    // The sheet exists only while showSheet is true, and setting it to false removes the sheet on
    // the next recomposition.
    if (showSheet.value) {
        // Back press is set not to dismiss, and onDismissRequest only reports false without
        // changing showSheet, so hiding the sheet in that case is left to the caller.
        ModalBottomSheet(
            onDismissRequest = {
                onDismiss(false)
            }, sheetState = sheetState, shape =  RoundedCornerShape(
        topStart = 12.dp, topEnd = 12.dp, bottomEnd = 0.dp, bottomStart = 0.dp
    ), dragHandle = { BottomSheetDefaults.DragHandle() }, properties = ModalBottomSheetDefaults.properties(shouldDismissOnBackPress =  false, isFocusable = true)
        ) {
            // The bottom padding equals the navigation bar height, falling back to 0.dp when it is
            // unknown, which keeps the buttons above the system bar.
            Box(modifier = Modifier
                .wrapContentSize()
                .padding(0.dp, 24.dp, 0.dp, navHeightDp ?: 0.dp),
                contentAlignment = Alignment.TopStart) {
                // The sheet is hidden first, then the find-out action runs, and onDismiss(true)
                // comes last. The decline path skips the action and reports false.
                TryIABottomSheetContent(onClickGetInstantAnswer =  {
                    showSheet.value = false
                    onFindOutClicked()
                    onDismiss(true)
                }, onClickNoThanks =  {
                    showSheet.value = false
                    onDismiss(false)
                })
            }
        }
    }
}

/**
 * Holds no state and calls back through its two lambdas only, which lets both the sheet and the
 * card reuse it.
 */
@Composable
fun TryIABottomSheetContent(  onClickGetInstantAnswer: () -> Unit = {}, onClickNoThanks: () -> Unit = {}) {
    Column(modifier = Modifier.wrapContentSize(),  verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        Image(modifier = Modifier,  painter = painterResource(id = R.drawable.bubble_new_main),
            contentDescription = "chat bubble")
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(16.dp))
        Text(
            text = "Trusted answers, zero wait",
            style = TextStyle(
                color = colorResource(id = R.color.gray90_color),
                fontSize = 24.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.07.sp,
                textAlign = TextAlign.Center,
            )
        )
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(30.dp))
        // The feature rows are start-aligned inside a full-width column, while the image, title
        // and buttons stay centred by the outer column.
        Column(modifier = Modifier
            .fillMaxWidth(),  verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            ImageTextContainer(
                imageRes = R.drawable.ic_personalized_solution,
                asked = stringResource(R.string.get_an_answer_in_matter_of_seconds_before_bold),
            )
            ImageTextContainer(imageRes = R.drawable.ic_diamond,
                asked = stringResource(R.string.refined_by_25),
            )
            ImageTextContainer(imageRes = R.drawable.ic_skip_the_wait,
                asked = stringResource(R.string.skip_the_wait_with_instant_answers),
            )
        }
        Spacer(modifier = Modifier.height(40.dp))
        Column(modifier = Modifier
            .fillMaxWidth(),  verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The spoken description comes from a different string resource than the visible
            // label.
            ButtonRed(
                textRes = R.string.find_out_how,
                onClick = {
                    onClickGetInstantAnswer()
                },
                contentDescription = stringResource(R.string.get_instant_answer)
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The visible text is the close label, but accessibility services read the longer
            // description string instead.
            ButtonTransparent(R.string.button_close, onClick = {
                onClickNoThanks()
            }, contentDescription = stringResource(R.string.no_thanks_continue_to_chat))
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * No visibility state is kept here, so showing and hiding the card and reacting to its buttons are
 * left to the caller.
 */
@Composable
fun TryIADialogView(onClickGetInstantAnswer: () -> Unit = {}, onClickNoThanks: () -> Unit = {}) {
    Card(modifier = Modifier.wrapContentSize(), shape =  RoundedCornerShape(
        8.dp
    ), colors = CardDefaults.cardColors(containerColor = Color.White
    )) {
        // This top gap stands in for the 24.dp top padding that the bottom sheet's Box provides.
        Spacer(modifier = Modifier.height(24.dp))
        TryIABottomSheetContent(onClickGetInstantAnswer = onClickGetInstantAnswer, onClickNoThanks = onClickNoThanks)
    }
}
