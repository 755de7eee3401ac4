/*
 * Lists the event names, pairing each constant with the string it stands for. Every value equals
 * its constant's name except AccountMerge, whose value is "AccountMerged". Unknown has its own
 * string like the rest.
 */
package com.zaldator.google.network.lightStreamer.events

/**
 * valueOf matches constant names and throws IllegalArgumentException on a miss, so matching an
 * incoming string has to compare against value, which differs from the name for AccountMerge.
 */
enum class LsEventName(val value: String) {
    QuestionPosted("QuestionPosted"),
    QuestionState("QuestionState"),
    QuestionLocked("QuestionLocked"),
    QuestionLockReleased("QuestionLockReleased"),
    QuestionLockExpired("QuestionLockExpired"),
    RequestLock("RequestLock"),
    TextReply("TextReply"),
    ExpertOptOut("ExpertOptOut"),
    CustomerOptOut("CustomerOptOut"),
    UserDetails("UserDetails"),
    AdditionalServiceStatusChanged("AdditionalServiceStatusChanged"),
    AdditionalServiceDataCalculated("AdditionalServiceDataCalculated"),
    AdditionalServiceContactInfoShared("AdditionalServiceContactInfoShared"),
    EditQuestionResponse("EditQuestionResponse"),
    MessageDeleted("MessageDeleted"),
    AttachmentReply("AttachmentReply"),
    CustomerRated("CustomerRated"),
    ManuallyReleasedQuestionLock("ManuallyReleasedQuestionLock"),
    SurgeAssignment("SurgeAssignment"),
    TwilioPhoneCallStatusChanged("TwilioPhoneCallStatusChanged"),
    TwilioVideoCallRoomStatusChanged("TwilioVideoCallRoomStatusChanged"),
    PremiumServiceCustomerJoinedTwilioConference("PremiumServiceCustomerJoinedTwilioConference"),
    PremiumServicePhoneCallRecordingProcessed("PremiumServicePhoneCallRecordingProcessed"),
    DocumentReviewRequested("DocumentReviewRequested"),
    QuestionDistributionDataUpdated("QuestionDistributionDataUpdated"),
    FulfilledPremiumServiceInfo("FulfilledPremiumServiceInfo"),
    /**
     * Looking up "AccountMerged" by enum name fails here; only value carries the trailing d.
     */
    AccountMerge("AccountMerged"),
    UserReadQuestionResponse("UserReadQuestionResponse"),
    TwilioPhoneCallSummaryGenerated("TwilioPhoneCallSummaryGenerated"),
    MessageTypingChanged("MessageTypingChanged"),
    UserOnlineChanged("UserOnlineChanged"),
    SuppressOriginalQuestionExpertResponse("SuppressOriginalQuestionExpertResponse"),
    PayoutEventInfo("PayoutEventInfo"),
    PaymentMethodChanged("PaymentMethodChanged"),
    /**
     * Unknown is declared last, so it has the highest ordinal; adding constants before it shifts
     * that ordinal.
     */
    Unknown("Unknown")
}
