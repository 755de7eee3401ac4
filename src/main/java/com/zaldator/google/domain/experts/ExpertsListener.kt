/*
 * Callback told about each change to the favorite expert list.
 */
package com.zaldator.google.domain.experts

import com.zaldator.google.model.expert.FavoriteExpertRef

interface ExpertsListener {
    fun onFavoriteExpertListChanged(favoriteExpertList: List<FavoriteExpertRef>)
}
