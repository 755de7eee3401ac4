package com.zaldator.google.model.accountinfo;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * A card as the form sends it, or as the account returns it: then the number comes back masked
 * and the CVV is left out. The expiry month runs from 1 to 12.
 */
public class CreditCardPaymentSource implements Serializable {

    private static final String VENDOR_VISA = "Visa";
    private static final String VENDOR_MASTER_CARD = "MasterCard";
    private static final String VENDOR_AMERICAN_EXPRESS = "AmericanExpress";
    private static final String VENDOR_DISCOVER = "Discover";

    @Json(name = "CardNumber")
    private final String cardNumber;
    @Json(name = "ExpiryMonth")
    private final int expiryMonth;
    @Json(name = "ExpiryYear")
    private final int expiryYear;
    @Json(name = "CVV")
    private final String cvv;
    @Json(name = "BillingAddress")
    private final BillingAddress billingAddress;
    @Json(name = "Vendor")
    private String vendor;

    public CreditCardPaymentSource(String cardNumber, int expiryMonth, int expiryYear, String cvv, BillingAddress billingAddress) {
        this.cardNumber = cardNumber;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cvv = cvv;
        this.billingAddress = billingAddress;
        this.vendor = determineVendor(cardNumber);
    }

    /**
     * The card network a number belongs to, read from its first digits, or null for a number of
     * no supported network.
     */
    public static String determineVendor(String cardNumber) {
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return null;
        }
        int two = digits.length() >= 2 ? Integer.parseInt(digits.substring(0, 2)) : -1;
        int three = digits.length() >= 3 ? Integer.parseInt(digits.substring(0, 3)) : -1;
        int four = digits.length() >= 4 ? Integer.parseInt(digits.substring(0, 4)) : -1;
        if (digits.startsWith("4")) {
            return VENDOR_VISA;
        } else if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            return VENDOR_MASTER_CARD;
        } else if (two == 34 || two == 37) {
            return VENDOR_AMERICAN_EXPRESS;
        } else if (four == 6011 || two == 65 || (three >= 644 && three <= 649)) {
            return VENDOR_DISCOVER;
        }
        return null;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public int getExpiryMonth() {
        return expiryMonth;
    }

    public int getExpiryYear() {
        return expiryYear;
    }

    public String getCvv() {
        return cvv;
    }

    public BillingAddress getBillingAddress() {
        return billingAddress;
    }

    public String getVendor() {
        return vendor;
    }
}
