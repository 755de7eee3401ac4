/*
 * Holds a category record that Moshi reads from JSON through the capitalized key on each field,
 * with a plain getter and setter for each field and no checks on any value. Four fields hold
 * article ids for the expert type, one for each combination of definite or indefinite and singular
 * or plural. They sit alongside the expertType and expertTypePlural strings themselves. Every
 * identifying value, id, parentId and keyName, is held as a string.
 */
package com.zaldator.google.model.question;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class PrimaryCategory implements Serializable {

    /**
     * Nothing in this class fills one article-id field from another, so each of the four must
     * arrive in JSON or be set through its own setter.
     */
    @Json(name = "ExpertTypeDefiniteArticleId")
    private String expertTypeDefiniteArticleId;
    @Json(name = "ExpertTypeIndefiniteArticleId")
    private String expertTypeIndefiniteArticleId;
    @Json(name = "ExpertTypePluralDefiniteArticleId")
    private String expertTypePluralDefiniteArticleId;
    @Json(name = "ExpertTypePluralIndefiniteArticleId")
    private String expertTypePluralIndefiniteArticleId;
    @Json(name = "Id")
    private String id;
    @Json(name = "DisplayName")
    private String displayName;
    /**
     * Stored only as a string; this class holds no reference to a parent object.
     */
    @Json(name = "ParentId")
    private String parentId;
    @Json(name = "ExpertType")
    private String expertType;
    @Json(name = "ExpertTypePlural")
    private String expertTypePlural;
    /**
     * Kept apart from id and displayName, and nothing here derives one of them from another.
     */
    @Json(name = "KeyName")
    private String keyName;
    /**
     * The field is named isGeneral but is exposed as isGeneral() and setGeneral(), the usual bean
     * form for a boolean, while Moshi binds it through the IsGeneral key.
     */
    @Json(name = "IsGeneral")
    private boolean isGeneral;
    @Json(name = "Tagline")
    private String tagline;

    public String getExpertTypeDefiniteArticleId() {
        return expertTypeDefiniteArticleId;
    }

    public void setExpertTypeDefiniteArticleId(String expertTypeDefiniteArticleId) {
        this.expertTypeDefiniteArticleId = expertTypeDefiniteArticleId;
    }

    public String getExpertTypeIndefiniteArticleId() {
        return expertTypeIndefiniteArticleId;
    }

    public void setExpertTypeIndefiniteArticleId(String expertTypeIndefiniteArticleId) {
        this.expertTypeIndefiniteArticleId = expertTypeIndefiniteArticleId;
    }

    public String getExpertTypePluralDefiniteArticleId() {
        return expertTypePluralDefiniteArticleId;
    }

    public void setExpertTypePluralDefiniteArticleId(String expertTypePluralDefiniteArticleId) {
        this.expertTypePluralDefiniteArticleId = expertTypePluralDefiniteArticleId;
    }

    public String getExpertTypePluralIndefiniteArticleId() {
        return expertTypePluralIndefiniteArticleId;
    }

    public void setExpertTypePluralIndefiniteArticleId(String expertTypePluralIndefiniteArticleId) {
        this.expertTypePluralIndefiniteArticleId = expertTypePluralIndefiniteArticleId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getExpertType() {
        return expertType;
    }

    public void setExpertType(String expertType) {
        this.expertType = expertType;
    }

    public String getExpertTypePlural() {
        return expertTypePlural;
    }

    public void setExpertTypePlural(String expertTypePlural) {
        this.expertTypePlural = expertTypePlural;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public boolean isGeneral() {
        return isGeneral;
    }

    /**
     * Assigns without this because the parameter name general differs from the field name
     * isGeneral.
     */
    public void setGeneral(boolean general) {
        isGeneral = general;
    }

    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    /**
     * Prints all twelve fields in declaration order, quoting each string and printing isGeneral
     * without quotes.
     */
    @Override
    public String toString() {
        return "PrimaryCategory{" +
                "expertTypeDefiniteArticleId='" + expertTypeDefiniteArticleId + '\'' +
                ", expertTypeIndefiniteArticleId='" + expertTypeIndefiniteArticleId + '\'' +
                ", expertTypePluralDefiniteArticleId='" + expertTypePluralDefiniteArticleId + '\'' +
                ", expertTypePluralIndefiniteArticleId='" + expertTypePluralIndefiniteArticleId + '\'' +
                ", id='" + id + '\'' +
                ", displayName='" + displayName + '\'' +
                ", parentId='" + parentId + '\'' +
                ", expertType='" + expertType + '\'' +
                ", expertTypePlural='" + expertTypePlural + '\'' +
                ", keyName='" + keyName + '\'' +
                ", isGeneral=" + isGeneral +
                ", tagline='" + tagline + '\'' +
                '}';
    }
}
