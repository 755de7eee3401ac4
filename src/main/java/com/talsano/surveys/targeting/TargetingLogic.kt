/*
 * Decides whether one survey may be shown by checking its condition toggles and its audience
 * containers against a TargetingState snapshot and the stored presentation history.
 * shouldShowSurvey requires every condition toggle to pass and, when any audience containers
 * exist, at least one of them to pass. The recurrence checks read seen survey ids and first and
 * last presentation times from PersistenceManager, and the screen and recurrence checks compare
 * against TimestampProvider time. The chance check rolls RandomGenerator and stores the outcome in
 * the container's surveyCache, so later calls reuse it.
 */
package com.talsano.surveys.targeting

import com.talsano.surveys.PersistenceManager
import com.talsano.surveys.components.audienceLogic.UserFilterAudienceLogic
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.audience.AudienceRelation
import com.talsano.surveys.helpers.Logger
import com.talsano.surveys.infrastructure.storage.SurveyChanceResult
import com.talsano.surveys.targeting.toggles.AudienceToggle
import com.talsano.surveys.targeting.toggles.ConditionToggle
import com.talsano.surveys.targeting.toggles.EventConditionToggle
import com.talsano.surveys.targeting.toggles.KnownUserAudienceToggle
import com.talsano.surveys.targeting.toggles.LocaleAudienceToggle
import com.talsano.surveys.targeting.toggles.OneSurveyInASessionToggle
import com.talsano.surveys.targeting.toggles.PlatformAudienceToggle
import com.talsano.surveys.targeting.toggles.RecurrenceToggle
import com.talsano.surveys.targeting.toggles.ScreenConditionToggle
import com.talsano.surveys.targeting.toggles.ScreenOrientationAudienceToggle
import com.talsano.surveys.targeting.toggles.SurveyChanceToggle
import com.talsano.surveys.targeting.toggles.UserTraitsAudienceToggle
import com.talsano.surveys.traits.UserTrait
import com.talsano.surveys.utils.DateUtils
import com.talsano.surveys.utils.RandomGenerator
import com.talsano.surveys.utils.TimestampProvider
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.NoWhenBranchMatchedException

/**
 *  TargetingLogic is responsible for determining if survey should be shown.
 *
 *  It checks whether the user matches all needed criteria, eg.:
 *  - recurrence settings
 *  - current screen
 *  - current traits
 *  - current locale
 *  - success/failure of chance rolls
 */
