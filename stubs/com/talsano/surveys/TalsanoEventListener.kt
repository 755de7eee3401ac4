// Stand-in for the Talsano survey SDK's event listener (the SDK can't be had): a listener
// overrides the events it wants; the others do nothing.
package com.talsano.surveys

abstract class TalsanoEventListener {

    open fun onSurveyDisplayed(event: SurveyDisplayedEvent) {}

    open fun onQuestionAnswered(event: QuestionAnsweredEvent) {}

    open fun onSurveyClosed(event: SurveyClosedEvent) {}

    open fun onSurveyCompleted(event: SurveyCompletedEvent) {}
}
