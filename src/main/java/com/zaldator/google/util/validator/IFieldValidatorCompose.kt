/*
 * Contract for a field validator: check the value, reset the error, report its message.
 */
package com.zaldator.google.util.validator

interface IFieldValidatorCompose {
    fun validate(): Boolean
    fun clear()
    fun getErrorString(): String
}
