/*
 * Holds the mutable state that targeting reads: the last invoked event, the active screens with
 * their entry times, orientation, traits, locale and whether any survey was shown. Callers change
 * it only through update with a TargetingStateAction or reset it with clear, since every property
 * has a private setter.
 */
package com.talsano.surveys.targeting

import com.talsano.surveys.traits.UserTrait
import com.talsano.surveys.utils.TimestampProvider
import java.util.HashSet
import java.util.Locale

/**
 * Entity that carries changes to user's state in the application.
 */
internal class TargetingState(
    private val timestampProvider: TimestampProvider,
    initialScreenOrientation: ScreenOrientation,
) {
    var eventName: String? = null
        private set

    var wasAnySurveyPresented = false
        private set

    /**
     * Each screen name appears at most once, and the set is replaced rather than mutated, so a
     * reference a reader obtained earlier keeps its old contents.
     */
    var activeScreens: Set<ActiveScreen> = HashSet<ActiveScreen>()
        private set

    var currentScreenOrientation = initialScreenOrientation
        private set

    var currentTraits = emptyList<UserTrait>()
        private set

    /**
     * Starts from the JVM default locale, changes only through UpdateLocale, and is left unchanged
     * by clear.
     */
    var currentLocale: Locale = Locale.getDefault()
        private set

    fun update(action: TargetingStateAction) {
        when (action) {
            is TargetingStateAction.EnterScreen -> enterScreen(action.screenName)
            is TargetingStateAction.LeaveScreen -> leaveScreen(action.screenName)
            is TargetingStateAction.UpdateTraits -> {
                currentTraits = action.traits
            }
            is TargetingStateAction.UpdateLocale -> {
                currentLocale = action.locale
            }

            is TargetingStateAction.UpdateScreenOrientation -> {
                currentScreenOrientation = action.screenOrientation
            }
            is TargetingStateAction.InvokeEvent -> {
                // The event stays set until another event replaces it or clear resets it, so event
                // conditions can keep matching on later checks.
                eventName = action.eventName
            }

            TargetingStateAction.UpdateSurveyPresentation -> {
                wasAnySurveyPresented = true
            }
        }
    }

    private fun enterScreen(screenName: String) {
        val screen = activeScreens.firstOrNull { it.screenName == screenName }

        // Re-entering a screen that is already active keeps its original entry time, so the screen
        // delay used in targeting is not restarted.
        if (screen == null) {
            activeScreens += ActiveScreen(screenName, timestampProvider.currentTimeMillis())
        }
    }

    private fun leaveScreen(screenName: String) {
        val screen = activeScreens.firstOrNull { it.screenName == screenName }

        if (screen != null) {
            activeScreens -= screen
        }
    }

    /**
     * Resets the screens, the presented flag, the traits and the event, while locale and screen
     * orientation are kept.
     */
    fun clear() {
        activeScreens = emptySet()
        wasAnySurveyPresented = false
        currentTraits = emptyList()
        eventName = null
    }
}