internal class TargetingLogic(
    private val persistenceManager: PersistenceManager,
    private val userFilterAudienceLogic: UserFilterAudienceLogic,
    private val timestampProvider: TimestampProvider,
    private val randomGenerator: RandomGenerator,
    private val logger: Logger
) {

    fun shouldShowSurvey(
        surveyContainer: SurveyConditionsContainer,
        targetingState: TargetingState
    ): Boolean {
        return challengeSurveyConditions(surveyContainer, targetingState)
    }

    private fun challengeSurveyConditions(
        surveyContainer: SurveyConditionsContainer,
        targetingState: TargetingState
    ): Boolean {
        // Both checks are evaluated before the AND is applied, so the audience checks run even
        // when a condition toggle has already failed.
        val conditionTogglesMet = challengeConditionToggles(surveyContainer, targetingState)
        val audiencesMet = challengeAudiences(surveyContainer, targetingState)
        return conditionTogglesMet && audiencesMet
    }

    /**
     * Every toggle is mapped to a result before all is applied, so a SurveyChanceToggle still
     * rolls and caches its outcome even when another toggle in the list fails; an empty toggle
     * list yields true.
     */
    private fun challengeConditionToggles(
        surveyContainer: SurveyConditionsContainer,
        targetingState: TargetingState
    ): Boolean = surveyContainer.conditionToggles.map { condition ->
        when (condition) {
            is EventConditionToggle -> challengeEventToggle(condition, targetingState.eventName)
            is ScreenConditionToggle -> challengeScreenToggle(
                screenConditionToggle = condition,
                currentScreens = targetingState.activeScreens,
            )
            is RecurrenceToggle -> challengeRecurrenceToggle(condition, surveyContainer.surveyId)
            is OneSurveyInASessionToggle -> !targetingState.wasAnySurveyPresented
            is SurveyChanceToggle -> challengeSurveyChance(condition, surveyContainer)
        }
    }.all { it }


    private fun challengeAudiences(
        surveyContainer: SurveyConditionsContainer,
        targetingState: TargetingState
    ): Boolean {
        // container is met if any audience within is met
        val audiences = surveyContainer.audienceToggleContainers
        // No containers means no audience restriction; calling any on the empty list would return
        // false instead, which is why this early return is needed.
        if (audiences.isEmpty()) {
            return true
        }

        return audiences.any { audiencesContainer ->
            challengeAudience(audiencesContainer, targetingState)
        }
    }

    /**
     * Each filter-based toggle below computes a match and then inverts it when its filter has
     * exclude set.
     */
    private fun challengeAudience(
        audienceToggleContainer: AudienceToggleContainer,
        targetingState: TargetingState
    ): Boolean {
        // sub-toggle results are joined using the container's relation (AND / OR)
        val toggleResults = audienceToggleContainer.toggles.map { toggle ->
            when (toggle) {
                is KnownUserAudienceToggle -> challengeKnownUserToggle(toggle, targetingState.currentTraits)
                is LocaleAudienceToggle -> challengeLocaleToggle(toggle, targetingState.currentLocale)
                is PlatformAudienceToggle -> challengePlatformToggle(toggle)
                is UserTraitsAudienceToggle -> challengeUserTraitsToggle(toggle, targetingState.currentTraits)
                is ScreenOrientationAudienceToggle -> challengeScreenOrientationToggle(toggle, targetingState.currentScreenOrientation)
            }
        }

        // Worked example: the results [true, false, true] with OR give true||false=true and then
        // true||true=true, while with AND they become false after the second step and stay false.
        return toggleResults.fold(
            initial = null as Boolean?, // join the boolean argument (not set at start) with next one
            operation = { conditionsMet, toggle ->
                conditionsMet?.let { previousConditionMet ->
                    when (audienceToggleContainer.relation) {
                        AudienceRelation.AND -> previousConditionMet && toggle
                        AudienceRelation.OR -> previousConditionMet || toggle
                    }
                } ?: toggle // if previous condition is not set (start) we should return just the current toggle condition
            }
        ) ?: true // if audience has no toggles, it's met by default
    }

    private fun challengeEventToggle(
        eventConditionToggle: EventConditionToggle,
        eventName: String?
    ): Boolean {
        // With no event invoked since the state was created or last cleared, an event condition
        // cannot match.
        if (eventName == null) {
            return false
        }
        return eventConditionToggle.eventNames.contains(eventName)
    }


    private fun challengeKnownUserToggle(
        knownUserAudienceToggle: KnownUserAudienceToggle,
        traits: List<UserTrait>
    ): Boolean {
        // A user counts as known only when a trait keyed user_id exists and its value is non-null.
        val user = traits.find { it.key == "user_id" }
        // The first filter value is cast to Boolean: true demands a known user and false an
        // anonymous one; an empty values list or a non-Boolean first value throws here.
        val knownRequired = knownUserAudienceToggle.filter.values[0] as Boolean
        val met = (user?.value != null) == knownRequired
        // Exclude inverts the match, so a known-user requirement with exclude set passes only
        // anonymous users.
        return when (knownUserAudienceToggle.filter.exclude) {
            true -> !met
            else -> met
        }
    }

    private fun challengeLocaleToggle(
        localeAudienceToggle: LocaleAudienceToggle,
        locale: Locale
    ): Boolean {
        // A configured name matches either the ISO language code or its English display name, so
        // for a German locale both "de" and "German" match; region and script are ignored.
        var met = localeAudienceToggle.filter.values.any { name ->
            name == locale.language || name == locale.getDisplayLanguage(Locale.ENGLISH)
        }
        return when (localeAudienceToggle.filter.exclude) {
            true -> !met
            else -> met
        }
    }

    private fun challengePlatformToggle(platformAudienceToggle: PlatformAudienceToggle): Boolean {
        // Only the exact, case-sensitive string "android" in the filter values counts as a match.
        val met = platformAudienceToggle.filter.values.contains(ANDROID_PLATFORM)
        return when (platformAudienceToggle.filter.exclude) {
            true -> !met
            else -> met
        }
    }

    private fun challengeScreenToggle(
        screenConditionToggle: ScreenConditionToggle,
        currentScreens: Set<ActiveScreen>
    ): Boolean = screenConditionToggle.screens
        .toList()
        .map { screenName ->
            val currentScreen = currentScreens.firstOrNull { it.screenName == screenName }
            // A zero delay passes as soon as the screen is active, without waiting for the strict
            // greater-than time comparison below.
            val instantShow = currentScreen != null && screenConditionToggle.delayInSeconds == 0
            // The screen must have been active for longer than the delay: a screen entered at
            // 10_000 ms with a 5 second delay passes only once the current time exceeds 15_000 ms.
            val hasBeenOnScreen = currentScreen != null &&
                    currentScreen.timeOfCreationMs + screenConditionToggle.delayInSeconds * MILLIS_IN_SECOND < timestampProvider.currentTimeMillis()
            // Any one configured screen passing is enough, and an empty screen set gives false.
            instantShow || hasBeenOnScreen
        }.any { it }


    private fun challengeUserTraitsToggle(userTraitsAudienceToggle: UserTraitsAudienceToggle, traits: List<UserTrait>): Boolean {
        // Trait matching is delegated to UserFilterAudienceLogic, and only the exclude inversion
        // is applied here.
        val met = userFilterAudienceLogic.validate(traits, userTraitsAudienceToggle.filter)
        return when (userTraitsAudienceToggle.filter.exclude) {
            true -> !met
            else -> met
        }
    }


    private fun challengeScreenOrientationToggle(toggle: ScreenOrientationAudienceToggle, currentOrientation: ScreenOrientation): Boolean {
        // Each configured string is converted with ScreenOrientation.fromString, and the current
        // orientation must equal one of the results.
        val configOrientation = toggle.filter.values.map { ScreenOrientation.fromString(it) }
        val met = configOrientation.contains(currentOrientation)
        return when (toggle.filter.exclude) {
            true -> !met
            else -> met
        }
    }

    /**
     * The three recurrence checks short-circuit in this order, so once one fails the later ones
     * and their persistence reads are skipped.
     */
    private fun challengeRecurrenceToggle(
        toggle: RecurrenceToggle,
        surveyId: String
    ) : Boolean = challengeRecurrencePeriod(surveyId, toggle.surveySettings)
            && challengeRecurrenceStopAfter(surveyId, toggle.surveySettings)
            && challengeRecurrenceThrottling(toggle.surveySettings)


    private fun challengeRecurrencePeriod(
        surveyId: String,
        surveySettings: SurveySettings
    ): Boolean {
        val alreadyShownSurveyIds = persistenceManager.loadSeenSurveyIds()

        // A survey that has already been seen and is not marked recurring is blocked permanently.
        if (surveyId in alreadyShownSurveyIds && !surveySettings.recurring) {
            return false
        }
        // Without a stored last presentation there is no period to wait for, so the survey passes.
        val lastPresentationTime = persistenceManager.getLastPresentationTimes()[surveyId] ?: return true

        // a period of -1 means no waiting period is applied
        val waitingPeriodElapsed = surveySettings.recurringPeriodSeconds == -1L ||
                DateUtils.differenceBetweenDates(
                    startDate = lastPresentationTime,
                    endDate = Date(timestampProvider.currentTimeMillis()),
                    timeUnit = TimeUnit.SECONDS
                ) >= surveySettings.recurringPeriodSeconds

        // Worked example: a survey last shown 100 s ago with recurringPeriodSeconds 3600 gives
        // false, and once 3600 s or more have passed it gives true.
        return waitingPeriodElapsed
    }

    private fun challengeRecurrenceStopAfter(
        surveyId: String,
        surveySettings: SurveySettings
    ): Boolean {
        // Without a stop-after limit the survey may keep recurring with no end.
        val stopAfterPeriodSeconds = surveySettings.recurringStopAfterSeconds ?: return true

        // A survey never shown before has no first presentation time yet, so the stop-after window
        // has not started.
        val firstPresentationTime = persistenceManager.getFirstPresentationTimes()[surveyId] ?: return true

        // The survey keeps recurring only while the time since its first presentation is below the
        // limit: with a limit of 86400 s it stops exactly one day after it was first shown.
        return DateUtils.differenceBetweenDates(
            startDate = firstPresentationTime,
            endDate = Date(timestampProvider.currentTimeMillis()),
            timeUnit = TimeUnit.SECONDS
        ) < stopAfterPeriodSeconds
    }

    private fun challengeRecurrenceThrottling(
        surveySettings: SurveySettings
    ): Boolean {
        val throttlePeriodDays = surveySettings.surveyThrottleDays ?: return true

        // Throttling looks at the last presentations of all surveys, not just this one, so showing
        // any survey delays every throttled survey.
        val lastPresentationTimes = persistenceManager.getLastPresentationTimes()
        // An empty history means nothing has been shown yet, so throttling does not apply.
        val mostRecentPresentation = lastPresentationTimes.values.maxOrNull() ?: return true

        // With surveyThrottleDays 3, a survey shown anywhere 2 days ago blocks this one, while 3
        // or more days lets it pass.
        return DateUtils.differenceBetweenDates(
            startDate = mostRecentPresentation,
            endDate = Date(timestampProvider.currentTimeMillis()),
            timeUnit = TimeUnit.DAYS
        ) >= throttlePeriodDays
    }

    private fun challengeSurveyChance(toggle: SurveyChanceToggle, container: SurveyConditionsContainer): Boolean {
        // Once a roll has been saved, the same outcome is returned without rolling again, so
        // repeated checks give a stable result.
        if (container.surveyCache.surveyChanceResult != SurveyChanceResult.UNKNOWN) {
            return container.surveyCache.surveyChanceResult == SurveyChanceResult.SUCCESS
        }

        // A missing percentage counts as 0, which fails without rolling and without saving a
        // result, so the toggle is evaluated again on the next call.
        val probability = toggle.surveyPercentage ?: 0.0
        if (probability <= 0.0) {
            logger.log("Survey ${container.surveyId} had 0% chance to be shown (no corresponding setting) and it failed.")
            return false
        }

        var success = false
        val random = randomGenerator.randomPercent()
        // The roll succeeds when the random value is at or below the percentage: with 30.0, a roll
        // of 30.0 succeeds and a roll of 30.5 fails.
        success = random <= probability

        if (!success) {
            logger.log("Survey ${container.surveyId} had $probability% chance to be shown and it failed.")
        }

        // Saving the outcome makes later calls take the early return above instead of rolling
        // again.
        container.surveyCache.saveChanceResult(
            if (success) SurveyChanceResult.SUCCESS
            else SurveyChanceResult.FAILURE
        )
        return success
    }
}
