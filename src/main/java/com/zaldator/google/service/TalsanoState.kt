package com.zaldator.google.service

/**
 * Survey lifecycle steps passed to the callback of setupTalsanoEventListeners.
 */
sealed class TalsanoState {
    object SurveyDisplayed : TalsanoState()
    object QuestionAnswered : TalsanoState()
    object SurveyClosed : TalsanoState()
    object SurveyCompleted : TalsanoState()
}
