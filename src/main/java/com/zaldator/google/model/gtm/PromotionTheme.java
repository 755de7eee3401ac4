package com.zaldator.google.model.gtm;

import java.util.Locale;

public enum PromotionTheme {
    GENERAL,
    TAX;

    /**
     * Any failure, including a null type, yields GENERAL instead of throwing.
     */
    public static PromotionTheme fromString(String type) {
        PromotionTheme result = GENERAL;
        try {
            // Locale.US keeps the upper-casing fixed whatever the device locale is.
            result = PromotionTheme.valueOf(type.toUpperCase(Locale.US));
        } catch (Throwable e) {
            // unknown or missing value falls back to GENERAL
        }
        return result;
    }
}
