/*
 * Represents one expert's profile within a single category, deserialized by Moshi from PascalCase
 * JSON keys mapped through @Json onto private fields. It nests a list of Qualification entries and
 * one CredentialsVerification object, so a single parse fills the whole tree. The accessors do no
 * validation or copying, and toString walks the nested objects by calling their own toString.
 */
package com.zaldator.google.model.expert;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

public class ExpertCategoryProfile implements Serializable {

    @Json(name = "PartnerId")
    private String partnerId;
    @Json(name = "CategoryName")
    private String categoryName;
    @Json(name = "ViewName")
    private String viewName;
    @Json(name = "MiniProfile")
    private String miniProfile;
    /**
     * Primitive numeric fields keep 0 when their key is missing from the JSON, so a zero count or
     * rating cannot be told apart from an absent one.
     */
    @Json(name = "AcceptCount")
    private int acceptCount;
    @Json(name = "PositiveFeedbackPercent")
    private double positiveFeedbackPercent;
    @Json(name = "Rating")
    private double rating;
    /**
     * qualificationsCount is stored as sent and is not derived from or checked against the size of
     * qualifications, so the two can disagree, for example a count of 3 alongside a null list.
     */
    @Json(name = "QualificationsCount")
    private int qualificationsCount;
    @Json(name = "Qualifications")
    private List<Qualification> qualifications;
    /**
     * CredentialsVerification is itself Serializable, so this field can go through Java
     * serialization with the rest of the object.
     */
    @Json(name = "CredentialsVerification")
    private CredentialsVerification credentialsVerification;
    @Json(name = "AvatarUri")
    private String avatarUri;
    @Json(name = "CategoryId")
    private String categoryId;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public String getMiniProfile() {
        return miniProfile;
    }

    public void setMiniProfile(String miniProfile) {
        this.miniProfile = miniProfile;
    }

    public int getAcceptCount() {
        return acceptCount;
    }

    public void setAcceptCount(int acceptCount) {
        this.acceptCount = acceptCount;
    }

    public double getPositiveFeedbackPercent() {
        return positiveFeedbackPercent;
    }

    public void setPositiveFeedbackPercent(double positiveFeedbackPercent) {
        this.positiveFeedbackPercent = positiveFeedbackPercent;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public int getQualificationsCount() {
        return qualificationsCount;
    }

    public void setQualificationsCount(int qualificationsCount) {
        this.qualificationsCount = qualificationsCount;
    }

    public List<Qualification> getQualifications() {
        return qualifications;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show up in this
     * profile.
     */
    public void setQualifications(List<Qualification> qualifications) {
        this.qualifications = qualifications;
    }

    public CredentialsVerification getCredentialsVerification() {
        return credentialsVerification;
    }

    public void setCredentialsVerification(CredentialsVerification credentialsVerification) {
        this.credentialsVerification = credentialsVerification;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String toString() {
        // The label printed is CategoryProfile rather than the class name, which matters when
        // searching logs; qualifications and credentialsVerification print through their own
        // toString, or as null.
        return "CategoryProfile{" +
                "partnerId='" + partnerId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", viewName='" + viewName + '\'' +
                ", miniProfile='" + miniProfile + '\'' +
                ", acceptCount=" + acceptCount +
                ", positiveFeedbackPercent=" + positiveFeedbackPercent +
                ", rating=" + rating +
                ", qualificationsCount=" + qualificationsCount +
                ", qualifications=" + qualifications +
                ", credentialsVerification=" + credentialsVerification +
                ", avatarUri='" + avatarUri + '\'' +
                ", categoryId='" + categoryId + '\'' +
                '}';
    }
}
