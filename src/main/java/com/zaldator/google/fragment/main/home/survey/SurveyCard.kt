/*
 * Draws a dismissible survey prompt card in Jetpack Compose. It has a header with a question-mark
 * icon, a bold title and a close icon, then a line of body text and a full-width button.
 * SurveyCard gets most of its palette from rememberSurveyCardColors, which reads colour resources
 * during composition. User actions leave the card only through its two callbacks, so the caller
 * decides whether the card stays visible and what taking the survey does.
 */
package com.zaldator.google.fragment.main.home.survey

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R

/**
 * Both callbacks default to empty lambdas, so the card can be composed without handlers, and taps
 * then do nothing.
 */
@Composable
fun SurveyCard(clickTakeSurvey: () -> Unit = {}, onCloseClick: () -> Unit = {}) {

    // Resolved from resources during composition, so the values follow the current configuration's
    // resource variants.
    val colors = rememberSurveyCardColors()
    // Modifier order matters here. Padding comes first, so both shadows and the border are drawn
    // inside the 16dp side and bottom margin. The 12dp dark shadow is applied before the 6dp light
    // one. The border uses the same 12dp corner radius as the dark shadow, so the two outlines
    // match.
    Card(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .shadow(
                elevation = 12.dp,
                shape = RoundedCornerShape(12.dp),
                ambientColor = colors.darkShadow,
                spotColor = colors.darkShadow
            ) // Dark shadow
            .shadow(
                elevation = 6.dp,
                ambientColor = colors.lightShadow,
                spotColor = colors.lightShadow
            )
            .border(1.dp, colors.colorStrokeGrayLight, RoundedCornerShape(12.dp)),
        colors = CardDefaults.cardColors(containerColor = colors.colorBgLightWhite),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // There is no bottom padding here, because the button's own 16dp bottom padding gives the
        // card its lower margin. The spacedBy arrangement puts 12dp between the header, the body
        // text and the button.
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A Box rather than a Row lets the close icon be pinned to the top end on its own,
            // apart from the icon-and-title row. The fixed 24dp height matches the title's 24sp
            // line height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp)
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(
                        8.dp,
                        Alignment.Start
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Image(
                        painter = painterResource(R.drawable.yellow_rounded_question_mark),
                        contentDescription = ""
                    )
                    Text(
                        text = stringResource(R.string.you_ask_great_questions), style = TextStyle(
                            color = colorResource(R.color.gray90_color),
                            fontSize = 16.sp,
                            fontWeight = FontWeight(700),
                            letterSpacing = 0.15.sp,
                            lineHeight = 24.sp
                        )
                    )
                }
                // Because it is aligned to TopEnd inside the Box, the icon overlays the header
                // area instead of following the row. The clickable modifier comes after the
                // padding, so the 16dp start gap is not part of the tap target.
                Image(
                    painter = painterResource(R.drawable.round_close_24),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(Alignment.TopEnd)
                        .clickable {
                            // This only notifies the caller. The card keeps no visibility state,
                            // so hiding it is left to whoever composes it.
                            onCloseClick()
                        }
                )
            }


            // The colour comes from the shared palette, whose headline entry resolves the same
            // gray90_color resource that the title reads directly.
            Text(
                text = stringResource(R.string.we_have_few), style = TextStyle(
                    color = colors.colorTxtHeadlinePrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.07.sp,
                    lineHeight = 20.sp
                )
            )
            // Take Survey Button
            ElevatedButton(
                onClick = {
                    clickTakeSurvey()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                shape = RoundedCornerShape(5.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.sky_blue_50), // Button color
                    contentColor = Color.White // Text color
                ),
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp
                )
            ) {

            }
        }
    }

}

/**
 * No remember call is made, so a new SurveyCardColors is built on each call from five colour
 * resources: white background, light gray stroke, gray90 headline text, and dark and light shadow
 * tints.
 */
@Composable
fun rememberSurveyCardColors(): SurveyCardColors = SurveyCardColors(
    colorBgLightWhite = colorResource(R.color.white),
    colorStrokeGrayLight = colorResource(R.color.gray20_color),
    colorTxtHeadlinePrimary = colorResource(R.color.gray90_color),
    darkShadow = colorResource(R.color.gray100_color_shadow_dark),
    lightShadow = colorResource(R.color.gray100_color_shadow_light)

)
