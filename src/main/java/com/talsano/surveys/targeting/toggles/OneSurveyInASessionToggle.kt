/*
 * Single stateless toggle, added only when the survey's displayNotEngaged setting is true.
 */
package com.talsano.surveys.targeting.toggles

data object OneSurveyInASessionToggle : ConditionToggle
