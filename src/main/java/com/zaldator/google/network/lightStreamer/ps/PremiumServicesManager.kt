package com.zaldator.google.network.lightStreamer.ps

import android.util.Log
import androidx.lifecycle.LiveData
import com.zaldator.google.network.lightStreamer.events.AdditionalServiceStatusChangedEvent
import com.zaldator.google.util.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Singleton with a private constructor: get the object through `instance`, so every caller shares
 * one store and one state flow.
 */
class PremiumServicesManager private constructor() {
    /*
     * Structure holding premium services for a specific question. This class enables
     * adding new entities or update existing ones as needed.
     */
    class PerQuestionData {
        var premiumServices: MutableList<PremiumService> = mutableListOf<PremiumService>()

        fun placeNewPremiumService(premiumService: PremiumService) {
            // Services are matched only by additionalServiceId. A null id equals another null id,
            // so all services without an id share one entry.
            val existingService = premiumServices.firstOrNull { premiumService.additionalServiceId == it.additionalServiceId }

            // The object already in the list is kept and only these four fields are copied. Its
            // phoneCall, upsell and subscriptionDate stay as first stored. expertId is overwritten
            // even when the new value is null.
            if (existingService != null) {
                // Update existing service.
                existingService.typeName = premiumService.typeName
                existingService.expertId = premiumService.expertId
                existingService.posted = premiumService.posted
                existingService.status = premiumService.status
            } else {
                premiumServices.add(premiumService)
            }
        }
    }

    /*
     * Internal data storage holding the premium services of each question, keyed by question ID.
     */
    private val perQuestionData: MutableMap<String, PerQuestionData> = mutableMapOf()

    /*
     * Holds the current state of premium services for all questions
     * Key: The Question ID
     * Value: A list containing all premium services for that question
     */
    private val _premiumServicesState = MutableStateFlow<Map<String, List<PremiumService>>>(emptyMap())

    /**
     * Read-only view. Each question's list is replaced as a whole on every change, never mutated
     * in place.
     */
    val premiumServicesState: StateFlow<Map<String, List<PremiumService>>> =
        _premiumServicesState.asStateFlow()

    /*
     * Underlying property to fire events through MutableLiveData for Lightstreamer Events.
     */
    private val _lsEventLiveData = SingleLiveEvent<PremiumService>()

    /*
     * Fires events related to Premium Services through LiveData.
     */
    val lsEventLiveData: LiveData<PremiumService> = _lsEventLiveData

    /**
     * Clears both the backing store and the published state, so a later update cannot bring back
     * stale services.
     */
    fun reset() {
        Log.d(TAG, "Resetting all stored premium services data.")
        perQuestionData.clear()
        _premiumServicesState.value = emptyMap()
    }

    /*
     * Retrieves the currently stored premium services associated with a specific question from '_premiumServicesState'.
     */
    fun premiumServicesFor(questionId: String): List<PremiumService>? = _premiumServicesState.value[questionId]

    /*
     * Updates a premium service for a specific question.
     * It updates the 'perQuestionData' map and then propagates the change to the '_premiumServicesState' StateFlow.
     *
     * @param questionId: The ID of the question the premium service belongs to. This is the key for updating the state map.
     * @param premiumService: The premium service object to create or update.
     */
    fun updatePremiumService(questionId: String, premiumService: PremiumService) {
        Log.d(TAG, "Updating premium service for questionId: $questionId with service: $premiumService")
        // The first service for a question creates its entry. Later ones go through
        // placeNewPremiumService.
        val perQuestionEntry = perQuestionData.getOrPut(questionId) { PerQuestionData() }
        perQuestionEntry.placeNewPremiumService(premiumService)

        // Builds a new map rather than changing the one collectors already hold. toList()
        // snapshots the list, so later additions to perQuestionData do not leak into this
        // published value.
        val updatedMap = HashMap(_premiumServicesState.value)
        updatedMap[questionId] = perQuestionEntry.premiumServices.toList()
        _premiumServicesState.value = updatedMap
    }

