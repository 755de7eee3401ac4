/*
 * Draws the home screen's dynamic-status card for rating an answered question, driven by the
 * HomeViewModel state flows. While the question waits for a rating, the rating view sends the
 * chosen score through model.sendRating. Once rating is closed, a score above 3 can lead to an
 * add-to-favorites prompt, and a score of 3 or less to a second-opinion prompt. The state of each
 * request is passed to the caller through showProgressBar and hideProgressBar. Each prompt is
 * recorded as shown for its question id, so after a tap or close it is skipped on later
 * compositions.
 */
package com.zaldator.google.fragment.main.home.dynamicStatus

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldator.google.R
import com.zaldator.google.domain.experts.FavoriteExpertManager
import com.zaldator.google.fragment.main.home.HomeViewModel
import com.zaldator.google.fragment.main.home.QuestionData
import com.zaldator.google.fragment.main.home.dynamicStatus.util.QuestionState
import com.zaldator.google.fragment.main.home.dynamicStatus.util.RequestState
import com.zaldator.google.service.AnalyticsHandler

/**
 * Every callback defaults to a no-op, so a caller only passes the ones it handles; sendTips
 * receives the score that was just submitted.
 */
@Composable
fun RatingItemsMainView(
    model: HomeViewModel,
    showProgressBar: () -> Unit = {},
    hideProgressBar: () -> Unit = {},
    sendTips: (Int) -> Unit = {},
    onSecondOpinionClick: () -> Unit = {},
    updateFavoriteList: () -> Unit = {},
    onCloseClick: () -> Unit = {}
) {
    // Each collected flow recomposes this function when the view model emits, and dynamicStatus
    // decides which card is drawn.
    val dynamicStatus by model.dynamicStatusState.collectAsState()
    val avatarUrl by model.avatarUrl.collectAsState()
    val expertName by model.expertName.collectAsState()
    val sendRateResult by model.sendRateResult.collectAsState()
    val addToFavResponse by model.addToFavResponse.collectAsState()
    val expertId by model.expertID.collectAsState()

    var showRateView by remember { mutableStateOf(false) }
    var showConfirmation by remember { mutableStateOf(false) }
    var showFavoritePrompt by remember { mutableStateOf(false) }
    var questionData by remember { mutableStateOf(QuestionData()) }
    // Holds the last chosen score so the Success branch below can hand it to sendTips after the
    // rating request completes.
    var selectedRating by remember { mutableIntStateOf(0) }
    Column(modifier = Modifier.width(328.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Keyed on sendRateResult, this effect runs again only when the request state changes, so
        // a single Success calls sendTips once rather than on every recomposition.
        LaunchedEffect(sendRateResult) {
            when (sendRateResult) {
                is RequestState.Idle -> {}
                is RequestState.Loading -> {
                    showProgressBar()
                }

                is RequestState.Success -> {
                    hideProgressBar()
                    sendTips(selectedRating)
                }

                is RequestState.Error -> {
                    hideProgressBar()
                }
            }
        }

        // Same pattern for the favorite request; on Success the caller refreshes its favorite
        // list.
        LaunchedEffect(addToFavResponse) {
            when (addToFavResponse) {
                is RequestState.Idle -> {}
                is RequestState.Loading -> {
                    showProgressBar()
                }

                is RequestState.Success -> {
                    hideProgressBar()
                    updateFavoriteList()
                }

                is RequestState.Error -> {
                    hideProgressBar()
                }
            }
        }

        // Binding status locally allows the smart cast to RateExpert or RateClosed so their fields
        // can be read; any other state draws nothing.
        when (val status = dynamicStatus) {
            is QuestionState.RateExpert -> {
                val categoryID = model.question?.primaryCategory?.id
                val questionID = model.question?.questionId

                // Called during composition, so it runs on every recomposition in which this card
                // is drawn.
                model.hideFavoriteExpertEmptyView()
                // The question data is copied with the collected expert name, so the view shows
                // the current name rather than the one stored in the state.
                RateViewContainer(
                    avatarUrl = avatarUrl,
                    questionData = status.data?.copy(expertName = expertName),
                    onRate = remember(model, questionID) { { rating ->
                        if (rating <= 3) {
                            selectedRating = rating
                            showRateView = false
                            showConfirmation = true
                            model.sendRating(rating)
                        } else {
                            selectedRating = rating
                            showRateView = false
                            showFavoritePrompt = true
                            model.sendRating(rating)
                            AnalyticsHandler.log(
                                "qna_accept_answer",
                                questionId = questionID
                            )
                        }
                        AnalyticsHandler.log(
                            "qna_rate_answer",
                            mapOf("rating" to rating.toString()),
                            questionId = questionID
                        )
                    }}
                )
            }
            is QuestionState.RateClosed -> {
                val rating = status.rating
                val category = status.category
                val questionID = status.questionID
                // For example, a closed rating of 4 goes to the favorite prompt and a 3 goes to
                // the second-opinion check.
                if (rating > 3) {
                    // The favorite prompt is skipped once shown, without an expert, or when the expert is already a favorite
                    val showAddToFav = model.getAddToFavShown(questionID) || expertId.isEmpty() || FavoriteExpertManager.isFavoriteAddedAlready(expertId)
                    // Returning from the Column lambda leaves the card empty for this composition.
                    if (showAddToFav) return@Column
                    // This shadows the state's category with the question's primary category id,
                    // falling back to "N/D", and is used only in the analytics event.
                    val category = model.question?.primaryCategory?.id ?: "N/D"
                    model.hideFavoriteExpertEmptyView()
                    GeneralViewContainer(
                        title =stringResource(R.string.keep_in_touch_or_follow_up),
                        subtitle = stringResource(R.string.responses_anytime, expertName),
                        buttonText = R.string.add_to_favorite_button_yes,
                        avatarRes = R.drawable.ic_favorite_dynamic,
                        showAvatar = true,
                        avatarUrl = avatarUrl,
                        modifier = Modifier.size(32.dp),
                        onButtonClick = remember(model, questionID, expertId, category) { {
                            // A tap adds the expert, marks the prompt shown for this question so
                            // it is not drawn again, and logs the expert and category ids.
                            model.addToFav()
                            model.setAddToFavShown(questionID, true)
                            AnalyticsHandler.log("home_add_to_favorites_widget_tap",
                                mapOf("expert_id" to expertId, "category_id" to category)) }
                        },
                        onClose = remember(model, questionID, onCloseClick) { {
                            // Closing marks the prompt as shown without adding the expert, then
                            // passes control to the caller.
                            model.setAddToFavShown(questionID, true)
                            onCloseClick()
                            }
                        }
                    )
                } else {
                    // The second-opinion card appears only until it is marked shown for this
                    // question id.
                    val showSecondOpinion = model.getShowSecondOpinionShown(questionID)
                    if (!showSecondOpinion) {
                        model.hideFavoriteExpertEmptyView()
                        // The subtitle joins the string resource and the state's category with a
                        // space.
                        GeneralViewContainer(
                            subtitle = stringResource(R.string.txt_different_perpective) + " " + category,
                            onButtonClick = remember(model, questionID, onSecondOpinionClick) {{
                                onSecondOpinionClick()
                                model.setShowSecondOpinionShown(questionID, true)
                                // The category id is read again when the tap happens, falling back
                                // to "N/D" when the question or its category is absent.
                                val categoryID = model.question?.primaryCategory?.id ?: "N/D"
                                AnalyticsHandler.log("home_second_opinion_widget_tap",
                                    mapOf("category_id" to categoryID),
                                    questionId = questionID
                                )
                            } },
                            onClose = remember(model, questionID, onCloseClick) {{
                                // Closing marks the card as shown so it stays hidden for this
                                // question, then defers to onCloseClick.
                                model.setShowSecondOpinionShown(questionID, true)
                                onCloseClick()
                            }}
                        )
                    }
                }
            }

            else -> {}
        }
    }
}
