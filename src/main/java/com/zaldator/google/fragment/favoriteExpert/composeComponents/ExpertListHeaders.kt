/*
 * Builds the section headings and placeholder rows of the experts list. Three of the four public
 * composables draw their heading through the private SectionTitle, so every heading shares one
 * bold 16sp Poppins style on a white strip with 16dp by 12dp padding. LoadingExpertItem draws no
 * text and builds grey blocks shaped like an expert row instead. Each composable sets a testTag so
 * UI tests can find it. None of them holds state or takes input.
 */
package com.zaldator.google.fragment.favoriteExpert.composeComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R

/**
 * Section titles and placeholders of ExpertsListView: the favorites header, the row shown when
 * there are no favorites, the header of the other experts and the loading row.
 */
@Composable
fun TopExpertListItem() {
    // The text comes from a string resource, so it follows the device locale.
    SectionTitle(text = stringResource(id = R.string.favorite_experts_banner_title), tag = "favorite_experts_title")
}

/**
 * Shown in place of the favorites when the user has none yet.
 */
@Composable
fun FindOurBestExpert() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("find_our_best_expert")
    ) {
        // This title is a literal string, so it reads the same in every locale. The description
        // below it comes from a resource.
        SectionTitle(text = "Find our best experts", tag = "find_our_best_expert_title")
        // The 16dp start and end padding matches SectionTitle's horizontal padding, so both texts
        // line up. There is no top padding because the title's 12dp bottom padding already
        // separates them.
        Text(
            text = stringResource(id = R.string.favorite_experts_empty_list_descr),
            style = TextStyle(
                fontWeight = FontWeight.W400,
                fontSize = 14.sp,
                color = colorResource(id = R.color.gray70_color),
                fontFamily = PoppinsFamily
            ),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
        )
    }
}

@Composable
fun UniversalExpertListItem() {
    // It differs from TopExpertListItem only in its text and its test tag.
    SectionTitle(text = "Top experts", tag = "top_experts_title")
}

/**
 * A grey placeholder row with the shape of an expert row, shown while the experts load.
 */
@Composable
fun LoadingExpertItem() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("loading_expert_item")
    ) {
        // The 56dp circle and the 12dp gap after it repeat the avatar size and gap of
        // FavoriteExpertListItem, so the placeholder has the shape of a real row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .shimmerEffect(shape = CircleShape)
            )
            Spacer(modifier = Modifier.width(12.dp))
            // The bar heights of 14dp and 12dp follow the 14sp name and 12sp category text of a
            // real row. The shorter 96dp bar stands for the second line.
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Box(
                    modifier = Modifier
                        .width(140.dp)
                        .height(14.dp)
                        .shimmerEffect(shape = RoundedCornerShape(4.dp))
                )
                Box(
                    modifier = Modifier
                        .width(96.dp)
                        .height(12.dp)
                        .shimmerEffect(shape = RoundedCornerShape(4.dp))
                )
            }
        }
        // The divider uses the same gray20 colour and 1dp thickness as the favorites card, so
        // stacked loading rows are separated like real ones.
        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(id = R.color.gray20_color),
        )
    }
}

/**
 * Modifier order matters here. fillMaxWidth comes before background, so the white spans the whole
 * row. background comes before padding, so the padded area is white too. If padding came first,
 * the margin would be transparent.
 */
@Composable
private fun SectionTitle(text: String, tag: String) {
    Text(
        text = text,
        style = TextStyle(
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
            color = colorResource(id = R.color.blackText),
            fontFamily = PoppinsFamily
        ),
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.white))
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .testTag(tag)
    )
}
