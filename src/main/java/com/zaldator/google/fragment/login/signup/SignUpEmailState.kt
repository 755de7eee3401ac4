/*
 * States of the email availability check: Idle, Loading, two Success outcomes, or an Error with
 * message.
 */
package com.zaldator.google.fragment.login.signup

sealed class SignUpEmailState {
    object Idle : SignUpEmailState()
    object Loading : SignUpEmailState()
    sealed class Success : SignUpEmailState() {
        object EmailAvailable : Success()
        object EmailExists : Success()
    }
    data class Error(val message: String) : SignUpEmailState()
}
