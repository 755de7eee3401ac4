package com.zaldator.google.network.request;

import com.squareup.moshi.Json;

/**
 * The body that creates an account from an e-mail address and a password.
 */
public class NewUser {

    @Json(name = "Email")
    private final String email;
    @Json(name = "Password")
    private final String password;

    public NewUser(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