    /*
     * Handles errors during the premium service processing for a specific question.
     * It clears the current state for the question and ensures thread-safe state update.
     *
     * @param questionId: The ID of the question associated with the error. This is the key to reset in the state map.
     * @param exception: The exception that occurred.
     */
    fun handleError(questionId: String, exception: Throwable) {
        Log.e(TAG, "Error handling premium service for questionId: $questionId", exception)
        // update() retries until its compare-and-set succeeds, so a concurrent write to another
        // key is not lost.
        _premiumServicesState.update { currentMap ->
            val mutableMap = currentMap.toMutableMap()
            // Only the published list is emptied; perQuestionData keeps its services. The next
            // updatePremiumService for this question publishes the full stored list again.
            mutableMap[questionId] = emptyList()
            mutableMap
        }
    }

    /*
     * Handles the 'AdditionalServiceStatusChangedEvent' received from LightStreamer.
     * It translates the event data into a PremiumService object and updates the state.
     */
    fun handleLsEvent(questionId: String, lsEvent: AdditionalServiceStatusChangedEvent, subscriptionDate: Long) {
        Log.d(TAG, "Handling LS event for Premium Service: $lsEvent")

        val additionalServiceId = lsEvent.eventId
        val typeName = lsEvent.type

        val posted = lsEvent.eventUtc
        // Matched case-insensitively against rawValue, e.g. "proposed" matches a raw "Proposed". A
        // null or unknown state gives a null status.
        val status = lsEvent.state?.let { stateFromLs ->
            PremiumService.Status.values().find { it.rawValue.uppercase() == stateFromLs.uppercase() }
        }
        val premiumService = PremiumService(
            questionId = questionId,
            additionalServiceId = additionalServiceId,
            typeName = typeName,
            expertId = null,
            posted = posted,
            status = status,
            subscriptionDate = subscriptionDate,
        )

        // Handle specific service types based on the event data.
        when (lsEvent.type) {
            "CustomerRequestedPhoneCall" -> {
                // A phone call event needs a non-null eventId. A null one throws here, before any
                // state is updated.
                premiumService.phoneCall =
                    PremiumService.PhoneCall(requestId = additionalServiceId!!)
                Log.d(TAG, "Handling Phone Call event: $premiumService")
            }

            "Upsell" -> {
                premiumService.upsell = PremiumService.Upsell(
                    serviceName = lsEvent.serviceName,
                    serviceDescription = lsEvent.serviceDescription,
                    servicePrice = lsEvent.servicePrice,
                )
                Log.d(TAG, "Handling Upsell event: $premiumService")

                // Read before this event is stored, so only earlier services for the question
                // count.
                val acceptedOrRejectedServicesExist = perQuestionData[questionId]
                    ?.premiumServices
                    .orEmpty()
                    .any { it.status == PremiumService.Status.ACCEPTED || it.status == PremiumService.Status.REJECTED }

                // A proposed upsell is announced only while no service on the question has been
                // accepted or rejected. It is still stored either way.
                if (premiumService.status == PremiumService.Status.PROPOSED && !acceptedOrRejectedServicesExist) {
                    // postValue can be called from any thread. If several values are posted before
                    // the main thread runs, only the last is delivered.
                    _lsEventLiveData.postValue(premiumService)
                }
            }

            else -> {
                // Unknown types are still stored below, only without phoneCall or upsell data.
                Log.w(TAG, "Unhandled LS event type: ${lsEvent.type}")
            }
        }

        // Update the internal state with the new or updated premium service.
        updatePremiumService(questionId, premiumService)
    }

    /**
     * lazy is synchronized by default, so only one instance is created even on first access from
     * several threads.
     */
    companion object {
        private const val TAG = "PremiumServicesManager"

        // Lazily created singleton instance.
        val instance: PremiumServicesManager by lazy { PremiumServicesManager() }
    }
}
