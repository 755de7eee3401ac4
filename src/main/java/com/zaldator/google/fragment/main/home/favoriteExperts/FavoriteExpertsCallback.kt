/*
 * Click callbacks for a favorite expert, each receiving the expert id and category id.
 */
package com.zaldator.google.fragment.main.home.favoriteExperts

interface FavoriteExpertsCallback {
    fun onFavoriteExpertClick(expertId: String, categoryId: String)
    fun onAskQuestionButtonClicked(expertId: String, categoryId: String)
}
