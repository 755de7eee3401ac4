/*
 * Holds home-screen state about an asked question and its answering expert, exposed as StateFlows
 * for the UI to collect. Rating and add-to-favorite requests run in viewModelScope through
 * sendRatingRepo, whose result flows are re-exposed unchanged. The expert profile lookup runs on
 * an RxJava IO thread and writes expertProfile, expertCategoryProfile, avatar, name and ID on the
 * main thread, so addToFav only sends once that lookup has succeeded. Per-key booleans in prefs
 * record whether the add-to-favorite and second-opinion prompts were shown.
 */
package com.zaldator.google.fragment.main.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldator.google.R
import com.zaldator.google.db.questionPage.QuestionPageRepo
import com.zaldator.google.domain.experts.IExpertManager
import com.zaldator.google.fragment.main.chatbot.util.PasEventsHelper
import com.zaldator.google.fragment.main.home.dynamicStatus.util.QuestionState
import com.zaldator.google.fragment.main.home.dynamicStatus.util.RequestState
import com.zaldator.google.fragment.main.home.dynamicStatus.util.SendRatingRepoImpl
import com.zaldator.google.model.expert.ExpertCategoryProfile
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.question.PrimaryCategory
import com.zaldator.google.model.question.Question
import com.zaldator.google.network.response.FavoriteExpertsResponse
import com.zaldator.google.network.response.ResponseSuccess
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.viewmodel.QuestionListItemVM
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class HomeViewModel @Inject constructor(
    private val context: Context,
    private val questionRepo: QuestionPageRepo,
    private val sendRatingRepo: SendRatingRepoImpl,
    private val prefs: IPrefs,
    private val pasEventsHelper: PasEventsHelper
) : ViewModel() {

    var question: Question? = null

    /**
     * Starts at QuestionAsked; only a read-only view is exposed below.
     */
    private val _dynamicStatusState =
        MutableStateFlow<QuestionState>(QuestionState.QuestionAsked)
    var dynamicStatusState: StateFlow<QuestionState> = _dynamicStatusState.asStateFlow()

    var expertProfile: ExpertProfile? = null
    var expertCategoryProfile: ExpertCategoryProfile? = null

    /**
     * Both come from sendRatingRepo, so the outcomes of sendRating and addToFav arrive here rather
     * than as return values.
     */
    var sendRateResult: StateFlow<RequestState<ResponseSuccess>> = sendRatingRepo.feedbackResponse
    var addToFavResponse: StateFlow<RequestState<FavoriteExpertsResponse>> = sendRatingRepo.addToFavResponse

    /**
     * Starts empty and is only replaced by a non-empty photo URI from the expert profile lookup.
     */
    private val _avatarImage = MutableStateFlow("")
    val avatarUrl = _avatarImage.asStateFlow()

    private val _expertName = MutableStateFlow("")
    val expertName = _expertName.asStateFlow()

    private val _expertID = MutableStateFlow("")
    val expertID = _expertID.asStateFlow()


    /**
     * questionId and messageId start empty and are read at call time by sendRating.
     */
    private val _questionId = MutableStateFlow("")
    val questionId: StateFlow<String> = _questionId

    private val _messageId = MutableStateFlow("")
    val messageId: StateFlow<String> = _messageId

    /**
     * Starts true, so the empty view shows until hideFavoriteExpertEmptyView is called.
     */
    private val _hasFavoriteEmptyView = MutableStateFlow(true)
    val hasFavoriteEmptyView: MutableStateFlow<Boolean>
        get() = _hasFavoriteEmptyView

    fun hideFavoriteExpertEmptyView() {
        _hasFavoriteEmptyView.value = false
    }

    fun showFavoriteExpertEmptyView() {
        _hasFavoriteEmptyView.value = true
    }


    fun logPASEvent(chatId: String) {
        pasEventsHelper.logPASEvent(chatId)
    }

    /**
     * Sends the current questionId, the rating and the current messageId in the ViewModel's
     * coroutine scope; the outcome appears in sendRateResult.
     */
    fun sendRating(rating: Int) {
        viewModelScope.launch {
            sendRatingRepo.sendRating(questionId.value, rating, messageId.value)
        }
    }

    fun addToFav() {
        viewModelScope.launch {
            // Copied to locals so the null check still holds at the call; if the profile lookup
            // has not set both fields, nothing is sent.
            val profile = expertProfile
            val catProfile = expertCategoryProfile
            if (profile != null && catProfile != null) {
                sendRatingRepo.addToFavorite(profile.expertId, catProfile)
            }
        }
    }

    /**
     * Each key gets its own flag under the "add_to_fav_shown_" prefix, e.g. key "q42" is stored as
     * "add_to_fav_shown_q42"; getAddToFavShown must be given the same key.
     */
    fun setAddToFavShown(key: String, shown: Boolean) {
        prefs.setCustomBoolean("add_to_fav_shown_$key", shown)
    }

    fun getAddToFavShown(key: String): Boolean {
        return prefs.getCustomBoolean("add_to_fav_shown_$key")
    }

    /**
     * Same scheme as the add-to-favorite flag but with the "second_opinion_shown_" prefix, so the
     * two flags never share a key.
     */
    fun setShowSecondOpinionShown(key: String, shown: Boolean){
        prefs.setCustomBoolean("second_opinion_shown_$key", shown)
    }

    fun getShowSecondOpinionShown(key: String):Boolean{
       return prefs.getCustomBoolean("second_opinion_shown_$key")
    }

    /**
     * Does nothing for a null expertId; otherwise loads the profile on the IO scheduler and
     * applies it on the main thread, where the state flows are written.
     */
    private fun getExpertAvatarUrl(expertId: String?, expertManager: IExpertManager, question: Question?) {

        expertId?.let {
            expertManager.getExpertProfileAsync(expertId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe("HomeViewModel.getExpertAvatarUrl",
                    { response ->
                        expertProfile = response
                        // A missing or empty URI leaves the previous avatar in place.
                        response.defaultPhoto?.photoUri?.let { avatarUri ->
                            if (avatarUri.isNotEmpty()) {
                                _avatarImage.value = avatarUri
                            }
                        }

                        // Name, ID and category profile are set only when a question is supplied,
                        // since the name and category profile depend on it.
                        question?.let {
                            _expertName.value = getExpertName(response, it.primaryCategory)
                            _expertID.value = response.expertId
                            expertCategoryProfile = sendRatingRepo.getCategoryProfile(response, it)
                        }
                    },
                    { error ->
                    },
                )
        }
    }

    /**
     * Returns the viewName of the first category profile whose categoryId matches the question's
     * primary category; a null profile or no match falls back to "Expert".
     */
    private fun getExpertName(expertProfile: ExpertProfile?, primaryCategory: PrimaryCategory): String {
        expertProfile?.categoryProfiles?.forEach {
            if (it.categoryId == primaryCategory.id) {
                return it.viewName
            }
        }
        return "Expert"
    }

    // A question with no status counts as completed
    fun isQuestionCompleted(vm: QuestionListItemVM?): Boolean {
        // False when vm is null, or when it has a status other than closed or accepted together
        // with a rating of zero or less. E.g. such a status with rating 0 gives false, with rating
        // 4 true; a closed question gives true whatever its rating.
        if (vm == null
            || (!vm.questionStatus.isNullOrEmpty()
                    && vm.questionStatus != context.resources?.getString(R.string.ql_status_closed)
                    && vm.questionStatus != context.resources?.getString(R.string.ql_status_accepted)
                    && vm.rating!! <= 0)
        ) {
            return false
        }
        return true
    }
}
