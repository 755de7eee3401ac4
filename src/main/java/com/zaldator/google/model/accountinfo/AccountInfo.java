/*
 * Holds the account profile decoded from JSON: identity, subscription and trial state, balance,
 * payment sources, contact details, phone contact settings and question limits. Every field is an
 * object type tagged for Moshi, so an absent key stays null. Most flag and number getters return
 * primitives by unboxing the field as stored. isEmployeeBenefits, isNoTrialType,
 * isNotUnlimitedFreeSubscription and hasSubscriptionQuestionLimitation test for null first. The
 * setters for flags and numbers take primitives and store them boxed.
 */
package com.zaldator.google.model.accountinfo;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

public class AccountInfo implements Serializable {

    @Json(name = "Id")
    private String id;

    /**
     * Stored as Integer; getTimeZoneId returns it as an int by auto-unboxing.
     */
    @Json(name = "TimeZoneId")
    private Integer timeZoneId;

    @Json(name = "Username")
    private String username;

    @Json(name = "IsUsernameChosen")
    private Boolean isUsernameChosen;

    @Json(name = "Email")
    private String email;

    @Json(name = "IsPasswordChosen")
    private Boolean isPasswordChosen;

    @Json(name = "Eligibility")
    private String eligibility;

    /**
     * Has no getter; it is read only through isNoTrialType, which compares it with the literal
     * "None".
     */
    @Json(name = "TrialType")
    private String trialType;

    @Json(name = "IsSubscriptionActive")
    private Boolean isSubscriptionActive;

    @Json(name = "IsMemberWelcomeEmailAllowed")
    private Boolean isMemberWelcomeEmailAllowed;

    @Json(name = "IsSubscriptionChangePending")
    private Boolean isSubscriptionChangePending;

    @Json(name = "HasSubscription")
    private Boolean hasSubscription;

    @Json(name = "IsSubscriptionOnFreeTrialPeriod")
    private Boolean isSubscriptionOnFreeTrialPeriod;

    /**
     * Kept apart from isSubscriptionOnFreeTrialPeriod; setting one never changes the other.
     */
    @Json(name = "IsSubscriptionOnTrialPeriod")
    private Boolean isSubscriptionOnTrialPeriod;

    @Json(name = "DaysUntilSubscriptionBilled")
    private Integer daysUntilSubscriptionBilled;

    @Json(name = "IsBlockedFromBeingSubscriber")
    private Boolean isBlockedFromBeingSubscriber;

    @Json(name = "IsGuest")
    private Boolean isGuest;

    @Json(name = "DisplayCrossSiteWarning")
    private Boolean displayCrossSiteWarning;

    /**
     * Decoded as a Double; getBalance hands it back as a primitive double.
     */
    @Json(name = "Balance")
    private Double balance;

    @Json(name = "BalanceCurrency")
    private String balanceCurrency;

    @Json(name = "BalanceSymbol")
    private String balanceSymbol;

    /**
     * Decoded separately from paymentSources, and nothing in this class keeps it equal to that
     * list's size.
     */
    @Json(name = "PaymentSourcesCount")
    private Integer paymentSourcesCount;

    /**
     * Each element holds a payment type string and a credit-card source object.
     */
    @Json(name = "PaymentSources")
    private List<PaymentSource> paymentSources;

    /**
     * Set only through setPassword and never returned by a getter or printed by toString; it
     * leaves this object only through JSON encoding or Java serialization.
     */
    @Json(name = "Password")
    private String password;

    @Json(name = "IsMarketingEmailAllowed")
    private Boolean isMarketingEmailAllowed;

    /**
     * Has no setter, so its value comes only from decoding; its getter turns null into false.
     */
    @Json(name = "IsEmployeeBenefits")
    private Boolean isEmployeeBenefits;

    @Json(name = "FirstName")
    private String firstName;

    @Json(name = "LastName")
    private String lastName;

    @Json(name = "Phone")
    private String phone;

    @Json(name = "Culture")
    private String culture;

    @Json(name = "Currency")
    private String currency;

    @Json(name = "PhoneContactProfile")
    private PhoneContactProfile phoneContactProfile;

    /**
     * Tested by hasSubscriptionQuestionLimitation, which needs both limits inside it to be
     * present.
     */
    @Json(name = "SubscriptionQuestionLimitation")
    private SubscriptionQuestionLimitation subscriptionQuestionLimitation;

    @Json(name = "TestPath")
    private String testPath;

    @Json(name = "UniversalUserId")
    private String universalUserId;

