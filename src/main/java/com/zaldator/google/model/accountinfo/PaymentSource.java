/*
 * Describes one payment method on an account: a type string and a credit-card detail object, both
 * fixed at construction. The public constants are type strings to compare with getPaymentType
 * through equals. toString includes the card object's own toString.
 */
package com.zaldator.google.model.accountinfo;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class PaymentSource implements Serializable {

    /**
     * Plain strings, so matching needs equals rather than ==.
     */
    public static final String TYPE_PAY_PAL = "PayPal";
    public static final String TYPE_CREDIT_CARD = "CreditCard";
    @SuppressWarnings("unused")
    public static final String TYPE_APPLE_PAY = "ApplePay";

    @Json(name = "PaymentType")
    private final String paymentType;

    @Json(name = "CreditCardPaymentSource")
    private final CreditCardPaymentSource creditCardPaymentSource;

    /**
     * Both fields are final and there is no no-argument constructor, so a source cannot change
     * once built.
     */
    public PaymentSource(String paymentType, CreditCardPaymentSource creditCard) {
        this.paymentType = paymentType;
        this.creditCardPaymentSource = creditCard;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public CreditCardPaymentSource getCreditCardPaymentSource() {
        return creditCardPaymentSource;
    }

    @Override
    public String toString() {
        return "PaymentSource{" +
                "paymentType='" + paymentType + '\'' +
                ", creditCardPaymentSource=" + creditCardPaymentSource +
                '}';
    }
}
