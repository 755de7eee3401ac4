/*
 * Carries a text and two integer categorization settings as a request body, with Moshi field
 * annotations mapping each property to a capitalized JSON key.
 */
package com.zaldator.google.network.request

import com.squareup.moshi.Json

import java.io.Serializable

class CategorizeRequest
(
    @field:Json(name = "Text") var text: String,
    @field:Json(name = "CategorizationMode") var categorizationMode: Int,
    @field:Json(name = "CategorizationType") var categorizationType: Int
) : Serializable {
    // Joins all three property values into one readable string.
    override fun toString(): String {
        return "CategorizeRequest{" +
                "text='" + text + '\''.toString() +
                ", categorizationMode=" + categorizationMode +
                "', categorizationType=" + categorizationType +
                "'}"
    }
}
