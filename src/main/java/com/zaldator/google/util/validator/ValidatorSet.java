/*
 * Runs a list of field validators as one form check. It first clears every old error. It then
 * validates each field and returns true only when all of them pass.
 */
package com.zaldator.google.util.validator;

import java.util.ArrayList;
import java.util.List;

public class ValidatorSet {
    protected List<IFieldValidator> validators;
    public ValidatorSet(IFieldValidator... validators) {
        this.validators = new ArrayList<>();

        for(IFieldValidator validator : validators) {
            this.validators.add(validator);
        }
    }
    public ValidatorSet add(IFieldValidator validator) {
        this.validators.add(validator);
        return this;
    }
    public boolean validate() {
        for(IFieldValidator validator : this.validators) {
            validator.clear();
        }
        boolean isValid = true;
        for(IFieldValidator validator : this.validators) {
            // The non-short-circuit &= keeps validating after a failure, so every invalid field
            // shows its own error in one pass.
            isValid &= validator.validate();
        }
        return isValid;
    }
}
