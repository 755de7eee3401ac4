/*
 * Models a phone call request tied to a question and an optional expert, with a mutable status
 * that the derived flags below read.
 */
package com.zaldator.google.model.question

class PhoneCallRequest(
    var questionId: String,
    var expertId: String?,
    status: Status,
    var additionalServiceId: String
) {
    /**
     * Nullable and reassignable after construction; when null, every derived flag is false.
     */
    var status: Status? = status

    enum class Status {
        Proposed,
        Agreed,
        Rejected,
        Funded,
        Accepted,
        Unfunded,
        RejectedSeen,
        UnfundedSeen,
        FundedBySubscription,

        /**
         * Only statuses from here onward are read by the flags below; none of the earlier group
         * sets any of them.
         */
        Requested,
        ExpertAccepted,
        ExpertRejected,
        OpenToAllExperts,
        Expired,
        Closed,
        RequestFulfilled
    }

    /**
     * Both Requested and OpenToAllExperts count as requested.
     */
    val isRequested: Boolean
        get() = status == Status.Requested || status == Status.OpenToAllExperts

    val isAccepted: Boolean
        get() = status == Status.ExpertAccepted

    val isRejected: Boolean
        get() = status == Status.ExpertRejected

    val isClosed: Boolean
        get() = status == Status.Expired || status == Status.Closed

    val isFulfilled: Boolean
        get() = status == Status.RequestFulfilled
}

/**
 * Type of the additional service that stands for a customer-requested phone call.
 */
internal const val kPhoneCallServiceType = "CustomerRequestedPhoneCall"
