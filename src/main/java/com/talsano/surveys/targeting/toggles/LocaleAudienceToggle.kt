/*
 * Wraps one locale audience filter so it can act as an audience toggle.
 */
package com.talsano.surveys.targeting.toggles

import com.talsano.surveys.entities.survey.audience.AudienceLocaleFilter

data class LocaleAudienceToggle(val filter: AudienceLocaleFilter) : AudienceToggle
