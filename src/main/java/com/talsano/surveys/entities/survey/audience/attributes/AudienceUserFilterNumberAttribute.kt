/*
 * Audience filter rule for a numeric user attribute, read by Moshi from the name, operator and
 * values JSON keys.
 */
package com.talsano.surveys.entities.survey.audience.attributes

import com.squareup.moshi.Json

data class AudienceUserFilterNumberAttribute(
    @Json(name = "name") override val name: String,
    @Json(name = "operator") override val operator: AudienceUserFilterNumberAttributeOperator,
    @Json(name = "values") override val values: List<Double>
) : AudienceUserFilterAttribute<Double>() {

    override val type = AudienceUserFilterAttributeType.NUMBER
}
