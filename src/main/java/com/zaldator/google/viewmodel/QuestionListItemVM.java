/*
 * A serializable row model for one question in a list. It carries question, expert and display
 * fields, plus optional summarized-answer and phone-call flags. Items are equal only by
 * questionId. Three constructors fill different subsets of fields. All fields have setters except
 * active, which is final.
 */
package com.zaldator.google.viewmodel;

import com.zaldator.google.fragment.main.inbox.components.PasConversationStatus;

import java.io.Serializable;

public class QuestionListItemVM implements Serializable {
    private String questionId;
    private String currentExpertId;
    private String expertAvatarUrl;
    private String expertName;

    private boolean favoriteExpert;

    private String questionStatus;
    private String questionText;
    private String categoryName;

    private String posted;

    /**
     * Final and without a setter, so every constructor must assign it and it cannot change
     * afterward.
     */
    private final boolean active;

    private Long sortedKey;

    /**
     * Boxed types, so either may be null; the short constructor never sets count.
     */
    private Integer rating;
    private Integer count;

    private String expertType;

    private String questionState;
    private int questionType;

    private String summarizedAnswer;
    private boolean isSummarizedExperimentAssigned;
    private boolean isPhoneCallEnabled;

    /**
     * No constructor sets this; it stays null until setPasConversationStatus. When it is non-null,
     * Java serialization of this object needs its type to be Serializable.
     */
    private PasConversationStatus pasConversationStatus;

    /**
     * Parameter order differs from field order: count comes before rating, and questionState
     * before expertType. Swapping them still compiles because the types match. summarizedAnswer
     * stays null and both extra flags stay false.
     */
    public QuestionListItemVM(
            String questionId,
            String currentExpertId,
            String expertAvatarUrl,
            String expertName,
            boolean favoriteExpert,
            String questionStatus,
            String questionText,
            String categoryName,
            String posted,
            boolean active,
            Long sortedKey,
            Integer count,
            Integer rating,
            String questionState,
            String expertType, int questionType) {
        this.questionId = questionId;
        this.currentExpertId = currentExpertId;
        this.expertAvatarUrl = expertAvatarUrl;
        this.expertName = expertName;
        this.favoriteExpert = favoriteExpert;
        this.questionStatus = questionStatus;
        this.questionText = questionText;
        this.categoryName = categoryName;
        this.posted = posted;
        this.active = active;
        this.sortedKey = sortedKey;
        this.count = count;
        this.rating = rating;
        this.questionState = questionState;
        this.expertType = expertType;
        this.questionType = questionType;
    }

    /**
     * Same as the first constructor, plus the summarized answer and the two feature flags.
     */
    public QuestionListItemVM(
            String questionId,
            String currentExpertId,
            String expertAvatarUrl,
            String expertName,
            boolean favoriteExpert,
            String questionStatus,
            String questionText,
            String categoryName,
            String posted,
            boolean active,
            Long sortedKey,
            Integer count,
            Integer rating,
            String questionState,
            String expertType, int questionType,
            String summarizedAnswer, boolean isSummarizedExperimentAssigned, boolean isPhoneCallEnabled) {
        this.questionId = questionId;
        this.currentExpertId = currentExpertId;
        this.expertAvatarUrl = expertAvatarUrl;
        this.expertName = expertName;
        this.favoriteExpert = favoriteExpert;
        this.questionStatus = questionStatus;
        this.questionText = questionText;
        this.categoryName = categoryName;
        this.posted = posted;
        this.active = active;
        this.sortedKey = sortedKey;
        this.count = count;
        this.rating = rating;
        this.questionState = questionState;
        this.expertType = expertType;
        this.questionType = questionType;
        this.summarizedAnswer = summarizedAnswer;
        this.isSummarizedExperimentAssigned = isSummarizedExperimentAssigned;
        this.isPhoneCallEnabled = isPhoneCallEnabled;
    }

    /**
     * Expert id, avatar, name, category, count and questionState stay null, and favoriteExpert
     * stays false. expertType is set to "" so getExpertType returns non-null here.
     */
    public QuestionListItemVM(
            String questionId,
            String questionStatus,
            String questionText,
            String posted,
            boolean active,
            Long sortedKey,
            Integer rating, int questionType
    ) {
        this.questionId = questionId;
        this.questionStatus = questionStatus;
        this.questionText = questionText;
        this.posted = posted;
        this.sortedKey = sortedKey;
        this.rating = rating;
        this.questionType = questionType;
        this.active = active;
        // Without this line expertType would be null for items built by this constructor.
        expertType = "";
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Compares only questionId, so two items with different status or text are equal when their
     * ids match. questionId must be non-null because it is dereferenced.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QuestionListItemVM that = (QuestionListItemVM) o;

        return questionId.equals(that.questionId);
    }

    /**
     * Matches equals by hashing only questionId; changing the id through setQuestionId while the
     * item sits in a hash-based collection would make it unfindable.
     */
    @Override
    public int hashCode() {
        return questionId.hashCode();
    }

    /**
     * True for a null or empty URL; a URL of " " has length 1 and counts as not blank.
     */
    public boolean isAvatarBlank() {
        return expertAvatarUrl == null || expertAvatarUrl.isEmpty();
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getCurrentExpertId() {
        return currentExpertId;
    }

    public void setCurrentExpertId(String currentExpertId) {
        this.currentExpertId = currentExpertId;
    }

    public String getExpertAvatarUrl() {
        return expertAvatarUrl;
    }

    public void setExpertAvatarUrl(String expertAvatarUrl) {
        this.expertAvatarUrl = expertAvatarUrl;
    }

    public boolean isFavoriteExpert() {
        return favoriteExpert;
    }

    public void setFavoriteExpert(boolean favoriteExpert) {
        this.favoriteExpert = favoriteExpert;
    }

    public String getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(String questionStatus) {
        this.questionStatus = questionStatus;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPosted() {
        return posted;
    }

    public void setPosted(String posted) {
        this.posted = posted;
    }

    public boolean isActive() {
        return active;
    }

    public Long getSortedKey() {
        return sortedKey;
    }

    public void setSortedKey(Long sortedKey) {
        this.sortedKey = sortedKey;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getQuestionState() {
        return questionState;
    }

    public void setQuestionState(String questionState) {
        this.questionState = questionState;
    }

    public String getExpertType() {
        return expertType;
    }

    public void setExpertType(String expertType) {
        this.expertType = expertType;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getSummarizedAnswer() {
        return summarizedAnswer;
    }

    public void setSummarizedAnswer(String summarizedAnswer) {
        this.summarizedAnswer = summarizedAnswer;
    }

    public boolean isSummarizedExperimentAssigned() {
        return isSummarizedExperimentAssigned;
    }

    /**
     * The setter drops the "is" prefix of the field name it writes.
     */
    public void setSummarizedExperimentAssigned(boolean summarizedExperimentAssigned) {
        isSummarizedExperimentAssigned = summarizedExperimentAssigned;
    }

    public boolean isPhoneCallEnabled() {
        return isPhoneCallEnabled;
    }

    public void setPhoneCallEnabled(boolean phoneCallEnabled) {
        isPhoneCallEnabled = phoneCallEnabled;
    }

    public PasConversationStatus getPasConversationStatus() {
        return pasConversationStatus;
    }

    public void setPasConversationStatus(PasConversationStatus pasConversationStatus) {
        this.pasConversationStatus = pasConversationStatus;
    }
}
