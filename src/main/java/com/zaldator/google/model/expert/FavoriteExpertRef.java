/*
 * Describes one customer's favourite expert as parsed by Moshi from JSON: identifiers linking a
 * customer, a category hierarchy and an expert user profile, plus an embedded
 * ExpertCategoryProfile snapshot, a last-visit date and an online flag. Accessors just read and
 * overwrite fields.
 */
package com.zaldator.google.model.expert;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Date;

public class FavoriteExpertRef implements Serializable {

    @Json(name = "CustomerId")
    private String customerId;
    @Json(name = "CategoryHierarchyId")
    private String categoryHierarchyId;
    @Json(name = "ExpertUserProfileId")
    private String expertUserProfileId;
    @Json(name = "CategoryProfile")
    private ExpertCategoryProfile categoryProfile;
    /**
     * As in ExpertProfile, this Date field parses only if a Date adapter is registered with Moshi;
     * an absent key leaves it null.
     */
    @Json(name = "LastVisit")
    private Date lastVisit;
    /**
     * Defaults to false when IsOnlineNow is missing, which reads the same as offline.
     */
    @Json(name = "IsOnlineNow")
    private boolean isOnlineNow;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCategoryHierarchyId() {
        return categoryHierarchyId;
    }

    public void setCategoryHierarchyId(String categoryHierarchyId) {
        this.categoryHierarchyId = categoryHierarchyId;
    }

    public String getExpertUserProfileId() {
        return expertUserProfileId;
    }

    public void setExpertUserProfileId(String expertUserProfileId) {
        this.expertUserProfileId = expertUserProfileId;
    }

    public ExpertCategoryProfile getCategoryProfile() {
        return categoryProfile;
    }

    public void setCategoryProfile(ExpertCategoryProfile categoryProfile) {
        this.categoryProfile = categoryProfile;
    }

    public Date getLastVisit() {
        return lastVisit;
    }

    public void setLastVisit(Date lastVisit) {
        this.lastVisit = lastVisit;
    }

    public boolean isOnlineNow() {
        return isOnlineNow;
    }

    public void setOnlineNow(boolean onlineNow) {
        isOnlineNow = onlineNow;
    }

    @Override
    public String toString() {
        // The printed label is Expert rather than the class name, and categoryProfile expands into
        // the full nested CategoryProfile{...} text.
        return "Expert{" +
                "customerId='" + customerId + '\'' +
                ", categoryHierarchyId='" + categoryHierarchyId + '\'' +
                ", expertUserProfileId='" + expertUserProfileId + '\'' +
                ", categoryProfile=" + categoryProfile +
                ", lastVisit=" + lastVisit +
                ", isOnlineNow=" + isOnlineNow +
                '}';
    }
}
