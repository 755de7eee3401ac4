/*
 * Maps an audience JSON object: its id, its filter list, and the relation read from
 * filters_relation.
 */
package com.talsano.surveys.entities.survey.audience

import com.squareup.moshi.Json

internal data class Audience(
    @Json(name = "id") val id: Long,
    @Json(name = "filters_relation") val relation: AudienceRelation,
    @Json(name = "filters") val filters: List<AudienceFilter>
)
