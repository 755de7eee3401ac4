// Stand-in for the Talsano survey SDK's four survey events (the SDK can't be had). The stand-in
// shows no survey, so none is ever sent; the app reads nothing from them.
package com.talsano.surveys

class SurveyDisplayedEvent

class QuestionAnsweredEvent

class SurveyClosedEvent

class SurveyCompletedEvent
