/*
 * Credit-card check that passes only when the text length equals one of the allowed lengths. It
 * shows the must_have_length string filled with a caller-supplied list of those lengths.
 */
package com.zaldator.google.util.validator.creditcard;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.zaldator.google.R;

public class FixedLengthValidator extends AbstractValidator {
    /**
     * Shared minimum lengths for card number, ZIP and CVV that callers can use when building the
     * allowed-length array.
     */
    public static final int CREDIT_CARD_MIN = 15;
    public static final int CREDIT_ZIP_MIN = 5;
    public static final int CREDIT_CVV_MIN = 3;

    private final int[] validLength;
    /**
     * Text inserted into the error message as-is; it is not derived from validLength, so the
     * caller keeps the two consistent.
     */
    private final String valuesString;

    public FixedLengthValidator(TextView field, View root, int[] validLength, String valuesString) {
        super(field, root);
        this.validLength = validLength;
        this.valuesString = valuesString;

    }

    @Override
    protected boolean isValid(TextView field) {
        for (int i = 0; i < validLength.length; i++) {
            // With validLength {15, 16}, a 16-character field passes and a 14-character one fails;
            // an empty array makes every input fail.
            if (field.getText().length() == validLength[i]) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected String getErrorString(Resources res) {
        return res.getString(R.string.must_have_length, valuesString);
    }
}
