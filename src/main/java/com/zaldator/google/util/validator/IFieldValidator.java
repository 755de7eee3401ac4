/*
 * Contract shared by all field checks: validate reports and shows failure, and clear removes any
 * shown error.
 */
package com.zaldator.google.util.validator;

public interface IFieldValidator {
    boolean validate();
    void clear();
}
