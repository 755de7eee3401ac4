/*
 * Rejects a TextInputLayout whose text is empty after trimming and shows the must_not_be_empty
 * string.
 */
package com.zaldator.google.util.validator;

import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldator.google.R;

public class EmptyFieldValidator extends AbstractFieldValidator {
    public EmptyFieldValidator(TextInputLayout layout) {
        super(layout);
    }

    @Override
    protected boolean isValid() {
        // Trimming makes a field of only spaces count as empty.
        String data = field.getText().toString().trim();
        return !TextUtils.isEmpty(data);
    }

    @Override
    protected String getErrorString() {
        return this.field.getResources().getString(R.string.must_not_be_empty);
    }
}
