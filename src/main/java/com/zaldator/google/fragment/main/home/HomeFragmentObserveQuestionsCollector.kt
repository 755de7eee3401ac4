/*
 * Drives the home screen's progress dialog and pull-to-refresh spinner from the results of loading
 * question pages. A loading result shows the dialog. Success and error both stop the spinner and
 * dismiss the dialog before handing control to the fragment.
 */
package com.zaldator.google.fragment.main.home

import com.zaldator.google.domain.questions.Result
import com.zaldator.google.model.question.QuestionPage
import com.zaldator.google.util.LogUtil
import kotlinx.coroutines.flow.FlowCollector

// Handles the result of question list loads (success, error, or loading).
internal class HomeFragmentObserveQuestionsCollector(
    private val homeFragment: HomeFragment,
) : FlowCollector<Result<QuestionPage>> {
    override suspend fun emit(value: Result<QuestionPage>) {
        when (value) {
            is Result.Error -> {
                homeFragment.binding?.swiperefresh?.isRefreshing = false
                homeFragment.progress?.dismiss()
                // Assumes every Error has a non-null errorMessage. A null one makes `!!` throw
                // here, after the UI has already been reset.
                homeFragment.onQuestionsLoadFailed(value.errorMessage!!)
                LogUtil.e("Error in fetching questions")
            }

            is Result.Loading -> {
                homeFragment.progress?.show()
                LogUtil.e("Loading questions page")
            }

            is Result.Success -> {
                homeFragment.progress?.dismiss()
                homeFragment.binding?.swiperefresh?.isRefreshing = false
                homeFragment.onQuestionListRefreshed(value.data)
                LogUtil.e("Questions fetched successfully ${value.data.page}")
            }
        }
    }
}
