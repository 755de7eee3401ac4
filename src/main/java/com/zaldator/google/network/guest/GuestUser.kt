/*
 * Guest credentials holder: id, email and token can be reassigned, but the password stays fixed.
 */
package com.zaldator.google.network.guest

data class GuestUser (
    var userId: String,
    var email: String,
    val password: String,
    var autologinToken: String? = null
)
