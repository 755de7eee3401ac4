/*
 * Draws one favorite-expert card in Compose: a fixed 216 by 124 dp rounded white card with a gray
 * border, a top row with avatar, name and category, and a lower section with a divider and an ask
 * action. Both tap targets report the same pair of ids from the ref to FavoriteExpertsCallback.
 * The lower section has its own clickable, so taps inside it call onAskQuestionButtonClicked, and
 * taps on the rest of the card call onFavoriteExpertClick. Default arguments supply mock data and
 * a no-op callback so the preview can render with no arguments.
 */
package com.zaldator.google.fragment.main.home.favoriteExperts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R
import com.zaldator.google.fragment.main.home.favoriteExperts.composeComponents.ExpertAvatarUsingGlide
import com.zaldator.google.model.expert.ExpertCategoryProfile
import com.zaldator.google.model.expert.FavoriteExpertRef

@Preview(showBackground = true)
@Composable
fun FavoriteExpertListItem(
    ref: FavoriteExpertRef = FavoriteExpertRef().apply {
        // These mock values are used only when a caller omits ref, as the preview does.
        expertUserProfileId = "mockExpertUserProfileId"
        categoryHierarchyId = "mockCategoryHierarchyId"
        categoryProfile = ExpertCategoryProfile().apply {
            viewName = "Dr. Wilson"
            categoryName = "FordMechanic"
            avatarUri = "https://example.com/image.jpg"
        }
    },
    callback: FavoriteExpertsCallback = object: FavoriteExpertsCallback {
        // The handlers are empty, so taps in the preview do nothing.
        override fun onFavoriteExpertClick(expertId: String, categoryId: String) {
        }

        override fun onAskQuestionButtonClicked(expertId: String, categoryId: String) {
        }
    }
) {
    // Modifier order matters here. Clipping before background gives the white fill rounded
    // corners, and clickable after clip keeps the ripple inside the rounded shape. The border uses
    // the same 12 dp radius, so its outline follows the clipped edge.
    Column(
        modifier = Modifier
            .width(216.dp)
            .height(124.dp)
            .testTag("FavoriteExpertListItem")
            .clip(shape = RoundedCornerShape(12.dp))
            .background(
                color = Color.White
            )
            .clickable {
                callback.onFavoriteExpertClick(
                    ref.expertUserProfileId,
                    ref.categoryHierarchyId
                )
            }
            .border(
                width = 1.dp,
                color = colorResource(R.color.gray20_color),
                shape = RoundedCornerShape(12.dp)
            )
    ) {
        // There is no bottom padding, so the gap above the divider comes from the lower section's
        // 12 dp top padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 16.dp,
                    bottom = 0.dp,
                    start = 16.dp,
                    end = 16.dp
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // A null avatarUri is passed on as an empty string.
            ExpertAvatarUsingGlide(url = ref.categoryProfile.avatarUri ?: "")

            // Of the 184 dp left inside the 16 dp side padding, this 12 dp gap and the 124 dp text
            // column leave 48 dp for the avatar.
            Spacer(Modifier.width(12.dp))

            Column(
                modifier = Modifier
                    .width(124.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // A missing viewName shows as empty text. Long names are cut to a single line
                // ending in an ellipsis.
                Text(
                    text = ref.categoryProfile.viewName ?: "",
                    textAlign = TextAlign.Start,
                    color = colorResource(R.color.gray70_color),
                    letterSpacing = 0.05.sp,
                    overflow = TextOverflow.Ellipsis,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(700),
                    lineHeight = 16.sp,
                    maxLines = 1
                )

                // The category may wrap to two lines. With the name's single line at a 16 sp line
                // height, the text column is at most 48 sp tall.
                Text(
                    text = ref.categoryProfile.categoryName ?: "",
                    textAlign = TextAlign.Start,
                    color = colorResource(R.color.gray70_color),
                    letterSpacing = 0.05.sp,
                    overflow = TextOverflow.Ellipsis,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 16.sp,
                    maxLines = 2
                )
            }
        }

        // This column fills the remaining width and height, which makes the whole lower part of
        // the card the ask target. Clickable comes before padding, so the 12 dp padded strip also
        // counts as part of that target.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .testTag("askQuestionButton")
                .clickable {
                    callback.onAskQuestionButtonClicked(
                        ref.expertUserProfileId,
                        ref.categoryHierarchyId
                    )
                }
                .padding(
                    top = 12.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This divider is 184 dp wide, matching the card's 216 dp minus 16 dp on each side.
            // The column's horizontal centering lines it up with the top row's content edges.
            Spacer(
                modifier = Modifier
                    .width(184.dp)
                    .height(1.dp)
                    .background(colorResource(R.color.gray20_color))
            )
            // The row fills whatever height is left below the divider. It centers the icon and
            // label inside that space, leaving 12 dp above and 16 dp below.
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(
                        top = 12.dp,
                        bottom = 16.dp
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ){
                // The content description is a fixed literal rather than a string resource.
                Image(
                    painter = painterResource(R.drawable.ic_ask_icon),
                    contentDescription = "Ask Icon",
                    modifier = Modifier.size(16.dp)
                )
                Spacer(Modifier.width(8.dp))
                // The label comes from a string resource, so its wording changes with the locale
                // while the layout stays fixed.
                Text(
                    text = stringResource(R.string.favorite_experts_ask_button),
                    textAlign = TextAlign.Center,
                    color = colorResource(R.color.sky_blue_50),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(700),
                    lineHeight = 20.sp,
                )
            }
        }
    }
}
