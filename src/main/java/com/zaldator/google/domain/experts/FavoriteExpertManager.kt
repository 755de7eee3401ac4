/*
 * Keeps an in-memory list of favorite experts as a process-wide singleton and sends the favorite
 * add and delete requests to the server. init must run first: it stores the prefs and network
 * provider that the two request methods read, and it sets the starting list. The local list and
 * the server calls are separate: addToList and deleteFromList only change memory and notify the
 * listener, while addToFavorite and deleteFromFavorite only build request observables.
 * clearAndReset empties the list and drops the listener, so init has to run again before
 * isInitialized reports true.
 */
package com.zaldator.google.domain.experts

import com.zaldator.google.model.expert.ExpertCategoryProfile
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.expert.FavoriteExpertRef
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.request.FavoriteExpertRequest
import com.zaldator.google.network.response.FavoriteExpertsResponse
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.CrashHandler
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object FavoriteExpertManager {
    /**
     * Calling a request method before init throws, because this lateinit is not yet set.
     */
    private lateinit var prefs: IPrefs
    private lateinit var networkProvider: INetworkProvider
    private var favoriteExpertList: MutableList<FavoriteExpertRef> = ArrayList()
    private var isInitialized: Boolean = false
    var listener: ExpertsListener? = null

    @JvmStatic
    fun init(
        prefs: IPrefs,
        networkProvider: INetworkProvider,
        favoriteExperts: MutableList<FavoriteExpertRef>?
    ) {
        CrashHandler.log("Init FavoriteExpertManager")
        FavoriteExpertManager.prefs = prefs
        FavoriteExpertManager.networkProvider = networkProvider
        isInitialized = true
        // The list passed in is kept as the same object, not copied; a null list becomes a new
        // empty list.
        favoriteExpertList = favoriteExperts ?: mutableListOf()
    }

    @JvmStatic
    fun getList(): List<FavoriteExpertRef> {
        // Returns the backing mutable list itself, so later adds and deletes show up through this
        // reference.
        return favoriteExpertList
    }

    @JvmStatic
    fun addToList(
        expertCategoryProfile: ExpertCategoryProfile,
        expertProfile: ExpertProfile
    ): Boolean {
        val favoriteExpertRef = FavoriteExpertRef()
        favoriteExpertRef.expertUserProfileId = expertProfile.expertId
        favoriteExpertRef.categoryHierarchyId = expertCategoryProfile.categoryId

        // This changes the caller's profile object. A missing avatar takes the expert's default
        // photo.
        if (expertCategoryProfile.avatarUri == null) {
            expertCategoryProfile.avatarUri = expertProfile.defaultPhoto.photoUri
        }
        favoriteExpertRef.categoryProfile = expertCategoryProfile
        // Duplicates are found by expert id alone. Adding the same expert under another category
        // returns false, and the short-circuit means nothing is added.
        val add =
            favoriteExpertList.find { it.expertUserProfileId == favoriteExpertRef.expertUserProfileId } == null && favoriteExpertList.add(
                favoriteExpertRef
            )

        // The listener is told only when an entry was really added.
        if (add) listener?.onFavoriteExpertListChanged(favoriteExpertList)


        return add
    }

    @JvmStatic
    fun isFavoriteAddedAlready(expertId: String?): Boolean {
        return favoriteExpertList.find { it.expertUserProfileId == expertId } != null
    }

    @JvmStatic
    fun deleteFromList(expertId: String): Boolean {
        // Only the first entry with this id is removed.
        val favoriteExpertRef =
            favoriteExpertList.firstOrNull { it.expertUserProfileId == expertId }
        return if (favoriteExpertRef == null) {
            false
        } else {
            val removed = favoriteExpertList.remove(favoriteExpertRef)
            if (removed) listener?.onFavoriteExpertListChanged(favoriteExpertList)
            removed
        }
    }

    @JvmStatic
    fun addToFavorite(categoryId: String, expertId: String): Observable<FavoriteExpertsResponse> {
        // The account id may be null when no account info is stored. The work runs on the IO
        // scheduler and results arrive on the Android main thread. The local list is not changed
        // here.
        return networkProvider.postFavoriteExpert(
            prefs.accountInfo?.id,
            FavoriteExpertRequest(prefs.accountInfo?.id, categoryId, expertId)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun deleteFromFavorite(
        categoryId: String,
        expertId: String
    ): Observable<FavoriteExpertsResponse> {
        return networkProvider.deleteFavoriteExpert(
            prefs.accountInfo?.id,
            FavoriteExpertRequest(prefs.accountInfo?.id, categoryId, expertId)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun clearAndReset() {
        // prefs and networkProvider keep their old values; only the list, the listener and the
        // flag are reset.
        favoriteExpertList.clear()
        listener = null
        isInitialized = false
    }

    @JvmStatic
    fun isInitialized(): Boolean {
        return isInitialized
    }
}
