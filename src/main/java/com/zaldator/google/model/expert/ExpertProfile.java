/*
 * Models an expert's top-level profile as Moshi reads it from JSON, each PascalCase key named in a
 * @Json annotation landing in the matching private field. It aggregates photos, a list of
 * ExpertCategoryProfile objects (each carrying its own qualifications and credential
 * verification), flags and a join date, so one parse builds the whole nested tree. Accessors only
 * read and overwrite fields, and toString descends through every nested object.
 */
package com.zaldator.google.model.expert;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ExpertProfile  implements Serializable {

    @Json(name = "ExpertId")
    private String expertId;
    @Json(name = "Username")
    private String username;
    /**
     * Java serialization of this object works only if the objects held in these two photo fields
     * are serializable as well; null values pass.
     */
    @Json(name = "DefaultPhoto")
    private Photo defaultPhoto;
    @Json(name = "OptionalPhotoList")
    private OptionalPhotoList optionalPhotoList;
    @Json(name = "Headline")
    private String headline;
    @Json(name = "IsOnline")
    private boolean isOnline;
    @Json(name = "Occupation")
    private String occupation;
    @Json(name = "LicenseType")
    private String licenseType;
    @Json(name = "Degree")
    private String degree;
    @Json(name = "Certificates")
    private String certificates;
    @Json(name = "Major")
    private String major;
    /**
     * The field name starts with a capital letter, unlike its siblings, but Moshi takes the JSON
     * key from the annotation, so the key stays IsAdministrator either way; toString also prints
     * it with the capital.
     */
    @Json(name = "IsAdministrator")
    private boolean IsAdministrator;
    @Json(name = "IsModerator")
    private boolean isModerator;
    /**
     * categoryProfilesCount is kept exactly as received and nothing ties it to
     * categoryProfiles.size(); for example a count of 2 may arrive alongside an empty list.
     */
    @Json(name = "CategoryProfilesCount")
    private int categoryProfilesCount;
    @Json(name = "CategoryProfiles")
    private List<ExpertCategoryProfile> categoryProfiles;
    /**
     * Moshi has no built-in adapter for java.util.Date, so reading JoinDate depends on a Date
     * adapter being registered on the Moshi instance that parses this class.
     */
    @Json(name = "JoinDate")
    private Date joinDate;
    @Json(name = "Email")
    private String email;
    @Json(name = "IsPriceHidden")
    private boolean isPriceHidden;

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Photo getDefaultPhoto() {
        return defaultPhoto;
    }

    public void setDefaultPhoto(Photo defaultPhoto) {
        this.defaultPhoto = defaultPhoto;
    }

    public OptionalPhotoList getOptionalPhotoList() {
        return optionalPhotoList;
    }

    public void setOptionalPhotoList(OptionalPhotoList optionalPhotoList) {
        this.optionalPhotoList = optionalPhotoList;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    /**
     * Moshi binds the fields, not these accessors, so renaming isOnline() or setOnline() leaves
     * the JSON mapping unchanged.
     */
    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getCertificates() {
        return certificates;
    }

    public void setCertificates(String certificates) {
        this.certificates = certificates;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public boolean isAdministrator() {
        return IsAdministrator;
    }

    public void setAdministrator(boolean administrator) {
        IsAdministrator = administrator;
    }

    public boolean isModerator() {
        return isModerator;
    }

    public void setModerator(boolean moderator) {
        isModerator = moderator;
    }

    public int getCategoryProfilesCount() {
        return categoryProfilesCount;
    }

    public void setCategoryProfilesCount(int categoryProfilesCount) {
        this.categoryProfilesCount = categoryProfilesCount;
    }

    public List<ExpertCategoryProfile> getCategoryProfiles() {
        return categoryProfiles;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setCategoryProfiles(List<ExpertCategoryProfile> categoryProfiles) {
        this.categoryProfiles = categoryProfiles;
    }

    public Date getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(Date joinDate) {
        this.joinDate = joinDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isPriceHidden() {
        return isPriceHidden;
    }

    public void setPriceHidden(boolean priceHidden) {
        isPriceHidden = priceHidden;
    }

    @Override
    public String toString() {
        // Output nests deeply: each category profile prints as CategoryProfile{...} with its
        // qualifications and CredentialsVerification{...} inside, and joinDate uses Date.toString
        // in the default time zone.
        return "ExpertProfile{" +
                "expertId='" + expertId + '\'' +
                ", username='" + username + '\'' +
                ", defaultPhoto=" + defaultPhoto +
                ", optionalPhotoList=" + optionalPhotoList +
                ", headline='" + headline + '\'' +
                ", isOnline=" + isOnline +
                ", occupation='" + occupation + '\'' +
                ", licenseType='" + licenseType + '\'' +
                ", degree='" + degree + '\'' +
                ", certificates='" + certificates + '\'' +
                ", major='" + major + '\'' +
                ", IsAdministrator=" + IsAdministrator +
                ", isModerator=" + isModerator +
                ", categoryProfilesCount=" + categoryProfilesCount +
                ", categoryProfiles=" + categoryProfiles +
                ", joinDate=" + joinDate +
                ", email='" + email + '\'' +
                ", isPriceHidden=" + isPriceHidden +
                '}';
    }
}
