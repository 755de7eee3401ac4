/*
 * Holds the event names taken from an event-type survey condition.
 */
package com.talsano.surveys.targeting.toggles

data class EventConditionToggle(val eventNames: List<String>) : ConditionToggle
