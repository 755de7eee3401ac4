package com.zaldator.google.model;

import com.squareup.moshi.Json;

/**
 * The id of something the API has just created or changed.
 */
public class RestIdentity implements IRestCreatedIdentity {

    @Json(name = "Id")
    private String id;

    @Override
    public String getId() {
        return id;
    }
}
