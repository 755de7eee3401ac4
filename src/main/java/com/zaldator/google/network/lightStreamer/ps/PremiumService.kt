/*
 * Models one premium service attached to a question as it changes through streaming updates. Only
 * questionId is fixed; every other field is nullable and mutable, so updates can fill it in piece
 * by piece. Status predicates group the raw states of the shared Status enum into requested,
 * accepted, rejected, fulfilled and closed. Nested types carry phone-call, video-call and upsell
 * details.
 */
package com.zaldator.google.network.lightStreamer.ps

/**
 * Domain dto used to process streaming updates
 */
data class PremiumService(val questionId: String,
                               var additionalServiceId: String? = null,
                               var typeName: String? = null,
                               var expertId: String? = null,
                               var posted: Int? = null,
                               var status: Status? = null,
                               var phoneCall: PhoneCall? = null,
                               var videoCall: VideoCall? = null,
                               var upsell: Upsell? = null,
                               var subscriptionDate: Long? = null) {
    /**
     * Each predicate checks only status, so a null status makes all five return false. No status
     * belongs to two groups, and PROPOSED, AGREED, UNFUNDED and FUNDED_BY_SUBSCRIPTION belong to
     * none.
     */
    fun isRequested() = status == Status.OPEN_TO_ALL_EXPERTS || status == Status.REQUESTED
    /**
     * Mixes the phone-call ACCEPTED and FUNDED with the video-call EXPERT_ACCEPTED, so one check
     * covers both call kinds.
     */
    fun isAccepted() =
        status == Status.ACCEPTED || status == Status.EXPERT_ACCEPTED || status == Status.FUNDED
    fun isRejected() = status == Status.REJECTED || status == Status.EXPERT_REJECTED
    fun isFulfilled() = status == Status.FULFILLED
    fun isClosed() = status == Status.EXPIRED || status == Status.CLOSED

    data class Upsell(
        val serviceName: String?,
        val serviceDescription: String?,
        val servicePrice: String?
    )

    data class PhoneCall(val requestId: String)

    /**
     * Every field has a default, so VideoCall() builds an instance with isPresent false and
     * everything else null.
     */
    data class VideoCall(var isPresent: Boolean = false,
                              var roomId: String? = null,
                              var status: VideoCallStatus? = null,
                              var createdDate: Long? = null) {

        enum class VideoCallStatus(val rawValue: String) {
            IN_PROGRESS("InProgress"),
            COMPLETED("Completed"),
            FAILED("Failed")
        }
    }

    /**
     * Phone-call and video-call states share one enum, so the single status field can hold either
     * kind. rawValue keeps each state's string form apart from the constant name.
     */
    enum class Status(val rawValue: String) {
        // PhoneCall Statuses
        PROPOSED("Proposed"),
        AGREED("Agreed"),
        REJECTED("Rejected"),
        FUNDED("Funded"),
        ACCEPTED("Accepted"),
        UNFUNDED("Unfunded"),
        REJECTED_SEEN("RejectedSeen"),
        UNFUNDED_SEEN("UnfundedSeen"),
        FUNDED_BY_SUBSCRIPTION("FundedBySubscription"),
        // VideoCall Statuses
        REQUESTED("Requested"),
        EXPERT_ACCEPTED("AcceptedByExpert"),
        EXPERT_REJECTED("RejectedByExpert"),
        OPEN_TO_ALL_EXPERTS("OpenToAllExperts"),
        FULFILLED("Fulfilled"),
        EXPIRED("Expired"),
        CLOSED("Closed")
    }

    enum class PremiumServiceType(val stringName: String?) {
        PHONE_CALL("CustomerRequestedPhoneCall"), VIDEO_CALL(""), CUSTOM(null)
    }
}
