/*
 * Converts LogsModelItem to and from JSON by hand with Moshi's streaming reader and writer.
 * Reading gathers known keys into local variables and then builds the item, while writing emits
 * the client fields, the optional fields only when set, and then the four required fields.
 */
package com.zaldator.google.network.logs

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class LogsModelItemAdapter : JsonAdapter<LogsModelItem>() {
    /**
     * A missing string key falls back to an empty string and a missing optional key stays null, so
     * a partial object still yields an item instead of failing.
     */
    @FromJson
    override fun fromJson(reader: JsonReader): LogsModelItem {
        reader.beginObject()
        var clientApp = ""
        var appVersion = ""
        var url: String? = null
        var statusCode: String? = null
        var userId: String? = null
        var level = ""
        var timestamp = ""
        var message = ""
        var messageTemplate = ""

        while (reader.hasNext()) {
            // Keys may arrive in any order, and unknown keys are skipped so that their values do
            // not throw off the reader's position.
            when (reader.nextName()) {
                "@level" -> level = reader.nextString()
                "@timestamp" -> timestamp = reader.nextString()
                "message" -> message = reader.nextString()
                "messageTemplate" -> messageTemplate = reader.nextString()
                "ClientApp" -> clientApp = reader.nextString()
                "AppVersion" -> appVersion = reader.nextString()
                "Url" -> url = reader.nextString()
                "StatusCode" -> statusCode = reader.nextString()
                "UserId" -> userId = reader.nextString()
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        // Return the constructed LogsModelItem
        return LogsModelItem(
            level = level,
            timestamp = timestamp,
            message = message,
            messageTemplate = messageTemplate,
            clientApp = clientApp,
            appVersion = appVersion,
            url = url,
            statusCode = statusCode,
            userId = userId,
        )
    }

    @ToJson
    override fun toJson(
        writer: JsonWriter,
        value: LogsModelItem?,
    ) {
        // A null item is written as JSON null rather than as an empty object.
        if (value == null) {
            writer.nullValue()
            return
        }

        // Leaving out null optionals is harmless on read, because fromJson leaves any absent
        // optional key as null.
        writer.beginObject()
        writer.name("ClientApp").value(value.clientApp)
        writer.name("AppVersion").value(value.appVersion)

        // Only write optional fields if they are not null
        value.url?.let { writer.name("Url").value(it) }
        value.statusCode?.let { writer.name("StatusCode").value(it) }
        value.userId?.let { writer.name("UserId").value(it) }

        // Write the required fields
        writer.name("@level").value(value.level)
        writer.name("@timestamp").value(value.timestamp)
        writer.name("message").value(value.message)
        writer.name("messageTemplate").value(value.messageTemplate)

        writer.endObject()
    }
}
