/*
 * Turns one streamed JSON event into a typed LsEvent. It reads the event's "name" field and hands
 * the same element back to Gson with a concrete class chosen from the LsEventName values. Names
 * with their own class get that class, a long list of other known names all become GenericLsEvent,
 * and any other name yields a NotDefinedEvent. LsQuestionAdapter registers this for LsEvent, so it
 * runs once per element of an EventsPayload events list.
 */
package com.zaldator.google.network.lightStreamer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.zaldator.google.network.lightStreamer.events.AdditionalServiceStatusChangedEvent
import com.zaldator.google.network.lightStreamer.events.CustomerRatedEvent
import com.zaldator.google.network.lightStreamer.events.ExpertOptOutEvent
import com.zaldator.google.network.lightStreamer.events.GenericLsEvent
import com.zaldator.google.network.lightStreamer.events.LsEvent
import com.zaldator.google.network.lightStreamer.events.LsEventName
import com.zaldator.google.network.lightStreamer.events.NotDefinedEvent
import com.zaldator.google.network.lightStreamer.events.QuestionPostedEvent
import com.zaldator.google.network.lightStreamer.events.QuestionStateEvent
import com.zaldator.google.network.lightStreamer.events.TextReplyEvent
import com.zaldator.google.network.lightStreamer.events.TwilioPhoneCallStatusChangedEvent
import java.lang.reflect.Type

/**
 * Registered only for the LsEvent type itself, so the nested context.deserialize calls with
 * concrete subclasses go to Gson's reflective handling instead of re-entering this method.
 */
class LsEventDeserializer : JsonDeserializer<LsEvent> {

    /**
     * typeOfT is not used; the branch is picked only from the JSON content.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LsEvent {

        // Throws IllegalStateException when the element is not a JSON object, such as an array or
        // a bare string, and the exception propagates to the caller.
        val jsonObject = json.asJsonObject
        // Only an absent "name" key takes the "Unknown" fallback; a JSON null value gives a
        // JsonNull, whose asString throws.
        val eventName = jsonObject.get("name")?.asString ?: "Unknown"

        // Matching is exact and case-sensitive against each value string, and the first matching
        // branch wins; an unmatched name reaches the else branch, which keeps only the Unknown
        // marker and drops the rest of the JSON.
        return when (eventName) {
            LsEventName.QuestionPosted.value ->
                context.deserialize(json, QuestionPostedEvent::class.java)

            LsEventName.QuestionState.value ->
                context.deserialize(json, QuestionStateEvent::class.java)

            LsEventName.TextReply.value ->
                context.deserialize(json, TextReplyEvent::class.java)

            LsEventName.ExpertOptOut.value ->
                context.deserialize(json, ExpertOptOutEvent::class.java)

            LsEventName.TwilioPhoneCallStatusChanged.value ->
                context.deserialize(json, TwilioPhoneCallStatusChangedEvent::class.java)

            LsEventName.AdditionalServiceStatusChanged.value ->
                context.deserialize(json, AdditionalServiceStatusChangedEvent::class.java)

            LsEventName.CustomerRated.value ->
                context.deserialize(json, CustomerRatedEvent::class.java)

            // These names all share the GenericLsEvent mapping, so giving one of them its own
            // class means moving it out of this list into a branch above.
            LsEventName.QuestionLocked.value,
            LsEventName.QuestionLockReleased.value,
            LsEventName.QuestionLockExpired.value,
            LsEventName.RequestLock.value,
            LsEventName.CustomerOptOut.value,
            LsEventName.UserDetails.value,
            LsEventName.AdditionalServiceDataCalculated.value,
            LsEventName.AdditionalServiceContactInfoShared.value,
            LsEventName.EditQuestionResponse.value,
            LsEventName.MessageDeleted.value,
            LsEventName.AttachmentReply.value,
            LsEventName.CustomerRated.value,
            LsEventName.ManuallyReleasedQuestionLock.value,
            LsEventName.SurgeAssignment.value,
            LsEventName.TwilioVideoCallRoomStatusChanged.value,
            LsEventName.PremiumServiceCustomerJoinedTwilioConference.value,
            LsEventName.PremiumServicePhoneCallRecordingProcessed.value,
            LsEventName.DocumentReviewRequested.value,
            LsEventName.QuestionDistributionDataUpdated.value,
            LsEventName.FulfilledPremiumServiceInfo.value,
            LsEventName.AccountMerge.value,
            LsEventName.UserReadQuestionResponse.value,
            LsEventName.TwilioPhoneCallSummaryGenerated.value,
            LsEventName.MessageTypingChanged.value,
            LsEventName.UserOnlineChanged.value,
            LsEventName.SuppressOriginalQuestionExpertResponse.value,
            LsEventName.PayoutEventInfo.value,
            LsEventName.PaymentMethodChanged.value ->
                context.deserialize(json, GenericLsEvent::class.java)

            else ->
                NotDefinedEvent(LsEventName.Unknown)
        }
    }
}
