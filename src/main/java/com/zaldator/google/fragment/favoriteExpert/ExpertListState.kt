/*
 * Models the expert list screen as Ideal, loading, failed with a message, or showing loaded
 * profiles.
 */
package com.zaldator.google.fragment.favoriteExpert

import com.zaldator.google.model.expert.ExpertProfile

sealed class ExpertListState {
    object Ideal : ExpertListState()
    object Loading : ExpertListState()
    data class Error(val error: String) : ExpertListState()
    data class Success(val experts: List<ExpertProfile>) : ExpertListState()
}
