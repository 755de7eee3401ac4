package com.zaldator.google.util.validator;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldator.google.R;

/**
 * Accepts a value of at least minValue characters; surrounding spaces do not count.
 */
public class MinValueFieldValidator extends AbstractFieldValidator {
    private final int minValue;

    public MinValueFieldValidator(TextInputLayout layout, int minValue) {
        super(layout);
        this.minValue = minValue;
    }

    @Override
    protected boolean isValid() {
        return field.getText().toString().trim().length() >= minValue;
    }

    @Override
    protected String getErrorString() {
        return this.field.getResources().getString(R.string.must_have_min_length, minValue);
    }
}
