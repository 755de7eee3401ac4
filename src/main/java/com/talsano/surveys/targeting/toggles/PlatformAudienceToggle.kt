/*
 * Wraps one platform audience filter; equality compares the wrapped filter.
 */
package com.talsano.surveys.targeting.toggles

import com.talsano.surveys.entities.survey.audience.AudiencePlatformFilter

data class PlatformAudienceToggle(val filter: AudiencePlatformFilter) : AudienceToggle
