/*
 * Holds the five colors a survey card is drawn with: background, stroke, headline text and two
 * shadow tones.
 */
package com.zaldator.google.fragment.main.home.survey

import androidx.compose.ui.graphics.Color

data class SurveyCardColors(
    val colorBgLightWhite: Color,
    val colorStrokeGrayLight: Color,
    val colorTxtHeadlinePrimary: Color,
    val darkShadow: Color,
    val lightShadow: Color
) {

}
