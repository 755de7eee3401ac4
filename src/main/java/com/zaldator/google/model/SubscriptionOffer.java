/*
 * Holds one subscription offer decoded from JSON: three prices, the currency code and symbol, a
 * campaign name and a category id. The prices are boxed Integers, so a key missing from the JSON
 * leaves null rather than 0, and callers must check before unboxing. Only the join fee has a
 * setter; the other fields are read-only after decoding.
 */
package com.zaldator.google.model;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class SubscriptionOffer implements Serializable {
    /**
     * The one field code can overwrite after decoding, through setOfferJoinFeePrice.
     */
    @Json(name = "OfferJoinFeePrice")
    private Integer offerJoinFeePrice;

    /**
     * Mapped from the OfferTrialPeriodPrice key even though the field and getter are named
     * trialPrice.
     */
    @Json(name = "OfferTrialPeriodPrice")
    private Integer trialPrice;

    @Json(name = "OfferPrice")
    private Integer offerPrice;

    @Json(name = "Id")
    private String id;

    @Json(name = "OfferCurrencySymbol")
    private String currencySymbol;

    @Json(name = "OfferCurrencyCode")
    private String currencyCode;

    @Json(name = "SubscriptionCampaignName")
    private String campaignName;

    @Json(name = "CategoryId")
    private String categoryId;

    public Integer getOfferJoinFeePrice() {
        return offerJoinFeePrice;
    }

    public void setOfferJoinFeePrice(Integer offerJoinFeePrice) {
        this.offerJoinFeePrice = offerJoinFeePrice;
    }

    public String getId() {
        return id;
    }

    public Integer getOfferPrice() {
        return offerPrice;
    }

    public Integer getTrialPrice() {
        return trialPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
