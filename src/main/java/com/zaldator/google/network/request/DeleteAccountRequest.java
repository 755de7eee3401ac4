package com.zaldator.google.network.request;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * Body of the user-deletion request: the id of the account to delete.
 */
public class DeleteAccountRequest implements Serializable {

    @Json(name = "UserId")
    private String userId;

    public DeleteAccountRequest(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
