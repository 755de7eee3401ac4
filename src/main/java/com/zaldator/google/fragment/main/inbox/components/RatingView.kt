/*
 * Draws a PasRating as a row holding its risk-level label and then a matching rating image. A
 * preview shows the FOUR level.
 */
package com.zaldator.google.fragment.main.inbox.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R

/**
 * The caller's modifier applies only to the outer row. The image reuses the label's string as its
 * content description, so screen readers hear the same risk text that is shown.
 */
@Composable
fun RatingView(
    rating: PasRating,
    modifier: Modifier = Modifier
) {
    // Vertical centering lines the 6 dp tall image up with the middle of the 16 sp text line.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = stringResource(id = rating.toRiskLevelStringRes()),
            color = colorResource(id = R.color.gray90_color),
            fontSize = 12.sp,
            fontWeight = FontWeight(400),
            letterSpacing = 0.05.sp,
            textAlign = TextAlign.Start,
            lineHeight = 16.sp
        )
        Spacer(modifier = Modifier.width(4.dp))
        // This when covers all five ratings with no else branch, so a new PasRating entry won't
        // compile until it has a drawable here and a string in toRiskLevelStringRes. The image is
        // always drawn at a fixed 38 by 6 dp.
        Image(
            painter = painterResource(
                id = when (rating) {
                    PasRating.ONE -> R.drawable.ic_pas_rating_one
                    PasRating.TWO -> R.drawable.ic_pas_rating_two
                    PasRating.THREE -> R.drawable.ic_pas_rating_three
                    PasRating.FOUR -> R.drawable.ic_pas_rating_four
                    PasRating.FIVE -> R.drawable.ic_pas_rating_five
                }
            ),
            contentDescription = stringResource(id = rating.toRiskLevelStringRes()),
            modifier = Modifier
                .width(38.dp)
                .height(6.dp)
        )
    }
}

@Preview
@Composable
fun RatingViewPreview() {
    // FOUR shows the fairly trustworthy label next to the ic_pas_rating_four image.
    RatingView(PasRating.FOUR)
}
