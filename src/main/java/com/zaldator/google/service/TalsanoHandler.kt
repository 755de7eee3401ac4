/*
 * Wraps the Talsano survey SDK in a single process-wide object, so the rest of the app calls
 * static-style methods. setupTalsanoSDK must run first: it initialises the SDK with the
 * application context once and registers a lifecycle listener, and it ignores later calls. The
 * other methods pass screen, event, trait and reset calls straight to the SDK.
 */
package com.zaldator.google.service

import android.content.Context
import com.zaldator.google.prefs.IPrefs
import com.talsano.surveys.QuestionAnsweredEvent
import com.talsano.surveys.SurveyClosedEvent
import com.talsano.surveys.SurveyCompletedEvent
import com.talsano.surveys.SurveyDisplayedEvent
import com.talsano.surveys.Talsano
import com.talsano.surveys.TalsanoEventListener
import com.talsano.surveys.traits.UserTrait

/**
 * Process-wide wrapper around the Talsano SDK.
 */
object TalsanoHandler {

    /**
     * Guards setupTalsanoSDK, so a second call neither re-initialises the SDK nor adds another
     * listener.
     */
    private var isInitialized = false
    private var prefs: IPrefs? = null

    @JvmStatic
    fun setupTalsanoSDK(context: Context, prefs: IPrefs) {
        if (!isInitialized) {
            // Passing applicationContext keeps the SDK from holding on to an activity or service
            // context.
            Talsano.init(context.applicationContext)

            this.prefs = prefs

            setupTalsanoEventListeners()

            isInitialized = true
        }
    }

    @JvmStatic
    fun enterScreen(screenName: String) {
        Talsano.enterScreen(screenName)
    }

    @JvmStatic
    fun leaveScreen(screenName: String) {
        Talsano.leaveScreen(screenName)
    }

    @JvmStatic
    fun invokeTalsanoEvent(eventName: String) {
        Talsano.invokeEvent(eventName)
    }

    @JvmStatic
    fun setUserTraits(traits: List<UserTrait>) {
        Talsano.setUserTraits(traits)
    }

    @JvmStatic
    fun resetUser() {
        Talsano.reset()
    }

    /**
     * Each call adds a new listener that reports survey steps to the callback and removes itself
     * once a survey is closed or completed, so it follows one survey to its end. The default
     * callback does nothing.
     */
    fun setupTalsanoEventListeners(state: (TalsanoState) -> Unit = {}) {
        Talsano.addEventListener(object : TalsanoEventListener() {
            override fun onSurveyDisplayed(event: SurveyDisplayedEvent) {
                state(TalsanoState.SurveyDisplayed)
            }

            override fun onQuestionAnswered(event: QuestionAnsweredEvent) {
                state(TalsanoState.QuestionAnswered)
            }

            override fun onSurveyClosed(event: SurveyClosedEvent) {
                state(TalsanoState.SurveyClosed)
                Talsano.removeEventListener(this)
            }

            override fun onSurveyCompleted(event: SurveyCompletedEvent) {
                state(TalsanoState.SurveyCompleted)
                Talsano.removeEventListener(this)
            }
        })
    }
}
