/*
 * Holds one question as Moshi decodes it from JSON, with each field bound to a PascalCase key
 * through @Json, and works out expert-related facts from its message list. The derived methods all
 * walk getMessages() and treat any message whose author id differs from customerId as coming from
 * an expert. getExpertId builds on getLastExpertMessage, and isAccepted builds on
 * getExpertMessages. State is a plain string compared against the QuestionState constants, and
 * equals and hashCode rest on questionId alone. Setters store the given references and getters
 * return them, so lists are shared with callers rather than copied.
 */
package com.zaldator.google.model.question;

import android.text.TextUtils;

import com.zaldator.google.util.Reversed;
import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implementing Statable through getState and getMessages lets code written against that interface
 * read this question's state and messages.
 */
public class Question implements Serializable,Statable {

    /**
     * A boxed Long, so it can be null, unlike the double, int and boolean fields below, which
     * start at zero or false.
     */
    @Json(name="Posted")
    private Long posted;
    @Json(name="QuestionId")
    private String questionId;
    /**
     * Decoding only fills this field when the JSON key is spelled exactly as given here.
     */
    @Json(name="OrignalQuestionId")
    private String orignalQuestionId;
    @Json(name="CustomerId")
    private String customerId;
    @Json(name="PartnerId")
    private String partnerId;
    /**
     * Matched case-sensitively against the QuestionState strings; isActiveQuestion calls equals on
     * it, so a null state throws there.
     */
    @Json(name="State")
    private String state;
    @Json(name="Subject")
    private String subject;
    @Json(name="Text")
    private String text;
    @Json(name="OptionalInfo")
    private String optionalInfo;
    @Json(name="PrimaryCategory")
    private PrimaryCategory primaryCategory;
    @Json(name="Preferences")
    private Preferences preferences;
    @Json(name="Value")
    private double value;
    @Json(name="StartingValue")
    private double startingValue;
    @Json(name="StateIfFunded")
    private String stateIfFunded;
    @Json(name="FundShortfall")
    private double fundShortfall;
    @Json(name="Currency")
    private String currency;
    @Json(name="ValueCurrencySymbol")
    private String valueCurrencySymbol;
    /**
     * Stored independently of the messages list; nothing in this class keeps the two in step.
     */
    @Json(name="MessagesCount")
    private int messagesCount;
    @Json(name="Attachments")
    private List<Attachment> attachments;
    /**
     * Like messagesCount, this count is set separately from the attachments list it sits beside.
     */
    @Json(name="AttachmentsCount")
    private int attachmentsCount;
    /**
     * Every derived method iterates this list, and a for-each over null throws
     * NullPointerException, so it must be set before they are called.
     */
    @Json(name="Messages")
    private List<Message> messages;
    @Json(name="SuppressedExpertId")
    private String suppressedExpertId;
    @Json(name="RequestedExpertId")
    private String requestedExpertId;
    @Json(name="CustomerChosenExpertId")
    private String  customerChosenExpertId;
    @Json(name="IsPrePostQuestion")
    private boolean isPrePostQuestion;
    @Json(name="PrePostQuestionErrorType")
    private String prePostQuestionErrorType;
    @Json(name="ProcessingError")
    private ProcessingError processingError;
    @Json(name="EndDate")
    private Date endDate;
    @Json(name="ClosedReason")
    private String closedReason;

    public Long getPosted() {
        return posted;
    }

