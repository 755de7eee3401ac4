/*
 * Turns a survey into condition toggles and an audience into audience toggles, each built directly
 * from the entity's data. For a survey, toggles for recognised conditions come first, then the
 * optional session toggle, then the recurrence and chance toggles. For an audience, filters are
 * grouped by kind, so toggles follow filter kind rather than their original order. The factory
 * keeps no state, so its calls can be made in any order.
 */
package com.talsano.surveys.targeting.toggles

import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveyCondition
import com.talsano.surveys.entities.survey.audience.Audience
import com.talsano.surveys.entities.survey.audience.AudienceKnownUserFilter
import com.talsano.surveys.entities.survey.audience.AudienceLocaleFilter
import com.talsano.surveys.entities.survey.audience.AudiencePlatformFilter
import com.talsano.surveys.entities.survey.audience.AudienceScreenOrientationFilter
import com.talsano.surveys.entities.survey.audience.AudienceUserFilter

class ConditionToggleFactory {

    fun createConditionTogglesForSurvey(survey: Survey): List<ConditionToggle> {
        // The list holds nullable elements so the optional session toggle can be added without a
        // branch and then dropped by filterNotNull at the end.
        val toggles = mutableListOf<ConditionToggle?>()
        // Null conditions are treated as an empty list, so a survey without conditions still gets
        // its recurrence and chance toggles.
        toggles.addAll(createConditionToggles(survey.conditions.orEmpty()))
        toggles.add(createOneSurveyInSessionToggle(survey))
        toggles.add(createRecurrenceToggle(survey))
        toggles.add(createSurveyChanceToggle(survey))
        return toggles.filterNotNull()
    }

    private fun createConditionToggles(conditions: List<SurveyCondition>): List<ConditionToggle> {
        // Only the "event" and "screen" condition types produce toggles, and any other type is
        // dropped. Screen values become a set, so duplicates collapse: ["home", "home"] yields
        // {"home"}.
        return conditions.mapNotNull { condition ->
            when (condition.conditionType) {
                "event" -> EventConditionToggle(condition.values)
                "screen" -> ScreenConditionToggle(condition.values.toSet(), condition.delayInSeconds)
                else -> null
            }
        }
    }

    private fun createOneSurveyInSessionToggle(survey: Survey): OneSurveyInASessionToggle? {
        // Only an explicit true adds the toggle; a null or false setting yields no toggle.
        return if (survey.settings.displayNotEngaged == true) {
            OneSurveyInASessionToggle
        } else {
            null
        }
    }

    private fun createRecurrenceToggle(survey: Survey): RecurrenceToggle {
        return RecurrenceToggle(survey.settings)
    }

    private fun createSurveyChanceToggle(survey: Survey): SurveyChanceToggle {
        return SurveyChanceToggle(survey.settings.percentage)
    }

    fun createTogglesForAudience(audience: Audience): List<AudienceToggle> {
        val toggles = mutableListOf<AudienceToggle>()
        // Filters that match none of the five filter types checked here produce no toggle.
        toggles.addAll(createLocaleToggles(audience.filters.filterIsInstance<AudienceLocaleFilter>()))
        toggles.addAll(createKnownUserToggles(audience.filters.filterIsInstance<AudienceKnownUserFilter>()))
        toggles.addAll(createPlatformToggles(audience.filters.filterIsInstance<AudiencePlatformFilter>()))
        toggles.addAll(createUserToggles(audience.filters.filterIsInstance<AudienceUserFilter>()))
        toggles.addAll(createScreenOrientationToggles(audience.filters.filterIsInstance<AudienceScreenOrientationFilter>()))
        return toggles
    }

    private fun createLocaleToggles(filters: List<AudienceLocaleFilter>): List<LocaleAudienceToggle> =
        filters.map { LocaleAudienceToggle(it) }

    private fun createKnownUserToggles(filters: List<AudienceKnownUserFilter>): List<KnownUserAudienceToggle> =
        filters.map { KnownUserAudienceToggle(it) }

    private fun createPlatformToggles(filters: List<AudiencePlatformFilter>): List<PlatformAudienceToggle> =
        filters.map { PlatformAudienceToggle(it) }

    private fun createUserToggles(filters: List<AudienceUserFilter>): List<UserTraitsAudienceToggle> =
        filters.map { UserTraitsAudienceToggle(it) }

    private fun createScreenOrientationToggles(filters: List<AudienceScreenOrientationFilter>): List<ScreenOrientationAudienceToggle> =
        filters.map { ScreenOrientationAudienceToggle(it) }
}
