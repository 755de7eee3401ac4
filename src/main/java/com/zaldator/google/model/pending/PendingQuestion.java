/*
 * Carries a question's data as a Serializable bean whose private fields Moshi binds to the
 * capitalized JSON keys named in each @Json annotation. Every field has a plain getter and setter
 * with no checks, so callers either fill the object field by field or let Moshi populate it.
 * toString prints every field for logging.
 */
package com.zaldator.google.model.pending;

import com.zaldator.google.model.question.Attachment;
import com.zaldator.google.model.question.PreferenceItem;
import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

public class PendingQuestion implements Serializable {

    @Json(name = "Currency")
    private String currency;
    @Json(name = "Email")
    private String email;
    @Json(name = "Preferences")
    private List<PreferenceItem> preferences;
    @Json(name = "Text")
    private String text;
    @Json(name = "OriginalQuestionId")
    private String originalQuestionId;
    @Json(name = "Attachments")
    private List<Attachment> attachments;
    /**
     * Stored on its own and never computed from attachments, so whoever sets the attachments list
     * must also keep this count in step. A bean that was never filled holds 0 here and null in the
     * list.
     */
    @Json(name = "AttachmentsCount")
    private int attachmentsCount;
    @Json(name = "Optional")
    private String optional;
    /**
     * Moshi rejects a JSON number with a fractional part for this int field, where a double field
     * would accept it.
     */
    @Json(name = "Value")
    private int value;
    @Json(name = "CategoryId")
    private String categoryId;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<PreferenceItem> getPreferences() {
        return preferences;
    }

    public void setPreferences(List<PreferenceItem> preferences) {
        this.preferences = preferences;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getOriginalQuestionId() {
        return originalQuestionId;
    }

    public void setOriginalQuestionId(String originalQuestionId) {
        this.originalQuestionId = originalQuestionId;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public int getAttachmentsCount() {
        return attachmentsCount;
    }

    public void setAttachmentsCount(int attachmentsCount) {
        this.attachmentsCount = attachmentsCount;
    }

    public String getOptional() {
        return optional;
    }

    public void setOptional(String optional) {
        this.optional = optional;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Quotes the string fields and prints each list through its own toString, so a null string
     * shows as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "PendingQuestion{" +
                "currency='" + currency + '\'' +
                ", email='" + email + '\'' +
                ", preferences=" + preferences +
                ", text='" + text + '\'' +
                ", originalQuestionId='" + originalQuestionId + '\'' +
                ", attachments=" + attachments +
                ", attachmentsCount=" + attachmentsCount +
                ", optional='" + optional + '\'' +
                ", value=" + value +
                ", categoryId='" + categoryId + '\'' +
                '}';
    }
}
