package com.zaldator.google.model.accountinfo;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * Only the postal code of the card's billing address is asked for.
 */
public class BillingAddress implements Serializable {

    @Json(name = "Zip")
    private final String zip;

    public BillingAddress(String zip) {
        this.zip = zip;
    }

    public String getZip() {
        return zip;
    }
}
