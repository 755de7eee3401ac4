package com.zaldator.google.fragment.main.home.survey

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Content of SurveyBottomSheetFragment: the survey banner of MainContent. Taking the survey or
 * closing the banner both remove the card (MainContent shows it while showDialog is false).
 */
@Composable
fun SurveyBottomSheetContentView() {
    val showDialog = remember { mutableStateOf(false) }
    MainContent(
        showDialog = showDialog,
        clickTakeSurvey = { showDialog.value = true },
        onCloseClick = { showDialog.value = true }
    )
}
