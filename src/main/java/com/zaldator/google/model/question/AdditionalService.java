/*
 * Describes an additional service tied to a question and an expert, either read from JSON through
 * the @Json key names or built with the ten-argument constructor. The class has getters but no
 * setters, so once an object is constructed the class offers no way to change a field. The
 * no-argument constructor leaves every field at its Java default for Moshi to fill.
 */
package com.zaldator.google.model.question;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class AdditionalService implements Serializable {

    @Json(name = "Posted")
    private double posted;

    @Json(name = "questionId")
    private String questionId;

    @Json(name = "expertId")
    private String expertId;

    @Json(name = "additionalServiceId")
    private String additionalServiceId;

    @Json(name = "name")
    private String name;

    @Json(name = "type")
    private String type;

    @Json(name = "description")
    private String description;

    @Json(name = "value")
    private int value;

    /**
     * Kept as a string while value is an int, and nothing in this class converts one into the
     * other.
     */
    @Json(name = "valueInQuestionCurrency")
    private String valueInQuestionCurrency;

    @Json(name = "currencyIsoNumber")
    private String currencyIsoNumber;

    @Json(name = "status")
    private String status;

    @Json(name = "expertHasOptedOut")
    private boolean expertHasOptedOut;

    @Json(name = "creatorRole")
    private String creatorRole;

    /**
     * The field and its JSON key are both isFunded, and the getter keeps the same name,
     * isFunded(), in the usual boolean getter form.
     */
    @Json(name = "isFunded")
    private boolean isFunded;

    @Json(name = "isImmediatePayment")
    private boolean isImmediatePayment;

    public AdditionalService(){

    }

    /**
     * Stores the caller's ten values and fixes the rest: posted is 0, additionalServiceId is the
     * empty string, and expertHasOptedOut, isFunded and isImmediatePayment are all false. A new
     * object therefore carries no service id or timestamp of its own.
     */
    public AdditionalService(String questionId, String expertId, String name, String type, String description, int value, String valueInQuestionCurrency, String currencyIsoNumber, String status, String creatorRole) {
        this.posted = 0;
        this.questionId = questionId;
        this.expertId = expertId;
        this.additionalServiceId = "";
        this.name = name;
        this.type = type;
        this.description = description;
        this.value = value;
        this.valueInQuestionCurrency = valueInQuestionCurrency;
        this.currencyIsoNumber = currencyIsoNumber;
        this.status = status;
        this.expertHasOptedOut = false;
        this.creatorRole = creatorRole;
        this.isFunded = false;
        this.isImmediatePayment = false;
    }

    public double getPosted() {
        return posted;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getExpertId() {
        return expertId;
    }

    public String getAdditionalServiceId() {
        return additionalServiceId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public int getValue() {
        return value;
    }

    public String getValueInQuestionCurrency() {
        return valueInQuestionCurrency;
    }

    public String getCurrencyIsoNumber() {
        return currencyIsoNumber;
    }

    public String getStatus() {
        return status;
    }

    public boolean isExpertHasOptedOut() {
        return expertHasOptedOut;
    }

    public String getCreatorRole() {
        return creatorRole;
    }

    public boolean isFunded() {
        return isFunded;
    }

    public boolean isImmediatePayment() {
        return isImmediatePayment;
    }

}
