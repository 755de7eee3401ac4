/*
 * Holds a favorites-screen view model that exposes two state flows: the user's favorite experts,
 * and a list of top experts with the favorites filtered out. Top experts are fetched over the
 * network and kept in memory for eight minutes. Within that window, refreshFavoriteExpertList only
 * re-filters the stored list; after it, the method refetches. Adding and removing favorites go
 * through FavoriteExpertManager, and each local change the manager reports triggers
 * refreshFavoriteExpertList so both flows show the new favorite set. The fetch and
 * connection-check results are observed on the main thread, which is where the flows and cache
 * fields are written.
 */
package com.zaldator.google.fragment.favoriteExpert

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldator.google.domain.experts.FavoriteExpertManager
import com.zaldator.google.domain.experts.IExpertManager
import com.zaldator.google.model.expert.ExpertCategoryProfile
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.expert.FavoriteExpertRef
import com.zaldator.google.model.expert.TopExpertList
import com.zaldator.google.network.ErrorHandler
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.checkInternetConnectionAsync
import com.zaldator.google.util.safeSubscribe
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FavoriteExpertViewModel @Inject constructor(
    val networkProvider: INetworkProvider,
    val prefs: IPrefs,
    val expertManager: IExpertManager
) : ViewModel() {

    /**
     * Starts as Ideal and moves to Loading when a fetch begins. It then becomes Success with the
     * filtered list, or Error with a message.
     */
    private val _topExpertProfiles = MutableStateFlow<ExpertListState>(ExpertListState.Ideal)
    val topExpertProfiles: StateFlow<ExpertListState> = _topExpertProfiles.asStateFlow()

    private val _favoriteExperts = MutableStateFlow<List<FavoriteExpertRef>>(emptyList())
    val favoriteExpertsList: StateFlow<List<FavoriteExpertRef>> = _favoriteExperts.asStateFlow()

    /**
     * Set at construction, so an add tap within 300 ms of the view model being created is also
     * ignored.
     */
    private var lastClickTime = System.currentTimeMillis()
    private val CLICK_TIME_INTERVAL = 300

    /**
     * Unfiltered result of the last successful fetch. Filtering always starts from this list, so
     * an expert removed from favorites reappears without a refetch.
     */
    private var originalExpertsList: List<ExpertProfile> = emptyList()
    /**
     * Eight minutes in milliseconds: 8 * 60 * 1000 = 480000.
     */
    private val CACHE_DURATION = 8 * 60 * 1000
    /**
     * Zero means no fetch has happened yet, so the first age check measures from the epoch and is
     * far past 480000 ms.
     */
    private var lastFetchTime: Long = 0
    private var isDataLoaded = false

    init {
        refreshFavoriteExpertList()
        LogUtil.e("FavoriteExpertViewModel initialized")
    }

    fun refreshFavoriteExpertList(forceRefresh: Boolean = false) {
        // Takes a copy of the manager's list, so collectors hold a snapshot rather than the
        // manager's own list.
        _favoriteExperts.value = FavoriteExpertManager.getList().toList()

        val currentTime = System.currentTimeMillis()
        // Example: a fetch at 1000000 checked at 1400000 gives an age of 400000 ms. That is within
        // 480000, so the cached list is reused.
        val isCacheValid = (currentTime - lastFetchTime) <= CACHE_DURATION

        // Refetch when forced, when no fetch has succeeded yet, or when the cache is older than
        // eight minutes.
        if (forceRefresh || !isDataLoaded || !isCacheValid) {
            getTopExperts()
            LogUtil.e("Fetching top experts from network")
        } else {
            updateFilteredExpertsList()
            LogUtil.e("Using cached data for top experts")
        }
    }

    fun getTopExperts() {
        // Loading is published before the call so the UI can show progress while the request runs.
        _topExpertProfiles.value = ExpertListState.Loading

        val networkCall = networkProvider.getTopExperts(null, "1", "30")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        networkCall.safeSubscribe("FavoriteExpertViewModel.getTopExperts",
            onNext = { expertProfiles: TopExpertList ->
                originalExpertsList = expertProfiles.profiles.toList()
                lastFetchTime = System.currentTimeMillis()
                isDataLoaded = true

                updateFilteredExpertsList()
            },
            onError = { throwable: Throwable ->
                val apiError = ApiResponseError.fromException(throwable)
                val errorMessage = ErrorHandler.getApiErrorMessage(apiError, throwable)
                _topExpertProfiles.value = ExpertListState.Error(errorMessage!!)
            }
        )
    }

    // Top experts that are already favorites are left out of the list.
    private fun updateFilteredExpertsList() {
        // Read fresh from the manager on each call, so the filter uses the current favorites
        // rather than the snapshot in _favoriteExperts.
        val favoritedExpertIds = FavoriteExpertManager.getList().map { it.expertUserProfileId }
        val updatedExpertProfiles = originalExpertsList.filter { it.expertId !in favoritedExpertIds }
        _topExpertProfiles.value = ExpertListState.Success(updatedExpertProfiles)
    }

    fun forceRefreshData() {
        refreshFavoriteExpertList(true)
    }

    fun onAction(action: ExpertListAction) {
        when (action) {
            is ExpertListAction.AddToFavorite -> {
                // An AddToFavorite action without a category profile is dropped without feedback.
                action.expertCategoryProfile?.let { expertCategoryProfile ->
                    addToFavorite(expertCategoryProfile, action.expertProfile)
                }
            }

            is ExpertListAction.RemoveFromFavorite -> {
                // The server delete runs in a coroutine, and its result is only logged; it does
                // not affect the local list.
                viewModelScope.launch {
                    val deleteCall = FavoriteExpertManager.deleteFromFavorite(
                        action.categoryId,
                        action.expertId
                    )

                    deleteCall.safeSubscribe("FavoriteExpertViewModel.deleteFromFavorite",
                        onNext = { favoriteExpertResponse ->
                            LogUtil.e(favoriteExpertResponse)
                        },
                        onError = { throwable ->
                            LogUtil.e("Error deleting from favorite: ${throwable.message}")
                        }
                    )
                }

                // Local removal happens right away without waiting for the server call. The flows
                // are refreshed only when the manager reports that something was removed.
                if (FavoriteExpertManager.deleteFromList(action.expertId)) {
                    refreshFavoriteExpertList()
                    updateFilteredExpertsList()
                }
            }
        }
    }

    fun addToFavorite(expertCategoryProfile: ExpertCategoryProfile, expertProfile: ExpertProfile) {
        // Debounce example: with the last accepted tap at 10000 and a new one at 10200, diff is
        // 200, which is under 300, so the tap is ignored. The timestamp moves only for accepted
        // taps.
        val diff = System.currentTimeMillis() - lastClickTime
        if (diff < CLICK_TIME_INTERVAL) return

        lastClickTime = System.currentTimeMillis()

        val checkConnectionCall = checkConnection()

        checkConnectionCall.toObservable().safeSubscribe("FavoriteExpertViewModel.checkConnection",
            onNext = { isConnected: Boolean ->
                if (isConnected) {
                    val addToFavoriteCall = FavoriteExpertManager.addToFavorite(
                        expertCategoryProfile.categoryId,
                        expertProfile.expertId
                    )

                    addToFavoriteCall.safeSubscribe("FavoriteExpertViewModel.addToFavorite",
                        onNext = { favoriteExpertResponse ->
                            if (FavoriteExpertManager.addToList(expertCategoryProfile, expertProfile)) {
                                refreshFavoriteExpertList()
                                updateFilteredExpertsList()
                            }

                            AnalyticsHandler.log(
                                "add_favorite_expert_from_top_tap", mapOf(
                                    "category_id" to expertCategoryProfile.categoryId,
                                    "expert_id" to expertProfile.expertId
                                )
                            )
                        },
                        onError = { throwable ->
                            LogUtil.e("Error adding to favorite: ${throwable.message}")
                        }
                    )
                } else {
                    LogUtil.e("No internet connection")
                }
            }
        )
    }

    /**
     * Runs the connectivity check on the io scheduler and delivers the Boolean on the main thread.
     */
    private fun checkConnection(): Single<Boolean> {
        return checkInternetConnectionAsync()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
