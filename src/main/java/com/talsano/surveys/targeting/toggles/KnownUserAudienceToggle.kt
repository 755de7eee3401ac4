/*
 * Wraps one known-user audience filter; the factory makes one per filter.
 */
package com.talsano.surveys.targeting.toggles

import com.talsano.surveys.entities.survey.audience.AudienceKnownUserFilter

data class KnownUserAudienceToggle(val filter: AudienceKnownUserFilter) : AudienceToggle
