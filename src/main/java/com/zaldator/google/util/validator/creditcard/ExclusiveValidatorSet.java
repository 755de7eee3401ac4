/*
 * Validator set that stops at the first failing field. The user then sees a single warning
 * snackbar and one highlighted field instead of one per invalid field.
 */
package com.zaldator.google.util.validator.creditcard;

import com.zaldator.google.util.validator.IFieldValidator;
import com.zaldator.google.util.validator.ValidatorSet;

public class ExclusiveValidatorSet extends ValidatorSet {

    public ExclusiveValidatorSet() {
        super();
    }

    @Override
    public boolean validate() {
        for (IFieldValidator validator : this.validators) {
            validator.clear();
        }
        for (IFieldValidator validator : this.validators) {
            boolean isValid = validator.validate();
            // Later validators are not run after a failure, so they keep the normal colors
            // restored by the clear loop above.
            if (!isValid) {
                return false;
            }
        }
        return true;
    }
}
