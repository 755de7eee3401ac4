/*
 * Holds four strings that Moshi reads from JSON keys named exactly like the properties, all
 * declared non-null.
 */
package com.zaldator.google.network.response

import com.squareup.moshi.Json

data class Variation(
    @Json(name = "eid")
    val eid: String,
    @Json(name = "vid")
    val vid: String,
    @Json(name = "vn")
    val vn: String,
    @Json(name = "p")
    val p: String
)
