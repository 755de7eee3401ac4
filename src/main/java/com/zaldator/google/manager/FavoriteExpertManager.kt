/*
 * Holds an in-memory list of favorite expert references and sends favorite add or remove requests
 * to the server. init must run first, because it stores the prefs and network provider that the
 * request methods read, and it sets the list. The list methods and the request methods do not call
 * each other, so callers keep the two in step. Requests subscribe on the IO scheduler and deliver
 * results on the Android main thread.
 */
package com.zaldator.google.manager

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

    private lateinit var prefs: IPrefs

    private lateinit var networkProvider: INetworkProvider

    /**
     * Until init runs this is an empty list; init then replaces it.
     */
    private var favoriteExpertList: MutableList<FavoriteExpertRef> = ArrayList()


    @JvmStatic
    var isInitialized: Boolean = false
        private set

    @JvmStatic
    fun init(prefs: IPrefs, networkProvider: INetworkProvider, favoriteExperts: MutableList<FavoriteExpertRef>?) {
        CrashHandler.log("Init FavoriteExpertManager")
        this.prefs = prefs
        this.networkProvider = networkProvider
        isInitialized = true
        // A null argument gives a new empty list; otherwise the caller's own list is kept, so
        // later adds and deletes change that list too.
        favoriteExpertList = favoriteExperts ?: ArrayList()
    }

    @JvmStatic
    fun addToList(expertCategoryProfile: ExpertCategoryProfile, expertProfile: ExpertProfile): Boolean {
        val refExp = FavoriteExpertRef().apply {
            expertUserProfileId = expertProfile.expertId
            categoryHierarchyId = expertCategoryProfile.categoryId
            // A missing category avatar is filled from the expert's default photo, which also
            // changes the caller's profile object.
            if (expertCategoryProfile.avatarUri == null)
                expertCategoryProfile.avatarUri = expertProfile.defaultPhoto.photoUri
            categoryProfile = expertCategoryProfile
        }
        // There is no duplicate check, so adding the same expert twice stores two entries.
        return favoriteExpertList.add(refExp)
    }

    @JvmStatic
    fun deleteFromList(expertId: String): Boolean {
        // Matches by expert id only, ignoring category, and removes just the first match.
        val refExp = favoriteExpertList.firstOrNull { it.expertUserProfileId == expertId }
        return if (refExp != null) return favoriteExpertList.remove(refExp) else false
    }

    @JvmStatic
    fun getList(): List<FavoriteExpertRef> {
        // Returns the backing list itself, so later adds and deletes show through it.
        return favoriteExpertList
    }


    @JvmStatic
    fun addToFavorite(categoryId: String, expertId: String): Observable<FavoriteExpertsResponse> {
        // The account id from prefs goes both as an argument and in the body, and it is null when
        // there is no account info; calling this before init throws
        // UninitializedPropertyAccessException.
        return networkProvider.postFavoriteExpert(prefs.accountInfo?.id, FavoriteExpertRequest(prefs.accountInfo?.id, categoryId, expertId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun deleteFromFavorite(categoryId: String, expertId: String): Observable<FavoriteExpertsResponse> {
        return networkProvider.deleteFavoriteExpert(prefs.accountInfo?.id, FavoriteExpertRequest(prefs.accountInfo?.id, categoryId, expertId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    }

}
