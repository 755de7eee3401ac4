/*
 * Holds the credential-verification block of a category profile as parsed from JSON: Moshi binds
 * each PascalCase key named in a @Json annotation to the matching private field, the getters and
 * setters just read and overwrite those fields, and toString renders them for logging.
 */
package com.zaldator.google.model.expert;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class CredentialsVerification implements Serializable {
    @Json(name = "IsVerified")
    private boolean isVerified;
    /**
     * The verification dates arrive as plain JSON numbers and are kept as double; nothing here
     * converts them to a Date, and Moshi's double adapter rejects a JSON null for this primitive
     * field.
     */
    @Json(name = "DateVerified")
    private double dateVerified;
    @Json(name = "DateVerificationWillExpire")
    private double dateVerificationWillExpire;
    @Json(name = "VerifiedQualifications")
    private String verifiedQualifications;
    @Json(name = "VerifiedBy")
    private String verifiedBy;

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public double getDateVerified() {
        return dateVerified;
    }

    public void setDateVerified(double dateVerified) {
        this.dateVerified = dateVerified;
    }

    public double getDateVerificationWillExpire() {
        return dateVerificationWillExpire;
    }

    public void setDateVerificationWillExpire(double dateVerificationWillExpire) {
        this.dateVerificationWillExpire = dateVerificationWillExpire;
    }

    public String getVerifiedQualifications() {
        return verifiedQualifications;
    }

    public void setVerifiedQualifications(String verifiedQualifications) {
        this.verifiedQualifications = verifiedQualifications;
    }

    public String getVerifiedBy() {
        return verifiedBy;
    }

    public void setVerifiedBy(String verifiedBy) {
        this.verifiedBy = verifiedBy;
    }

    @Override
    public String toString() {
        // Null strings print as the text null inside the quotes, for example verifiedBy='null'.
        return "CredentialsVerification{" +
                "isVerified=" + isVerified +
                ", dateVerified=" + dateVerified +
                ", dateVerificationWillExpire=" + dateVerificationWillExpire +
                ", verifiedQualifications='" + verifiedQualifications + '\'' +
                ", verifiedBy='" + verifiedBy + '\'' +
                '}';
    }
}
