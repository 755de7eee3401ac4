/*
 * Draws a horizontally scrolling strip of review cards from the fixed list in DummyReviewsUtil.
 * Each card is a fixed-size white box with rounded corners, holding a row of star icons, the
 * review text and then the customer name, separated by 6 dp gaps. The composable only reads
 * reviewsList, so editing that list changes the strip with no change here.
 */
package com.zaldator.google.fragment.login.signup.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R

@Composable
fun DummyReviewsItem() {
    // Padding is applied only at the start, so cards can scroll to the right edge of the screen;
    // adjacent cards sit 12 dp apart.
    LazyRow (modifier = Modifier.padding(start = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // One card per review, in list order: three entries give 3 × 332 dp plus 2 × 12 dp = 1020
        // dp of content, which scrolls on narrow screens.
        items(DummyReviewsUtil.reviewsList) { review ->
            Column (modifier = Modifier
                .width(332.dp)
                .height(108.dp)
                .background(
                    color = colorResource(R.color.white),
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start) {
                // Five-star rating row
                LazyRow {
                    // Every card shows exactly five stars, because DummyReview has no rating field
                    // to vary the count.
                    items(5) {
                        // Color.Unspecified leaves the drawable's own colors untinted, and a null
                        // contentDescription means screen readers skip the stars.
                        Icon(painter = painterResource(id = R.drawable.ic_star), contentDescription = null, tint = Color.Unspecified)
                    }
                }
                Spacer(modifier = Modifier.height(6.dp))
                // Inside the fixed 108 dp height, the 12 dp top and bottom padding leave 84 dp for
                // the stars, both spacers and both texts.
                Text(text = review.review, style = TextStyle(
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    fontWeight = FontWeight(400),
                    color = colorResource(R.color.gray90_color)
                ))
                Spacer(modifier = Modifier.height(6.dp))
                Text(text = review.customerName, style = TextStyle(
                    fontSize = 11.sp,
                    lineHeight = 16.sp,
                    fontWeight = FontWeight(400),
                    color = colorResource(R.color.gray50_color),
                    letterSpacing = 0.05.sp
                ))
            }
        }
    }
}
