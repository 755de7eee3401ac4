/*
 * Renders a scrolling list of the user's favorite experts followed by a section of top experts,
 * both read as state from FavoriteExpertViewModel. On first composition it asks the view model to
 * refresh favorites. The favorites section then shows a header and one row per favorite, or a
 * FindOurBestExpert prompt when there are none. The top-experts section follows ExpertListState:
 * an error message, two loading placeholders, nothing, or a header plus rows. Row taps go to the
 * caller's callbacks, while favorite toggles go back to the view model as ExpertListAction values.
 */
package com.zaldator.google.fragment.favoriteExpert.composeComponents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R
import com.zaldator.google.fragment.favoriteExpert.ExpertListAction
import com.zaldator.google.fragment.favoriteExpert.ExpertListState
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertViewModel

/**
 * Both callbacks receive the expert's profile id and an optional category id; the no-op defaults
 * let a caller pass only the ones it handles.
 */
@Composable
fun ExpertsListView(
    viewModel: FavoriteExpertViewModel,
    onExpertClicked: (profileId: String, categoryId: String?) -> Unit = { _, _ -> },
    onAskExpertClicked: (profileId: String, categoryId: String?) -> Unit = { _, _ -> },
) {

    val topExpertProfiles = viewModel.topExpertProfiles.collectAsState()
    val favoriteExpertsList = viewModel.favoriteExpertsList.collectAsState()
    // Gates removal from favorites. It starts false and turns true only once the top-experts state
    // reaches Success, and remember keeps it true across recompositions for as long as this
    // composable stays in composition.
    val enableTouch = remember { mutableStateOf(false) }
    // Bottom inset of the navigation bar, used as content padding so the last item can scroll
    // clear of the system bar.
    val footerHeight = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    // Keyed on Unit, so the refresh runs once when the list enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.refreshFavoriteExpertList()
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .testTag("expert_list"),
        contentPadding = PaddingValues(bottom = footerHeight)
    ) {
        // With no top experts, the header and rows are replaced by the single FindOurBestExpert
        // item.
        if (favoriteExpertsList.value.isNotEmpty() == true) {
            item { TopExpertListItem() }
            // Keys keep row state attached to the right expert when favorites change; LazyColumn
            // requires keys to be unique across all its items, including the top-expert rows added
            // below.
            items(
                items = favoriteExpertsList.value,
                key = { profile -> profile.expertUserProfileId }
            ) { profile ->
                FavoriteExpertListItem(
                    ref = profile,
                    onExpertClick = remember(onExpertClicked, profile) {
                        {
                            onExpertClicked(
                                profile.expertUserProfileId,
                                profile.categoryHierarchyId
                            )
                        }
                    },
                    askExpertClick = remember(onAskExpertClicked, profile) {
                        {
                            onAskExpertClicked(
                                profile.expertUserProfileId,
                                profile.categoryHierarchyId
                            )
                        }
                    },
                    onAddToFavClick = remember(viewModel, profile) {
                        {
                            // Taps made before the top experts have loaded successfully are
                            // dropped without sending any action.
                            if (enableTouch.value) {
                                viewModel.onAction(
                                    ExpertListAction.RemoveFromFavorite(
                                        profile.categoryHierarchyId,
                                        profile.expertUserProfileId
                                    )
                                )
                            }
                        }
                    }
                )
            }
        } else {
            item { FindOurBestExpert() }
        }

        // Emitted after the favorites section, so top experts always appear below it.
        when (val result = topExpertProfiles.value) {
            is ExpertListState.Error -> {
                item {
                    Box(
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .fillMaxWidth()
                    ) {
                        // Shown as a single item in place of top experts; the favorites section
                        // above is unaffected.
                        Text(
                            text = "Sorry, Something went wrong, Please try again..!",
                            style = TextStyle(
                                fontWeight = FontWeight.W400,
                                fontSize = 12.sp,
                                color = colorResource(id = R.color.blackText),
                                fontFamily = PoppinsFamily
                            ),
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .align(Alignment.Center)
                        )
                    }
                }
            }

            // No items are added in this state.
            ExpertListState.Ideal -> {
             //        nothing to do
            }

            ExpertListState.Loading -> {
                // Two placeholder rows stand in while top experts load.
                item { LoadingExpertItem() }
                item { LoadingExpertItem() }
            }

            is ExpertListState.Success -> {
                val experts = result.experts
                // Set during composition, and set even when the experts list is empty.
                enableTouch.value = true
                if (experts.isNotEmpty()) {
                    item { UniversalExpertListItem() }
                    // These rows are keyed by expertId, while the favorite rows use
                    // expertUserProfileId.
                    items(
                        items = experts,
                        key = { profile -> profile.expertId }
                    ) { profile ->
                        ExpertListItem(
                            profile = profile,
                            onExpertClick = remember(onExpertClicked, profile) {
                                {
                                    // The first category profile supplies the category id. When
                                    // categoryProfiles is empty, getOrNull yields null, so the
                                    // callback receives null instead of the call throwing.
                                    onExpertClicked(
                                        profile.expertId,
                                        profile.categoryProfiles.getOrNull(0)?.categoryId
                                    )
                                }
                            },
                            askExpertClick = remember(onAskExpertClicked, profile) {
                                {
                                    onAskExpertClicked(
                                        profile.expertId,
                                        profile.categoryProfiles.getOrNull(0)?.categoryId
                                    )
                                }
                            },
                            onAddToFavClick = remember(viewModel, profile) {
                                {
                                    // Sends the first category profile, or null when the expert
                                    // has none, together with the full profile.
                                    viewModel.onAction(
                                        ExpertListAction.AddToFavorite(
                                            profile.categoryProfiles.getOrNull(0),
                                            profile
                                        )
                                    )
                                }
                            },
                        )
                    }
                }
            }
        }
    }


}
