/*
 * Holds one answered survey point as a Moshi-mapped payload, with each property bound to the
 * snake_case JSON key in its @Json annotation.
 */
package com.talsano.surveys.entities.survey

import com.squareup.moshi.Json
import com.talsano.surveys.IntegrationPayload
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.infrastructure.network.VisitData
import com.talsano.surveys.infrastructure.network.VisitorData

/**
 * Every property is nullable, so any field may be absent; responses is read from visit_points, and
 * integrations defaults to null when not supplied.
 */
internal data class AnsweredSurveyPoint(
    @Json(name = "survey_id") val surveyId: String?,
    @Json(name = "response_uuid") val responseUuid: String?,
    @Json(name = "survey_point_id") val surveyPointId: Long?,
    @Json(name = "visitor") val visitorData: VisitorData?,
    @Json(name = "visit") val visitData: VisitData?,
    @Json(name = "visit_points") val responses: List<SurveyAnswer>?,
    @Json(name = "integrations") val integrations: Map<String, IntegrationPayload>? = null
)
