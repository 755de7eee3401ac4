/*
 * Sends a user's rating for an answer and adds experts to favorites, publishing each request's
 * progress through two state flows that move from Idle to Loading to Success or Error. A rating
 * above the success level first accepts the answer and then posts feedback. A lower rating only
 * posts feedback. Successful calls are logged to analytics. The repo also picks which of an
 * expert's category profiles fits a question: first the question's primary category, then the
 * children of its parent category found in the stored category tree, and finally the expert's
 * first profile.
 */
package com.zaldator.google.fragment.main.home.dynamicStatus.util

import com.zaldator.google.domain.experts.FavoriteExpertManager
import com.zaldator.google.model.category.Category
import com.zaldator.google.model.expert.ExpertCategoryProfile
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.question.Question
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.network.response.FavoriteExpertsResponse
import com.zaldator.google.network.response.ResponseSuccess
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.safeSubscribe
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SendRatingRepoImpl @Inject constructor(
    private val networkProvider: INetworkProvider,
    private val prefs: IPrefs
) {

    companion object {
        /**
         * Ratings strictly above this value count as accepting the answer, so a rating of 3
         * accepts and a rating of 2 does not.
         */
        private const val SUCCESS_RATE_LEVEL = 2
    }

    /**
     * Holds the state of the latest rating request, and each sendRating call resets it to Loading,
     * so collectors only ever see the most recent request.
     */
    private val _feedbackResponse = MutableStateFlow<RequestState<ResponseSuccess>>(RequestState.Idle)
    val feedbackResponse: StateFlow<RequestState<ResponseSuccess>> = _feedbackResponse.asStateFlow()

    /**
     * Holds the state of the latest add-to-favorites request, reset to Loading on each call.
     */
    private val _addToFavResponse = MutableStateFlow<RequestState<FavoriteExpertsResponse>>(RequestState.Idle)
    val addToFavResponse: StateFlow<RequestState<FavoriteExpertsResponse>> = _addToFavResponse.asStateFlow()

    fun sendRating(questionId: String, rating: Int, messageId: String) {
        _feedbackResponse.value = RequestState.Loading

        // The network work runs on the IO scheduler, and results arrive on the Android main thread
        // before the state flow is updated.
        sendFeedback(questionId, messageId, rating)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.let { feedbackObservable ->
                feedbackObservable.safeSubscribe(
                    tag = "SendRatingRepoImpl.sendRating",
                    onNext = { success ->
                        _feedbackResponse.value = RequestState.Success(success)
                        AnalyticsHandler.log(
                            "qna_rate_answer",
                            mapOf("rating" to rating.toString()),
                            questionId
                        )
                        if (rating >= 3) {
                            // For integer ratings, >= 3 is the same cutoff as > SUCCESS_RATE_LEVEL
                            // in sendFeedback, so this event is logged only when the accept call
                            // was also made.
                            AnalyticsHandler.log(
                                "qna_accept_answer",
                                questionId = questionId
                            )
                        }
                    },
                    onError = { throwable ->
                        val responseError: ApiResponseError? =
                            ApiResponseError.fromException(throwable)

                        _feedbackResponse.value = RequestState.Error(
                            responseError?.message ?: "Unknown error"
                        )
                    }
                )
            }
    }

    /**
     * Only the profile's categoryId is used, both for the request and for the analytics
     * parameters.
     */
    fun addToFavorite(expertId: String, expertCategoryProfile: ExpertCategoryProfile) {
        _addToFavResponse.value = RequestState.Loading

        val addExpertObservable = FavoriteExpertManager.addToFavorite(
            categoryId = expertCategoryProfile.categoryId,
            expertId = expertId
        )

        // An error whose message is null sets no Error state, so the flow stays at Loading.
        addExpertObservable.safeSubscribe(
            tag = "SendRatingRepoImpl.addToFavorite",
            onNext = { success ->
                _addToFavResponse.value = RequestState.Success(success)
                AnalyticsHandler.log(
                    action = "add_favorite_expert_from_top_tap",
                    params = mapOf(
                        "category_id" to expertCategoryProfile.categoryId,
                        "expert_id" to expertId
                    )
                )
            },
            onError = { throwable ->
                throwable.message?.let { error ->
                    _addToFavResponse.value = RequestState.Error(error)
                }
            }
        )
    }

    private fun sendFeedback(
        questionId: String,
        messageId: String,
        feedbackLevel: Int,
    ): Observable<ResponseSuccess> {

        // For example, a rating of 4 calls acceptAnswer and then postFeedback, while a rating of 2
        // calls only postFeedback.
        return if (feedbackLevel > SUCCESS_RATE_LEVEL) {
            // Feedback is posted only after the accept call emits, and if the accept call fails,
            // its error goes straight to sendRating's onError without any feedback being posted.
            networkProvider.acceptAnswer(
                prefs.getAccountInfo()?.id,
                questionId,
                messageId
            ).flatMap { _ ->
                networkProvider.postFeedback(questionId, messageId, feedbackLevel)
            }
        } else {
            networkProvider.postFeedback(questionId, messageId, feedbackLevel)
        }
    }

    /**
     * Scans the profiles in list order and returns the first one whose categoryId matches, or null
     * if none match.
     */
    private fun getProfileForCategoryId(
        categoryId: String,
        expertProfile: ExpertProfile
    ): ExpertCategoryProfile? {
        expertProfile.categoryProfiles.asSequence()
            .forEach { categoryProfile ->
                if (categoryProfile.categoryId == categoryId) {
                    return categoryProfile
                }
            }
        return null
    }

    /**
     * Searches the stored category tree three levels deep (top, sub and child) and returns the
     * first id match, so categories nested deeper are never found.
     */
    private fun getCategoryById(categoryId: String): Category? {
        val categories = prefs.getCategories()
        categories.forEach { category ->
            if (category.id == categoryId) {
                return category
            }
            category.subCategories.forEach { subCategory ->
                if (subCategory.id == categoryId) {
                    return subCategory
                }
                subCategory.subCategories.forEach { childCategory ->
                    if (childCategory.id == categoryId) {
                        return childCategory;
                    }
                }
            }
        }
        return null
    }

    fun getCategoryProfile(
        expertProfile: ExpertProfile,
        question: Question
    ): ExpertCategoryProfile? {
        val primaryCategory = question.getPrimaryCategory()

        getProfileForCategoryId(primaryCategory.id, expertProfile)?.let { return it }

        // Null if the primary category has no parentId. This is reached only when the primary
        // category itself has no profile.
        val fatherCategory = primaryCategory.parentId?.let { getCategoryById(it) }

        if (fatherCategory != null) {

            getProfileForCategoryId(primaryCategory.id, expertProfile)?.let { return it }

            // The parent's children are tried in list order, so the first child the expert has a
            // profile for wins.
            fatherCategory.subCategories.asSequence().forEach { child ->
                getProfileForCategoryId(child.id, expertProfile)?.let { return it }
            }
        }

        // As a last resort any profile is returned, and with an empty profile list the result is
        // null.
        if (expertProfile.categoryProfiles.size > 0) {
            return expertProfile.categoryProfiles[0]
        }

        return null
    }

}
