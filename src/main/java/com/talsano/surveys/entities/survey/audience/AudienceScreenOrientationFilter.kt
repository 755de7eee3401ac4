/*
 * Defines a screen-orientation audience filter with string values; unlike the locale and platform
 * filters, this class is public rather than internal.
 */
package com.talsano.surveys.entities.survey.audience

import com.squareup.moshi.Json

data class AudienceScreenOrientationFilter(
    @Json(name = "exclude") override val exclude: Boolean,
    @Json(name = "type") override val type: AudienceFilterType,
    @Json(name = "values") override val values: List<String>
) : AudienceFilter()
