/*
 * Draws a fixed chat header: an avatar image beside a name-and-subtitle text column, with a
 * full-width divider below. Every string, colour and the image come from app resources, so nothing
 * here takes parameters.
 */
package com.zaldator.google.fragment.main.chatbot.data

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

@Composable
fun PearlTopHeader() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding comes before fillMaxWidth, so the row still spans the available width while its
        // content sits 16 dp in from each edge; spacedBy adds 8 dp between avatar and text.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically  // Center Pearl avatar vertically
        ) {
            // FillBounds stretches the drawable to the 40 by 40 dp box, so a non-square image
            // would be distorted, not cropped.
            Image(
                painter = painterResource(id = R.drawable.ic_pearl_avatar),
                contentDescription = stringResource(id = R.string.pearl_avatar_description),
                modifier = Modifier
                    .width(40.dp)
                    .height(40.dp),
                alignment = Alignment.CenterStart,
                contentScale = ContentScale.FillBounds
            )

            // At default font scale the two 16 sp lines make about 32 dp, shorter than the 40 dp
            // avatar, which the row centres against.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only the weight, 700 here against 400 below, and the colour set the name apart
                // from the subtitle.
                Text(
                    text = stringResource(id = R.string.pearl_name),
                    style = TextStyle(
                        color = colorResource(R.color.gray90_color),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(700),
                        lineHeight = 16.sp
                    )
                )

                Text(
                    text = stringResource(id = R.string.pas_ai_assistant),
                    style = TextStyle(
                        color = colorResource(R.color.gray70_color),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 16.sp
                    )
                )
            }
        }

        // Sits outside the padded row, so the 1 dp line spans the full width.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth(),
            thickness = 1.dp,
            color = colorResource(R.color.gray40_color)
        )
    }
}
