/*
 * Holds one feedback entry that Moshi reads from the DateCreated, Text and FeedbackLevel keys,
 * with a getter and setter for each field.
 */
package com.zaldator.google.model.question;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class Feedback implements Serializable {

    /**
     * A double, so both a whole-number JSON timestamp and a fractional one fit here.
     */
    @Json(name = "DateCreated")
    private double dateCreated;

    @Json(name = "Text")
    private String text;

    @Json(name = "FeedbackLevel")
    private int feedbackLevel;

    public double getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(double dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getFeedbackLevel() {
        return feedbackLevel;
    }

    public void setFeedbackLevel(int feedbackLevel) {
        this.feedbackLevel = feedbackLevel;
    }
}
