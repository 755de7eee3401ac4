/*
 * Audience filter rule for a text user attribute, read by Moshi from the name, operator and values
 * JSON keys.
 */
package com.talsano.surveys.entities.survey.audience.attributes

import com.squareup.moshi.Json

data class AudienceUserFilterStringAttribute(
    @Json(name = "name") override val name: String,
    @Json(name = "operator") override val operator: AudienceUserFilterStringAttributeOperator,
    @Json(name = "values") override val values: List<String>
) : AudienceUserFilterAttribute<String>() {

    /**
     * Fixed to STRING, pairing string values with the string operator type.
     */
    override val type = AudienceUserFilterAttributeType.STRING
}
