package com.zaldator.google.model.expert;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * One page of the top experts of a category.
 */
public class TopExpertList {

    @Json(name = "Count")
    private int count;
    @Json(name = "Profiles")
    private List<ExpertProfile> profiles;

    public int getCount() {
        return count;
    }

    public List<ExpertProfile> getProfiles() {
        return profiles;
    }
}
