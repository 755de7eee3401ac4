/*
 * Top-level message shape that LsQuestionAdapter parses and then checks for null fields.
 */
package com.zaldator.google.network.lightStreamer.events

import com.google.gson.annotations.SerializedName

data class EventsPayload(
    @SerializedName("questionId") val questionId: String,
    @SerializedName("events") val events: List<LsEvent>
)
