/*
 * Builds the targeting container for a survey from toggles made by ConditionToggleFactory and the
 * survey's cache from the session store.
 */
package com.talsano.surveys.targeting

import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.infrastructure.storage.TalsanoSessionStore
import com.talsano.surveys.targeting.toggles.ConditionToggleFactory

internal class SurveyConditionsContainerFactory(
    private val conditionToggleFactory: ConditionToggleFactory,
    private val sessionStore: TalsanoSessionStore,
) {
    fun createContainerForSurvey(survey: Survey): SurveyConditionsContainer {
        val conditionToggles = conditionToggleFactory.createConditionTogglesForSurvey(survey)
        // One container per audience, in the same order as survey.audiences, each keeping that
        // audience's relation.
        val audienceToggleContainer =
            survey.audiences.map {
                AudienceToggleContainer(
                    it.relation,
                    conditionToggleFactory.createTogglesForAudience(it),
                )
            }
        // The cache is looked up by survey id, the same id that is stored on the container.
        val surveyCache = sessionStore.getCacheFor(survey.id)

        return SurveyConditionsContainer(
            surveyId = survey.id,
            surveyCache = surveyCache,
            conditionToggles = conditionToggles,
            audienceToggleContainers = audienceToggleContainer,
        )
    }
}
