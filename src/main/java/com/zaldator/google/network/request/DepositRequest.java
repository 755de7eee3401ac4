/*
 * Mutable request body for a deposit that carries a pending id, a currency, an integer price and a
 * payment source. Moshi writes each field under the capitalised JSON key in its @Json annotation,
 * and the class is also Java-serializable.
 */
package com.zaldator.google.network.request;

import com.zaldator.google.model.accountinfo.PaymentSource;
import com.squareup.moshi.Json;

import java.io.Serializable;

public class DepositRequest implements Serializable {

    @Json(name = "PendingId")
    private String pendingId;
    @Json(name = "Currency")
    private String currency;
    /**
     * Stored as an int, so a fractional amount cannot be held and has to be converted before
     * setPrice is called.
     */
    @Json(name = "Price")
    private int price;
    @Json(name = "Source")
    private PaymentSource source;

    public String getPendingId() {
        return pendingId;
    }

    public void setPendingId(String pendingId) {
        this.pendingId = pendingId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public PaymentSource getSource() {
        return source;
    }

    public void setSource(PaymentSource source) {
        this.source = source;
    }
}
