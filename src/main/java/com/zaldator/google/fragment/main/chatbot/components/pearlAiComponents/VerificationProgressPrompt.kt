/*
 * Draws a fixed card with a 40dp icon on the left and a bold title over a lighter subtitle on the
 * right. All text and colors come from resources. It takes no parameters and keeps no state, so
 * only resource changes, such as locale, alter what it shows.
 */
package com.zaldator.google.fragment.main.chatbot.components.pearlAiComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R

// Bubble telling the user that their info is being verified.

@Composable
fun VerificationProgressPrompt() {
    // Modifier order sets the layout. The first padding acts as an outer margin: 16dp on the start
    // side and 56dp on the end side keep the card away from the right edge. The border and clip
    // share a 20dp corner radius, so the white background fills exactly the rounded outline. The
    // last padding insets the content inside the card.
    Row(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 56.dp,
                bottom = 16.dp
            )
            .border(
                1.dp,
                colorResource(R.color.gray20_color),
                RoundedCornerShape(20.dp)
            )
            .clip(RoundedCornerShape(20.dp))
            .background(colorResource(R.color.white))
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Verification icon
        Image(
            painter = painterResource(R.drawable.verification_new),
            contentDescription = stringResource(R.string.pas_verification_icon_description),
            modifier =
                Modifier
                    .width(40.dp)
                    .height(40.dp),
            contentScale = ContentScale.Fit
        )

        // Sits beside the icon, with the Row's spacedBy adding an 8dp gap, and stacks the two text
        // lines start-aligned.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title text, 14sp at weight 700, so it reads heavier than the subtitle.
            Text(
                text = stringResource(R.string.pas_verification_progress_title),
                style =
                    TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(700),
                        lineHeight = 16.sp
                    )
            )
            // Puts 8dp between the title and the subtitle, on top of each line's 16sp line height.
            Spacer(modifier = Modifier.height(8.dp))
            // Subtitle text, 12sp at regular weight 400, in the same black as the title.
            Text(
                text = stringResource(R.string.pas_verification_progress_subtitle),
                style =
                    TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 16.sp
                    )
            )
        }
    }
}
