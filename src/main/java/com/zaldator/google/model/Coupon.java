package com.zaldator.google.model;

import com.squareup.moshi.Json;

/**
 * A coupon as the coupon lookup returns it; it is applied to a customer by its id.
 */
public class Coupon implements IRestCreatedIdentity {

    @Json(name = "Id")
    private String id;

    @Override
    public String getId() {
        return id;
    }
}