    public void setPosted(Long posted) {
        this.posted = posted;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getOrignalQuestionId() {
        return orignalQuestionId;
    }

    public void setOrignalQuestionId(String orignalQuestionId) {
        this.orignalQuestionId = orignalQuestionId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    @Override
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getOptionalInfo() {
        return optionalInfo;
    }

    public void setOptionalInfo(String optionalInfo) {
        this.optionalInfo = optionalInfo;
    }

    public PrimaryCategory getPrimaryCategory() {
        return primaryCategory;
    }

    public void setPrimaryCategory(PrimaryCategory primaryCategory) {
        this.primaryCategory = primaryCategory;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public void setPreferences(Preferences preferences) {
        this.preferences = preferences;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getStartingValue() {
        return startingValue;
    }

    public void setStartingValue(double startingValue) {
        this.startingValue = startingValue;
    }

    public String getStateIfFunded() {
        return stateIfFunded;
    }

    public void setStateIfFunded(String stateIfFunded) {
        this.stateIfFunded = stateIfFunded;
    }

    public double getFundShortfall() {
        return fundShortfall;
    }

    public void setFundShortfall(double fundShortfall) {
        this.fundShortfall = fundShortfall;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getValueCurrencySymbol() {
        return valueCurrencySymbol;
    }

    public void setValueCurrencySymbol(String valueCurrencySymbol) {
        this.valueCurrencySymbol = valueCurrencySymbol;
    }

    public int getMessagesCount() {
        return messagesCount;
    }

    public void setMessagesCount(int messagesCount) {
        this.messagesCount = messagesCount;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public int getAttachmentsCount() {
        return attachmentsCount;
    }

    public void setAttachmentsCount(int attachmentsCount) {
        this.attachmentsCount = attachmentsCount;
    }

    @Override
    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public String getSuppressedExpertId() {
        return suppressedExpertId;
    }

    public void setSuppressedExpertId(String suppressedExpertId) {
        this.suppressedExpertId = suppressedExpertId;
    }

    public String getRequestedExpertId() {
        return requestedExpertId;
    }

    public void setRequestedExpertId(String requestedExpertId) {
        this.requestedExpertId = requestedExpertId;
    }

    public String getCustomerChosenExpertId() {
        return customerChosenExpertId;
    }

    public void setCustomerChosenExpertId(String customerChosenExpertId) {
        this.customerChosenExpertId = customerChosenExpertId;
    }

    public boolean isPrePostQuestion() {
        return isPrePostQuestion;
    }

    public void setPrePostQuestion(boolean prePostQuestion) {
        isPrePostQuestion = prePostQuestion;
    }

    public String getPrePostQuestionErrorType() {
        return prePostQuestionErrorType;
    }

    public void setPrePostQuestionErrorType(String prePostQuestionErrorType) {
        this.prePostQuestionErrorType = prePostQuestionErrorType;
    }

    public ProcessingError getProcessingError() {
        return processingError;
    }

    public void setProcessingError(ProcessingError processingError) {
        this.processingError = processingError;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getClosedReason() {
        return closedReason;
    }

    public void setClosedReason(String closedReason) {
        this.closedReason = closedReason;
    }

    /**
     * Walks the list from its last element back, so the last-positioned message whose type is
     * exactly "ExpertProposedAnswer" wins. For example, with types [Text, ExpertProposedAnswer m1,
     * Text, ExpertProposedAnswer m2] it returns m2. It returns null when no message has that type.
     */
    public Message getProposedAnswer() {
        for (Message message : Reversed.reversed(getMessages())) {
            if ("ExpertProposedAnswer".equals(message.getType())) {
                return message;
            }
        }
        return null;
    }

    /**
     * Same reverse walk, returning the last message whose author is not the customer. With
     * customerId "C" and authors [C, E1, C], the walk skips the final C and returns E1's message.
     * It returns null when the customer wrote every message or the list is empty. A message with a
     * null author id throws here.
     */
    public Message getLastExpertMessage() {
        for (Message message : Reversed.reversed(getMessages())) {
            if (!message.getAuthorId().equals(getCustomerId())) {
                return message;
            }
        }
        return null;
    }

    /**
     * Builds a new list in the original order holding every message whose author differs from
     * customerId. The list is empty, never null, when there are none.
     */
    public List<Message> getExpertMessages() {
        List<Message> result = new ArrayList<>();
        for (Message message : getMessages()) {
            if (!message.getAuthorId().equals(getCustomerId())) {
                result.add(message);
            }
        }
        return result;
    }

    /**
     * The first unread expert message in list order decides the answer. The question is active
     * only if the state is ANSWER_PROPOSED or WAITING_FOR_CUSTOMER. For example, with [customer
     * unread, expert read, expert unread] and state "WaitingForCustomer" the result is true. With
     * no unread expert message the result is false whatever the state, and read flags on customer
     * messages never matter.
     */
    public boolean isActiveQuestion() {
        for (Message message : getMessages()) {
            if (!message.getAuthorId().equals(getCustomerId()) &&
                    !message.isRead()) {
                return getState().equals(QuestionState.ANSWER_PROPOSED) || getState().equals(QuestionState.WAITING_FOR_CUSTOMER);
            }
        }
        return false;
    }

    /**
     * For a Posted question with no requested expert id (TextUtils.isEmpty counts null and "" as
     * empty) there is no expert yet, so this returns null.
     */
    public String getExpertId() {
        if (QuestionState.POSTED.equals(state) &&
                (
                        TextUtils.isEmpty(requestedExpertId) ||
                                "ExpertOptOut".equals(state) ||
                                "CustomerOptOut".equals(state)
                )
                ) {
            return null;
        } else {
            // Otherwise the latest expert author takes precedence over the requested id. For
            // example, state "WaitingForExpert", requestedExpertId "E1" and no expert messages
            // gives "E1", while an expert message from "E2" gives "E2". getLastExpertMessage runs
            // twice here, scanning the list both times.
            if (getLastExpertMessage() != null) {
                return getLastExpertMessage().getAuthorId();
            } else if (!TextUtils.isEmpty(requestedExpertId)){
                return requestedExpertId;
            } else {
                return null;
            }
        }
    }

    /**
     * Takes the highest feedback level across expert messages, skipping those without feedback,
     * and treats 3 or more as accepted. Levels 2 and 4 give 4, so true. All-null feedback leaves
     * 0, so false. Since the maximum starts at 0, negative levels never lower it.
     */
    public boolean isAccepted() {
        int feedbackValue = 0;
        for (Message expertMessage : getExpertMessages()) {
            if (expertMessage.getFeedback() != null && feedbackValue < expertMessage.getFeedback().getFeedbackLevel()) {
                feedbackValue = expertMessage.getFeedback().getFeedbackLevel();
            }
        }
        return feedbackValue >= 3;
    }
    /**
     * The getClass comparison makes instances of different runtime classes unequal even when their
     * ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Question question = (Question) o;

        // Only questionId counts, so two questions with the same id are equal whatever their other
        // fields hold, and two with null ids are equal too.
        return questionId != null ? questionId.equals(question.questionId) : question.questionId == null;
    }

    @Override
    public int hashCode() {
        // Mirrors equals by hashing questionId alone, with 0 for a null id, so equal questions
        // always share a hash.
        return questionId != null ? questionId.hashCode() : 0;
    }

    /**
     * Includes subject, text and the whole message list, so the output can be long and carries
     * user-written content.
     */
    @Override
    public String toString() {
        return "Question{" +
                "posted=" + posted +
                ", questionId='" + questionId + '\'' +
                ", orignalQuestionId='" + orignalQuestionId + '\'' +
                ", customerId='" + customerId + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", state='" + state + '\'' +
                ", subject='" + subject + '\'' +
                ", text='" + text + '\'' +
                ", optionalInfo='" + optionalInfo + '\'' +
                ", primaryCategory=" + primaryCategory +
                ", preferences=" + preferences +
                ", value=" + value +
                ", startingValue=" + startingValue +
                ", stateIfFunded='" + stateIfFunded + '\'' +
                ", fundShortfall=" + fundShortfall +
                ", currency='" + currency + '\'' +
                ", valueCurrencySymbol='" + valueCurrencySymbol + '\'' +
                ", messagesCount=" + messagesCount +
                ", attachments=" + attachments +
                ", attachmentsCount=" + attachmentsCount +
                ", messages=" + messages +
                ", suppressedExpertId='" + suppressedExpertId + '\'' +
                ", requestedExpertId='" + requestedExpertId + '\'' +
                ", customerChosenExpertId='" + customerChosenExpertId + '\'' +
                ", isPrePostQuestion=" + isPrePostQuestion +
                ", prePostQuestionErrorType='" + prePostQuestionErrorType + '\'' +
                ", processingError='" + processingError + '\'' +
                ", endDate=" + endDate +
                ", closedReason='" + closedReason + '\'' +
                '}';
    }


    /**
     * Exact, case-sensitive strings that the state field is compared against; isActiveQuestion and
     * getExpertId use ANSWER_PROPOSED, WAITING_FOR_CUSTOMER and POSTED.
     */
    public static class QuestionState {
        public static final String POSTED = "Posted";
        public static final String INSUFFICIENT_FUNDS = "InsufficientFunds";
        public static final String ACCEPTED = "Accepted";
        public static final String CUSTOMER_OPT_OUT = "CustomerOptOut";
        public static final String EXPERT_OPT_OUT = "ExpertOptOut";
        public static final String WAITING_FOR_CUSTOMER = "WaitingForCustomer";
        public static final String WAITING_FOR_EXPERT = "WaitingForExpert";
        public static final String FROZEN = "Frozen";
        public static final String CLOSED = "Closed";
        public static final String ANSWER_PROPOSED = "AnswerProposed";
    }
}
