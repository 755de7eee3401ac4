/*
 * Package-private pair of a name and a string value, serialized as Name and StringValue; both
 * fields are final and set only by the constructor.
 */
package com.zaldator.google.network.request;

import com.squareup.moshi.Json;

import java.io.Serializable;

class LogDeviceEventAttribute implements Serializable {

    @Json(name = "Name")
    private final String name;
    @Json(name = "StringValue")
    private final String stringValue;

    public LogDeviceEventAttribute(String name, String stringValue) {
        this.name = name;
        this.stringValue = stringValue;
    }
}
