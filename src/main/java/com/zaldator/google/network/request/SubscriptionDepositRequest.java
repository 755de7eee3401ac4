/*
 * Request body for a subscription deposit that holds a product type, a product id and a payment
 * source; all three are fixed at construction, with getters and no setters.
 */
package com.zaldator.google.network.request;

import com.zaldator.google.model.accountinfo.PaymentSource;
import com.squareup.moshi.Json;

import java.io.Serializable;

public class SubscriptionDepositRequest implements Serializable {

    @Json(name = "ProductType")
    private String productType;
    @Json(name = "ProductId")
    private String productId;
    /**
     * Serialized under the key PaymentSource, whereas DepositRequest writes its source under
     * Source.
     */
    @Json(name = "PaymentSource")
    private PaymentSource source;

    public SubscriptionDepositRequest(String productType, String productId, PaymentSource source) {
        this.productType = productType;
        this.productId = productId;
        this.source = source;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductId() {
        return productId;
    }

    public PaymentSource getSource() {
        return source;
    }
}
