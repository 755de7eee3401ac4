/*
 * Feedback payload holding a level, an int DateCreated value and a text, which Moshi maps to
 * FeedbackLevel, DateCreated and Text.
 */
package com.zaldator.google.network.request;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class FeedbackSettings implements Serializable {
    @Json(name = "FeedbackLevel")
    private int feedbackLevel;
    @Json(name = "DateCreated")
    private int dateCreated;
    @Json(name = "Text")
    private String text;

    public FeedbackSettings() {
    }

    /**
     * Stores the rating as the level and sets text to an empty string rather than leaving it null.
     * dateCreated stays 0 unless setDateCreated is called.
     */
    public FeedbackSettings(int rating) {
        this.feedbackLevel = rating;
        this.text = "";
    }

    public int getFeedbackLevel() {
        return feedbackLevel;
    }

    public void setFeedbackLevel(int feedbackLevel) {
        this.feedbackLevel = feedbackLevel;
    }

    public int getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(int dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
