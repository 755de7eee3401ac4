package com.zaldator.google.fragment.main.home

// The observeQuestions function collects question updates from the questions manager and delegates to the appropriate handler based on the result.
internal suspend fun HomeFragment.observeQuestions() {
    // Suspends while questionsUpdates keeps emitting; cancel the calling coroutine to stop.
    questionsManager.questionsUpdates.collect(
        HomeFragmentObserveQuestionsCollector(this)
    )
}
