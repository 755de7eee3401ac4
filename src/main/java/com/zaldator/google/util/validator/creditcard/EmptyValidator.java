/*
 * Credit-card check that fails when the field has no text and shows the empty_cc_field warning.
 */
package com.zaldator.google.util.validator.creditcard;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaldator.google.R;

public class EmptyValidator extends AbstractValidator {
    public EmptyValidator(TextView field, View root) {
        super(field, root);
    }

    @Override
    protected boolean isValid(TextView field) {
        // There is no trim, unlike EmptyFieldValidator, so a field holding only spaces passes.
        return !TextUtils.isEmpty(field.getText());
    }

    @Override
    protected String getErrorString(Resources res) {
        return res.getString(R.string.empty_cc_field);
    }
}
