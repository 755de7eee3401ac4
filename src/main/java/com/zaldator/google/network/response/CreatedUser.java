package com.zaldator.google.network.response;

import com.squareup.moshi.Json;

/**
 * The answer to creating an account: the new account's user info and its login principal.
 */
public class CreatedUser {

    @Json(name = "UserInfo")
    private UserInfo userInfo;
    @Json(name = "Principal")
    private Principal principal;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Principal getPrincipal() {
        return principal;
    }

    public static class Principal {
        @Json(name = "Id")
        private String id;
        @Json(name = "Username")
        private String username;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }
    }
}
