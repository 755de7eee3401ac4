/*
 * Audience filter rule for a time-interval user attribute, with Moshi mapping the name, operator
 * and values JSON keys.
 */
package com.talsano.surveys.entities.survey.audience.attributes

import com.squareup.moshi.Json

data class AudienceUserFilterTimeIntervalAttribute(
    @Json(name = "name") override val name: String,
    @Json(name = "operator") override val operator: AudienceUserFilterTimeIntervalAttributeOperator,
    @Json(name = "values") override val values: List<Long>
) : AudienceUserFilterAttribute<Long>() {

    override val type = AudienceUserFilterAttributeType.TIME_INTERVAL
}
