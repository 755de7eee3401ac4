/*
 * Shows a modal bottom sheet that asks a user who has just canceled their membership why they
 * left, and hands the chosen reason to the caller. The reason picked in SelectableItemList is kept
 * as a string in local state. While that string is empty, the submit button shows the disabled
 * color and ignores clicks. The showBottomSheet flag drives visibility through a LaunchedEffect.
 * The close icon and the submit button each hide the sheet first and only then call their
 * callback.
 */
package com.zaldator.google.fragment.main.settings.manageMembership.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R
import kotlinx.coroutines.launch

/**
 * Both callbacks default to no-ops and showBottomSheet defaults to false, so a bare call composes
 * the sheet and then hides it. onBottomSheetSubmit receives the same string that
 * SelectableItemList last reported.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShowCancelMembershipReasonSheet(
    showBottomSheet : Boolean = false,
    onBottomSheetDismissed : () -> Unit = {},
    onBottomSheetSubmit : (String) -> Unit = {}
    ) {

    // The sheet starts Expanded on first composition, and the LaunchedEffect at the end then moves
    // it to whatever showBottomSheet asks for. Because skipHalfExpanded is true, show() goes
    // straight to Expanded instead of stopping halfway.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded,
        // The sheet cannot be hidden by gestures, only from code
        confirmValueChange = {
            it != ModalBottomSheetValue.Hidden
        }, skipHalfExpanded = true)
    // The click handlers are not coroutines, and hide() is a suspend function, so they launch on
    // this composition-bound scope.
    val scope = rememberCoroutineScope()

    // Holds the reason text most recently passed back by SelectableItemList, and starts empty. It
    // serves as both the submit payload and the enabled/disabled switch.
    var submitButtonBg by remember { mutableStateOf("") }
    // Resolves to a color resource id. An empty reason gives red_button_disabled and any other
    // text gives red_button_background, so the button color updates as soon as a reason is picked.
    val submitButtonBgColor = rememberUpdatedState(if(submitButtonBg.isEmpty()) R.color.red_button_disabled else R.color.red_button_background)


    // The sheet is drawn over an empty content slot. sheetBackgroundColor is transparent so that
    // only the column's own bordered, white, rounded-top shape shows.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(modifier = Modifier
                .border(
                    width = 1.dp,
                    color = colorResource(id = R.color.gray30_color),
                    shape = RoundedCornerShape(topEnd = 10.dp, topStart = 10.dp)
                )
                .padding(all = 1.dp)
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(topEnd = 10.dp, topStart = 10.dp))
                .padding(start = 16.dp, end = 20.dp, top=16.dp, bottom = 16.dp)
                )
            {

                    Column(modifier = Modifier
                        .fillMaxWidth()) {

                        Row(horizontalArrangement = Arrangement.spacedBy(
                            8.dp,
                            alignment = Alignment.Start
                        ) ,verticalAlignment = Alignment.CenterVertically) {

                            // weight(1f) gives the text column all the width left in the row,
                            // which keeps the close icon pinned at the end however long the text
                            // is.
                            Column(
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .weight(1f)) {
                                Text(
                                    text = "Membership canceled",

                                    style = TextStyle(
                                        color = colorResource(id = R.color.gray90_color),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        lineHeight =  24.sp

                                    )
                                )
                                Spacer(modifier = Modifier.height(7.dp))

                                Text(text = stringResource(id = R.string.no_longer_charged),

                                    style = TextStyle(
                                        color = colorResource(id = R.color.gray90_color),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        lineHeight =  20.sp

                                    )
                                )

                            }

                            Image(
                                modifier = Modifier
                                    .padding(end = 16.dp)
                                    .clickable( onClick =  {
                                        scope.launch {
                                            // The isVisible check skips hide() when the sheet is
                                            // already hidden. Because hide() suspends until the
                                            // animation ends, onBottomSheetDismissed runs only
                                            // after the sheet is gone.
                                            if (sheetState.isVisible) {
                                                sheetState.hide()
                                            }
                                            onBottomSheetDismissed(  )
                                        }
                                    }),

                                painter = painterResource(id = R.drawable.ic_close),
                                contentDescription = ""
                            )
                        }
                    }

                Divider(modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp))

                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp))
                {
                    Text(text = stringResource(id = R.string.what_are_your_reasons_for_leaving),
                        style = TextStyle(
                            color = colorResource(id = R.color.gray90_color),
                            fontSize = 24.sp,
                            fontWeight =  FontWeight(700),
                            lineHeight =  28.sp

                        )
                    )

                    // Each value SelectableItemList passes to this callback replaces the stored
                    // reason, which recomposes the button color and changes what submit sends.
                    SelectableItemList({
                        submitButtonBg = it
                    })


                    //Submit cancel membership reason button
                    Button(
                        onClick = {
                            if(submitButtonBg.isNotEmpty()){
                                // This runs only when a reason has been chosen. It hides the sheet
                                // first, then passes the stored reason to the caller.
                                scope.launch {
                                    if (sheetState.isVisible) {
                                        sheetState.hide()
                                    }
                                    onBottomSheetSubmit(submitButtonBg )
                                }
                            }

                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = submitButtonBgColor.value),
                            contentColor = Color.White)) {
                        Text(text = stringResource(id = R.string.submit))
                    }


                }




            }



        }, sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent
    ) {

    }

    // The effect is keyed on showBottomSheet, so it reruns only when the flag changes value. If
    // the parent keeps the flag true after a dismiss or submit, a later true does not reopen the
    // sheet until the flag has gone false in between.
    LaunchedEffect(showBottomSheet){
        if(showBottomSheet){
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }

}
