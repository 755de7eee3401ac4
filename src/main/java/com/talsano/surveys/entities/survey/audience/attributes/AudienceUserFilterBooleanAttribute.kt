/*
 * Audience filter rule for a boolean user attribute, with Moshi mapping the JSON keys name,
 * operator and values onto constructor properties.
 */
package com.talsano.surveys.entities.survey.audience.attributes

import com.squareup.moshi.Json

data class AudienceUserFilterBooleanAttribute(
    @Json(name = "name") override val name: String,
    @Json(name = "operator") override val operator: AudienceUserFilterBooleanAttributeOperator,
    @Json(name = "values") override val values: List<Boolean>
) : AudienceUserFilterAttribute<Boolean>() {

    /**
     * Set in the class body rather than the constructor, so every instance reports BOOLEAN.
     */
    override val type = AudienceUserFilterAttributeType.BOOLEAN
}
