package com.zaldator.google.network.response;

import com.squareup.moshi.Json;

/**
 * A body that only says whether the call succeeded; false when "Success" is missing.
 */
public class ResponseSuccess {

    @Json(name = "Success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
