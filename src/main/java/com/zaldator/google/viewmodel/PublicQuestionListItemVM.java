package com.zaldator.google.viewmodel;

import com.zaldator.google.model.expert.ExpertProfile;
import com.zaldator.google.model.question.PublicQuestion;

import java.io.Serializable;

/**
 * Model for one row of the related (public) questions list, read from the question it wraps.
 */
public class PublicQuestionListItemVM implements Serializable {
    private final PublicQuestion question;
    private final String posted;

    public PublicQuestionListItemVM(PublicQuestion question, String posted) {
        this.question = question;
        this.posted = posted;
    }

    public PublicQuestion getQuestion() {
        return question;
    }

    public String getPosted() {
        return posted;
    }

    public String getQuestionText() {
        return question.getText();
    }

    public String getCategoryName() {
        return question.getCategory() != null ? question.getCategory().getDisplayName() : null;
    }

    /**
     * The state in words: "AnswerAccepted" reads "Answer accepted".
     */
    public String getQuestionStatus() {
        String state = question.getState();
        if (state == null || state.isEmpty()) {
            return "";
        }
        String words = state.replaceAll("(?<=[a-z])(?=[A-Z])", " ").toLowerCase();
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    public String getExpertAvatarUrl() {
        ExpertProfile expert = question.getExpertProfile();
        return expert != null && expert.getDefaultPhoto() != null ? expert.getDefaultPhoto().getPhotoUri() : null;
    }

    /**
     * A null URL and an empty URL both count as blank.
     */
    public boolean isAvatarBlank() {
        String url = getExpertAvatarUrl();
        return url == null || url.isEmpty();
    }

    /**
     * Equality uses only the question, which compares by id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return question.equals(((PublicQuestionListItemVM) o).question);
    }

    @Override
    public int hashCode() {
        return question.hashCode();
    }
}
