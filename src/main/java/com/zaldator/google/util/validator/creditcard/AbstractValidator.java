/*
 * Base for credit-card field checks on a plain TextView. A failed check turns the text and hint
 * dark orange, shows a warning snackbar on root and focuses the field. clear, or the next edit of
 * a marked field, restores the colors saved at construction.
 */
package com.zaldator.google.util.validator.creditcard;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.zaldator.google.R;
import com.zaldator.google.util.SnackbarUtil;
import com.zaldator.google.util.validator.IFieldValidator;

public abstract class AbstractValidator implements IFieldValidator {
    /**
     * Normal text color, captured from the field when the validator is built.
     */
    private final int colorSuccess;
    private final int colorError;
    /**
     * Normal hint color, saved so clear and the text watcher can put it back.
     */
    private final int colorSuccessHint;
    protected final TextView field;
    protected final View root;

    public AbstractValidator(final TextView field, View root) {
        // Colors are read once, so a color the field is given after construction is not what clear
        // restores.
        this.colorSuccess = field.getCurrentTextColor();
        this.colorError = field.getResources().getColor(R.color.darkOrange);
        this.colorSuccessHint = field.getCurrentHintTextColor();
        this.field = field;
        this.root = root;

        // restore normal colors once the user edits a field marked as invalid
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The error color doubles as the "marked invalid" flag. If the field's own color
                // happens to equal darkOrange, an edit will still reset it.
                if (field.getCurrentTextColor() == colorError) {
                    field.setTextColor(colorSuccess);
                    field.setHintTextColor(colorSuccessHint);
                }
            }
        });
    }

    @Override
    public void clear() {
        field.setTextColor(colorSuccess);
        field.setHintTextColor(colorSuccessHint);
    }

    @Override
    public boolean validate() {
        boolean isValid = isValid(field);
        if (!isValid) {

            field.setTextColor(colorError);
            field.setHintTextColor(colorError);

            // The message is built from the field's resources and shown relative to root, so root
            // must be attached to a layout the snackbar can use.
            SnackbarUtil.showWarning(root, getErrorString(field.getResources()));
            field.requestFocus();
        }

        return isValid;
    }

    protected abstract boolean isValid(TextView field);
    protected abstract String getErrorString(Resources res);
}
