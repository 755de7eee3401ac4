/*
 * Audience filter rule for a date-time user attribute; values stay as the raw JSON strings and are
 * not parsed into dates here.
 */
package com.talsano.surveys.entities.survey.audience.attributes

import com.squareup.moshi.Json

data class AudienceUserFilterDateTimeAttribute(
    @Json(name = "name") override val name: String,
    @Json(name = "operator") override val operator: AudienceUserFilterDateTimeAttributeOperator,
    @Json(name = "values") override val values: List<String>
) : AudienceUserFilterAttribute<String>() {

    /**
     * Fixed to DATETIME, matching the String values above.
     */
    override val type = AudienceUserFilterAttributeType.DATETIME
}
