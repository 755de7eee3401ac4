/*
 * One log record whose properties map to the wire keys named in each Json annotation, including
 * the at-prefixed level and timestamp keys and three nullable fields.
 */
package com.zaldator.google.network.logs

import com.squareup.moshi.Json

data class LogsModelItem(
    @Json(name = "ClientApp")
    val clientApp: String,
    @Json(name = "AppVersion")
    val appVersion: String,
    @Json(name = "Url")
    val url: String? = null,
    @Json(name = "StatusCode")
    val statusCode: String? = null,
    @Json(name = "UserId")
    val userId: String?,
    @Json(name = "@level")
    val level: String,
    @Json(name = "@timestamp")
    val timestamp: String,
    @Json(name = "message")
    val message: String,
    @Json(name = "messageTemplate")
    val messageTemplate: String,
)
