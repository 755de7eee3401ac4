/*
 * Lists the expert-list actions: adding a profile to favorites, or removing one by its category
 * and expert ids.
 */
package com.zaldator.google.fragment.favoriteExpert

import com.zaldator.google.model.expert.ExpertCategoryProfile
import com.zaldator.google.model.expert.ExpertProfile

sealed interface ExpertListAction {
    data class AddToFavorite(
        val expertCategoryProfile: ExpertCategoryProfile?,
        val expertProfile: ExpertProfile,
    ) : ExpertListAction

    data class RemoveFromFavorite(
        val categoryId: String,
        val expertId: String,
    ) : ExpertListAction
}
