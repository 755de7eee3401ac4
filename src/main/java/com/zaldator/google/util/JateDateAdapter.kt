/*
 * Moshi adapter that converts Dates to and from zone-less timestamp strings using the JVM default
 * time zone. Reading accepts second or millisecond precision, and writing always emits
 * milliseconds.
 */
package com.zaldator.google.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class JateDateAdapter : JsonAdapter<Date>() {
    private val millisFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
    private val secsFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    /**
     * Both methods are synchronized because the two shared SimpleDateFormat instances are mutable
     * and not thread-safe.
     */
    @Synchronized override fun fromJson(reader: JsonReader): Date? {
        // Strings longer than the seconds-only pattern carry milliseconds.
        val s = reader.nextString()
        return try {
            if (s.length > 19) millisFormat.parse(s) else secsFormat.parse(s)
        } catch (e: ParseException) {
            // Parse failures surface as IOException, the exception that JsonAdapter reads declare.
            throw IOException(e)
        }
    }

    @Synchronized override fun toJson(writer: JsonWriter, value: Date?) {
        // A null Date writes a JSON null.
        if (value != null) {
            val s = millisFormat.format(value)
            writer.value(s)
        } else {
            writer.nullValue()
        }
    }

}
