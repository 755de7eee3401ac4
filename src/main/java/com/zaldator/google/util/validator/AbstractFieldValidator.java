/*
 * Base for form checks on a Material TextInputLayout. A subclass supplies isValid and
 * getErrorString. validate shows that error on the layout and focuses the field when the check
 * fails. A text watcher removes the error as soon as the user edits the field again.
 */
package com.zaldator.google.util.validator;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.material.textfield.TextInputLayout;

public abstract class AbstractFieldValidator implements IFieldValidator {
    protected final EditText field;
    protected final TextInputLayout layout;

    public AbstractFieldValidator(final TextInputLayout layout) {
        this.layout = layout;
        // Assumes the layout's first child is a FrameLayout whose first child is the EditText; any
        // other view tree throws ClassCastException here.
        this.field = (EditText)((FrameLayout)layout.getChildAt(0)).getChildAt(0);

        this.field.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only touches the layout when an error is showing, so ordinary typing does not
                // reset it each time.
                if (!TextUtils.isEmpty(layout.getError())) {
                    layout.setError(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @Override
    public void clear() {
        layout.setError(null);
    }
    @Override
    public boolean validate() {
        boolean isValid = isValid();
        if(!isValid) {
            this.layout.setError(getErrorString());
            // Moving focus points the user at the field that failed; when several fields fail in
            // one pass, the last one to fail keeps focus.
            this.field.requestFocus();
        }
        return isValid;
    }

    protected abstract boolean isValid();
    protected abstract String getErrorString();
}
