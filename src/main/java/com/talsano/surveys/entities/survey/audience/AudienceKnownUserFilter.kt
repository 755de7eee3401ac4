/*
 * Defines an audience filter of known-user kind whose values are booleans, overriding the
 * AudienceFilter members exclude, type and values.
 */
package com.talsano.surveys.entities.survey.audience

import com.squareup.moshi.Json

internal data class AudienceKnownUserFilter(
    @Json(name = "exclude") override val exclude: Boolean,
    @Json(name = "type") override val type: AudienceFilterType,
    @Json(name = "values") override val values: List<Boolean>,
) : AudienceFilter()
