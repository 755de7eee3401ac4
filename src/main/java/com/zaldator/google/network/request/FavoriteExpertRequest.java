/*
 * Request body naming a customer, a category hierarchy and an expert user profile, which Moshi
 * serializes under the CustomerId, CategoryHierarchyId and ExpertUserProfileId keys.
 */
package com.zaldator.google.network.request;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class FavoriteExpertRequest implements Serializable {

    @Json(name = "CustomerId")
    private String customerId;
    @Json(name = "CategoryHierarchyId")
    private String categoryHierarchyId;
    @Json(name = "ExpertUserProfileId")
    private String expertUserProfileId;

    /**
     * All three ids are fixed here because the class has getters but no setters; nulls are
     * accepted and stored as given.
     */
    public FavoriteExpertRequest(String customerId, String categoryHierarchyId, String expertUserProfileId) {
        this.customerId = customerId;
        this.categoryHierarchyId = categoryHierarchyId;
        this.expertUserProfileId = expertUserProfileId;
    }


    public String getCustomerId() {
        return customerId;
    }

    public String getCategoryHierarchyId() {
        return categoryHierarchyId;
    }

    public String getExpertUserProfileId() {
        return expertUserProfileId;
    }
}
