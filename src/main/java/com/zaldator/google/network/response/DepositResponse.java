package com.zaldator.google.network.response;

import com.squareup.moshi.Json;

/**
 * The answer to a deposit: the id of the payment taken.
 */
public class DepositResponse {

    @Json(name = "PaymentId")
    private String paymentId;
    @Json(name = "Success")
    private boolean success;

    public String getPaymentId() {
        return paymentId;
    }

    public boolean isSuccess() {
        return success;
    }
}
