/*
 * Defines a closed set of action types, each carrying one value except UpdateSurveyPresentation,
 * which carries none; because the interface is sealed, a when over these actions can be exhaustive
 * without an else branch.
 */
package com.talsano.surveys.targeting

import com.talsano.surveys.traits.UserTrait
import java.util.Locale

sealed interface TargetingStateAction {
    object UpdateSurveyPresentation : TargetingStateAction

    data class InvokeEvent(val eventName: String?) : TargetingStateAction

    data class EnterScreen(val screenName: String) : TargetingStateAction

    data class LeaveScreen(val screenName: String) : TargetingStateAction

    data class UpdateScreenOrientation(val screenOrientation: ScreenOrientation) : TargetingStateAction

    data class UpdateTraits(val traits: List<UserTrait>) : TargetingStateAction

    data class UpdateLocale(val locale: Locale) : TargetingStateAction
}
