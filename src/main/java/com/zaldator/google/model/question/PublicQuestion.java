/*
 * Models a question as returned in JSON, with Moshi binding each field to its capitalized key. It
 * exposes state and messages through the Statable interface, so code written against that
 * interface can read them. Identity rests on questionId alone, because equals and hashCode ignore
 * every other field. The nested QuestionState class lists the string values that the state field
 * is compared against, and getExpertId reaches through the embedded expert profile.
 */
package com.zaldator.google.model.question;

import com.zaldator.google.model.category.Category;
import com.zaldator.google.model.expert.ExpertProfile;
import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

public class PublicQuestion implements Serializable, Statable {

    /**
     * A double timestamp, unlike Message's Long posted, so the two cannot be used interchangeably
     * without conversion.
     */
    @Json(name = "Posted")
    private double posted;

    @Json(name = "State")
    private String state;

    @Json(name = "Subject")
    private String subject;

    @Json(name = "Text")
    private String text;

    @Json(name = "QuestionId")
    private String questionId;

    @Json(name = "Category")
    private Category category;

    @Json(name = "ExpertProfile")
    private ExpertProfile expertProfile;

    @Json(name = "Currency")
    private String currency;

    /**
     * A double, so a fractional JSON amount is kept as it is.
     */
    @Json(name = "Value")
    private double value;

    /**
     * The Java name rating differs from its JSON key, FeedbackRating.
     */
    @Json(name = "FeedbackRating")
    private int rating;

    @Json(name = "ValueCurrencySymbol")
    private String valueCurrencySymbol;

    @Json(name = "Messages")
    private List<Message> messages;

    public double getPosted() {
        return posted;
    }

    public void setPosted(double posted) {
        this.posted = posted;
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

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public ExpertProfile getExpertProfile() {
        return expertProfile;
    }

    public void setExpertProfile(ExpertProfile expertProfile) {
        this.expertProfile = expertProfile;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getValueCurrencySymbol() {
        return valueCurrencySymbol;
    }

    public void setValueCurrencySymbol(String valueCurrencySymbol) {
        this.valueCurrencySymbol = valueCurrencySymbol;
    }

    @Override
    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    /**
     * Delegates to the expert profile, so a question whose JSON has no ExpertProfile throws
     * NullPointerException here instead of returning null.
     */
    public String getExpertId() {
        return expertProfile.getExpertId();
    }


    /**
     * Hashes questionId only and gives 0 for a null id. This keeps it consistent with equals, so
     * equal questions always share a hash.
     */
    @Override
    public int hashCode() {
        return questionId != null ? questionId.hashCode() : 0;
    }

    /**
     * Two questions with the same questionId are equal even when state, messages or any other
     * field differ, and two questions with null ids are equal to each other. A subclass instance
     * never equals a PublicQuestion, because getClass must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PublicQuestion question = (PublicQuestion) o;

        return questionId != null ? questionId.equals(question.questionId) : question.questionId == null;
    }

    @Override
    public String toString() {
        return "PublicQuestion{" +
                "posted=" + posted +
                ", state='" + state + '\'' +
                ", subject='" + subject + '\'' +
                ", text='" + text + '\'' +
                ", questionId='" + questionId + '\'' +
                ", category=" + category +
                ", expertProfile=" + expertProfile +
                ", currency='" + currency + '\'' +
                ", value=" + value +
                ", rating=" + rating +
                ", valueCurrencySymbol='" + valueCurrencySymbol + '\'' +
                ", messages=" + messages +
                '}';
    }

    /**
     * Holds string values only. Nothing validates state against them, so an unknown state from
     * JSON is kept as it is.
     */
    public static class QuestionState {

        public static final String POSTED = "Posted";

        public static final String CLOSED = "Closed";

        public static final String WAITING_FOR_EXPERT = "WaitingForExpert";

        public static final String WAITING_FOR_CUSTOMER = "WaitingForCustomer";

        public static final String ACCEPTED = "Accepted";

        public static final String ANSWER_PROPOSED = "AnswerProposed";

        public static final String EXPERT_OPT_OUT = "ExpertOptOut";

        public static final String CUSTOMER_OPT_OUT = "CustomerOptOut";

        public static final String INSUFFICIENT_FUNDS = "InsufficientFunds";

        public static final String FROZEN = "Frozen";
    }
}
