package com.zaldator.google.fragment.main.home

// Stores whether the empty favorite experts message is shown, then re-checks the experiment
internal fun HomeFragment.subscribeToFavoriteExpertsEmptyView(
    showEmptyMessage: Boolean,
) {
    // Saved before checkFavoriteExpertExp runs, so any read of this flag there sees the new value.
    prefs.setCustomBoolean("show_empty_add_to_fav_", showEmptyMessage)
    checkFavoriteExpertExp()
}
