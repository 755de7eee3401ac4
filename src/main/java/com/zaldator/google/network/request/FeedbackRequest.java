package com.zaldator.google.network.request;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * Feedback request body that pairs a FeedbackSettings payload with two flags, SetText and
 * SetRating, which Moshi serializes alongside it.
 */
public class FeedbackRequest implements Serializable {
    @Json(name = "SetText")
    private boolean setText;
    @Json(name = "FeedbackSettings")
    private FeedbackSettings feedbackSettings;
    @Json(name = "SetRating")
    private boolean setRating;

    /**
     * Leaves both flags false and the settings null.
     */
    public FeedbackRequest() {
    }

    /**
     * Only the rating flag is raised here. For example, new FeedbackRequest(4) yields
     * FeedbackLevel 4, an empty Text, SetRating true and SetText false.
     */
    public FeedbackRequest(int rating) {
        this.feedbackSettings = new FeedbackSettings(rating);
        setRating = true;
    }

    public boolean isSetRating() {
        return setRating;
    }

    public void setSetRating(boolean setRating) {
        this.setRating = setRating;
    }

    public boolean isSetText() {
        return setText;
    }

    public void setSetText(boolean setText) {
        this.setText = setText;
    }

    public FeedbackSettings getFeedbackSettings() {
        return feedbackSettings;
    }

    public void setFeedbackSettings(FeedbackSettings feedbackSettings) {
        this.feedbackSettings = feedbackSettings;
    }
}
