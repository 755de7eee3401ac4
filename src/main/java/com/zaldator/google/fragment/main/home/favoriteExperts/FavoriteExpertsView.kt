/*
 * Lays out the favorite-experts section as a column: a header row with a bold title at the start
 * and a clickable text-and-arrow link at the end, followed by a horizontally scrolling row of
 * cards. The composable keeps no state and redraws from favoriteExpertList. The only handlers it
 * passes on are onSeeAllClick and the callback handed to each card.
 */
package com.zaldator.google.fragment.main.home.favoriteExperts

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.zaldator.google.R
import com.zaldator.google.model.expert.FavoriteExpertRef

/**
 * Home strip of the favorite experts: the same header as FavoriteExpertsEmptyView (title and the
 * "all experts" link, which calls onSeeAllClick), then one FavoriteExpertListItem card per
 * favorite in a horizontal list. Card taps go to the callback.
 */
@Composable
fun FavoriteExpertsView(
    onSeeAllClick: () -> Unit,
    callback: FavoriteExpertsCallback,
    favoriteExpertList: List<FavoriteExpertRef>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // SpaceBetween pushes the title to the start and the link to the end. The header has no
        // bottom padding because the list below adds its own 12 dp top padding.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A letterSpacing of -0.01 em at 16 sp tightens each gap between glyphs by 0.16 sp.
            Text(
                text = stringResource(R.string.favorite_experts_banner_title),
                color = colorResource(R.color.gray90_color),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = (-0.01).em,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            )
            // The click area is this whole inner row, text and arrow together, and the test tag
            // lets UI tests find it as "allExpertButton".
            Row(
                modifier = Modifier
                    .testTag("allExpertButton")
                    .clickable(onClick = onSeeAllClick),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.favorite_experts_all_experts_button),
                    color = colorResource(R.color.gray70_color),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = (-0.01).em,
                    lineHeight = 18.sp
                )
                // The arrow is decorative, so contentDescription is null and accessibility
                // services skip it. The 2 dp top padding lies inside the fixed 14 dp height, which
                // leaves 12 dp for the icon.
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .width(8.dp)
                        .height(14.dp)
                        .padding(top = 2.dp)
                )
            }
        }
        // Using contentPadding instead of modifier padding lets cards scroll through the 16 dp
        // side margins, while the first and last card still rest 16 dp from the edges. Cards sit 8
        // dp apart.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 16.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Cards are tracked by position since no key is given, and an empty list shows just
            // the header above the padded, empty row.
            items(favoriteExpertList) { ref ->
                FavoriteExpertListItem(ref = ref, callback = callback)
            }
        }
    }
}
