/*
 * Checks a TextInputLayout's text against Android's built-in email address pattern and shows the
 * email_not_valid string when it does not match.
 */
package com.zaldator.google.util.validator;

import android.util.Patterns;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldator.google.R;

public class EmailFieldValidator extends AbstractFieldValidator {
    public EmailFieldValidator(TextInputLayout layout) {
        super(layout);
    }

    @Override
    protected boolean isValid() {
        String email = field.getText().toString().trim();
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    protected String getErrorString() {
        return this.field.getResources().getString(R.string.email_not_valid);
    }
}
