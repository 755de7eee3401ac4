package com.zaldator.google.network.response;

import com.squareup.moshi.Json;

/**
 * The signed-in account as the authenticate call returns it. A new UserInfo() has every field
 * null, which callers read as "no user".
 */
public class UserInfo {

    @Json(name = "Id")
    private String id;
    @Json(name = "Username")
    private String username;
    @Json(name = "Email")
    private String email;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }
}
