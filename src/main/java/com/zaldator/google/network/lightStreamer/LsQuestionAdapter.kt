/*
 * Parses a raw streamed message of the form {questionId, events} into its list of LsEvent objects,
 * handing each event to LsEventDeserializer through one shared Gson instance. A malformed message,
 * a missing field or a parse exception yields an empty list instead of an error.
 */
package com.zaldator.google.network.lightStreamer

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zaldator.google.network.lightStreamer.events.EventsPayload
import com.zaldator.google.network.lightStreamer.events.LsEvent

object LsQuestionAdapter {

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(LsEvent::class.java, LsEventDeserializer()) // register the custom deserializer
        .create()

    fun parseEvents(jsonString: String): List<LsEvent> {
        return try {
            val eventsPayload = gson.fromJson(jsonString, EventsPayload::class.java)
            // Gson fills Kotlin non-null properties reflectively, so questionId or events can
            // still be null here; a null payload, for example from empty input, also ends in
            // emptyList().
            eventsPayload?.takeIf { it.questionId != null && it.events != null }?.events ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }
}
