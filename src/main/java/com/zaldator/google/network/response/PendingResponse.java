/*
 * Reads only the Id string from a JSON reply; it stays null when the key is missing.
 */
package com.zaldator.google.network.response;

import com.squareup.moshi.Json;

public class PendingResponse {

    @Json(name = "Id")
    private String id;

    public String getId() {
        return id;
    }
}