    /**
     * Has no getter; read only by isNotUnlimitedFreeSubscription, which compares it with the
     * string "88".
     */
    @Json(name = "SubscriptionCampaignId")
    private String subscriptionCampaignId;

    /**
     * Leaves every field null until decoding or the setters fill them.
     */
    public AccountInfo() {

    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isUsernameChosen() {
        return isUsernameChosen;
    }

    /**
     * Takes a primitive, so a value set here is never null, unlike one left absent by decoding.
     */
    public void setUsernameChosen(boolean usernameChosen) {
        isUsernameChosen = usernameChosen;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isPasswordChosen() {
        return isPasswordChosen;
    }

    public void setPasswordChosen(boolean passwordChosen) {
        isPasswordChosen = passwordChosen;
    }

    public int getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(int timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getEligibility() {
        return eligibility;
    }

    public void setEligibility(String eligibility) {
        this.eligibility = eligibility;
    }

    public boolean isSubscriptionActive() {
        return isSubscriptionActive;
    }

    /**
     * isMember reads this flag together with hasSubscription.
     */
    public void setSubscriptionActive(boolean subscriptionActive) {
        isSubscriptionActive = subscriptionActive;
    }

    /**
     * A missing value (null) gives false instead of being unboxed.
     */
    public boolean isEmployeeBenefits() { return isEmployeeBenefits != null && isEmployeeBenefits; }

    public boolean isSubscriptionChangePending() {
        return isSubscriptionChangePending;
    }

    public void setSubscriptionChangePending(boolean subscriptionChangePending) {
        isSubscriptionChangePending = subscriptionChangePending;
    }

    public boolean isHasSubscription() {
        return hasSubscription;
    }

    public void setHasSubscription(boolean hasSubscription) {
        this.hasSubscription = hasSubscription;
    }

    /**
     * Reports the free-trial flag only; the general trial flag is read through
     * isSubscriptionOnTrialPeriod.
     */
    public boolean isSubscriptionOnFreeTrialPeriod() {
        return isSubscriptionOnFreeTrialPeriod;
    }

    public void setSubscriptionOnFreeTrialPeriod(boolean subscriptionOnFreeTrialPeriod) {
        isSubscriptionOnFreeTrialPeriod = subscriptionOnFreeTrialPeriod;
    }

    public boolean isSubscriptionOnTrialPeriod() {
        return isSubscriptionOnTrialPeriod;
    }

    public void setSubscriptionOnTrialPeriod(boolean subscriptionOnTrialPeriod) {
        isSubscriptionOnTrialPeriod = subscriptionOnTrialPeriod;
    }

    public int getDaysUntilSubscriptionBilled() {
        return daysUntilSubscriptionBilled;
    }

    public void setDaysUntilSubscriptionBilled(int daysUntilSubscriptionBilled) {
        this.daysUntilSubscriptionBilled = daysUntilSubscriptionBilled;
    }

    public boolean isBlockedFromBeingSubscriber() {
        return isBlockedFromBeingSubscriber;
    }

    public void setBlockedFromBeingSubscriber(boolean blockedFromBeingSubscriber) {
        isBlockedFromBeingSubscriber = blockedFromBeingSubscriber;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public boolean isDisplayCrossSiteWarning() {
        return displayCrossSiteWarning;
    }

    public void setDisplayCrossSiteWarning(boolean displayCrossSiteWarning) {
        this.displayCrossSiteWarning = displayCrossSiteWarning;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getBalanceCurrency() {
        return balanceCurrency;
    }

    public void setBalanceCurrency(String balanceCurrency) {
        this.balanceCurrency = balanceCurrency;
    }

    public String getBalanceSymbol() {
        return balanceSymbol;
    }

    public void setBalanceSymbol(String balanceSymbol) {
        this.balanceSymbol = balanceSymbol;
    }

    /**
     * Reports the decoded count, which setPaymentSources does not update.
     */
    public int getPaymentSourcesCount() {
        return paymentSourcesCount;
    }

    public void setPaymentSourcesCount(int paymentSourcesCount) {
        this.paymentSourcesCount = paymentSourcesCount;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<PaymentSource> getPaymentSources() {
        return paymentSources;
    }

    /**
     * Stores the given list reference without copying it and without touching paymentSourcesCount.
     */
    public void setPaymentSources(List<PaymentSource> paymentSources) {
        this.paymentSources = paymentSources;
    }

    public boolean isMarketingEmailAllowed() {
        return isMarketingEmailAllowed;
    }

    public void setMarketingEmailAllowed(boolean marketingEmailAllowed) {
        isMarketingEmailAllowed = marketingEmailAllowed;
    }

    public boolean isMemberWelcomeEmailAllowed() {
        return isMemberWelcomeEmailAllowed;
    }

    public void setMemberWelcomeEmailAllowed(boolean memberWelcomeEmailAllowed) {
        isMemberWelcomeEmailAllowed = memberWelcomeEmailAllowed;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getCulture() {
        return culture;
    }

    public void setCulture(String culture) {
        this.culture = culture;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * The nested profile's own toString prints only its contact permission, so this object's
     * toString shows no contact window.
     */
    public PhoneContactProfile getPhoneContactProfile() {
        return phoneContactProfile;
    }

    public void setPhoneContactProfile(PhoneContactProfile phoneContactProfile) {
        this.phoneContactProfile = phoneContactProfile;
    }

    public SubscriptionQuestionLimitation getSubscriptionQuestionLimitation() {
        return subscriptionQuestionLimitation;
    }

    public void setSubscriptionQuestionLimitation(SubscriptionQuestionLimitation subscriptionQuestionLimitation) {
        this.subscriptionQuestionLimitation = subscriptionQuestionLimitation;
    }

    /**
     * Returns true only when the limitation object exists and both getSubscriptionQuestionLimit
     * and getSubscriptionTrialQuestionLimit return non-null; a missing object, or either limit
     * missing, gives false.
     */
    public Boolean hasSubscriptionQuestionLimitation() {
        if (this.subscriptionQuestionLimitation != null) {
            return this.subscriptionQuestionLimitation.getSubscriptionQuestionLimit() != null &&
                this.subscriptionQuestionLimitation.getSubscriptionTrialQuestionLimit() != null;
        }

        return false;
    }

    public String getTestPath() {
        return testPath;
    }

    public void setTestPath(String testPath) {
        this.testPath = testPath;
    }

    public String getUniversalUserId() { return universalUserId; }

    public void setUniversalUserId(String universalUserId) { this.universalUserId = universalUserId; }

    /**
     * True only for a non-null trialType exactly equal to "None", case included; null, "none" or
     * any other value gives false.
     */
    public Boolean isNoTrialType() { return trialType != null && trialType.equals("None"); }

    public void setTrialType(String trialType) { this.trialType = trialType; }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    /**
     * True when a campaign id is present and is not "88". Example: "12" gives true, "88" gives
     * false, and null gives false.
     */
    public Boolean isNotUnlimitedFreeSubscription() { return subscriptionCampaignId != null && !subscriptionCampaignId.equals("88"); }

    public void setSubscriptionCampaignId(String subscriptionCampaignId) { this.subscriptionCampaignId = subscriptionCampaignId; }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public Boolean isMember() {
        return hasSubscription && isSubscriptionActive;
    }

    @Override
    public String toString() {
        // Lists most fields. Left out are password, trialType, isSubscriptionOnTrialPeriod,
        // isEmployeeBenefits and subscriptionCampaignId.
        return "AccountInfo{" +
                "username='" + username + '\'' +
                ", isUsernameChosen=" + isUsernameChosen +
                ", email='" + email + '\'' +
                ", isPasswordChosen=" + isPasswordChosen +
                ", timeZoneId=" + timeZoneId +
                ", eligibility='" + eligibility + '\'' +
                ", isSubscriptionActive=" + isSubscriptionActive +
                ", isSubscriptionChangePending=" + isSubscriptionChangePending +
                ", hasSubscription=" + hasSubscription +
                ", isSubscriptionOnFreeTrialPeriod=" + isSubscriptionOnFreeTrialPeriod +
                ", daysUntilSubscriptionBilled=" + daysUntilSubscriptionBilled +
                ", isBlockedFromBeingSubscriber=" + isBlockedFromBeingSubscriber +
                ", isGuest=" + isGuest +
                ", displayCrossSiteWarning=" + displayCrossSiteWarning +
                ", balance=" + balance +
                ", balanceCurrency='" + balanceCurrency + '\'' +
                ", balanceSymbol='" + balanceSymbol + '\'' +
                ", paymentSourcesCount=" + paymentSourcesCount +
                ", paymentSources=" + paymentSources +
                ", isMarketingEmailAllowed=" + isMarketingEmailAllowed +
                ", isMemberWelcomeEmailAllowed=" + isMemberWelcomeEmailAllowed +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", phone='" + phone + '\'' +
                ", culture='" + culture + '\'' +
                ", currency='" + currency + '\'' +
                ", phoneContactProfile=" + phoneContactProfile +
                ", subscriptionQuestionLimitation=" + subscriptionQuestionLimitation +
                ", testPath='" + testPath + '\'' +
                ", universalUserId='" + universalUserId + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
