/*
 * Carries a categorization result read from JSON: a recommended id and its confidence. A missing
 * key leaves its field null, since both fields are object types.
 */
package com.zaldator.google.network.response;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class CategorizeResponse implements Serializable {
    @Json(name = "RecommendedId")
    private String recommendedId;
    @Json(name = "RecommendedConfidence")
    private Float confidence;

    public String getRecommendedId() {
        return recommendedId;
    }

    public Float getConfidence() {
        return confidence;
    }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "CategorizeResponse{" +
                "recommendedId='" + recommendedId + '\'' +
                ", confidence='" + confidence + '\'' +
                '}';
    }
}
