/*
 * Defines a platform-style audience filter for Moshi, with string values, an exclude flag and a
 * type overriding AudienceFilter members.
 */
package com.talsano.surveys.entities.survey.audience

import com.squareup.moshi.Json

internal data class AudiencePlatformFilter(
    @Json(name = "exclude") override val exclude: Boolean,
    @Json(name = "type") override val type: AudienceFilterType,
    @Json(name = "values") override val values: List<String>
) : AudienceFilter()
