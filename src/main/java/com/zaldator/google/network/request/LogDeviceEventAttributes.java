/*
 * Wrapper that serializes an attribute list as Items together with its Count.
 */
package com.zaldator.google.network.request;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

class LogDeviceEventAttributes implements Serializable {

    @Json(name = "Count")
    private final int count;
    @Json(name = "Items")
    private final List<LogDeviceEventAttribute> items;

    /**
     * Count is taken from the list once, here. A null list throws NullPointerException, and later
     * changes to the list are not reflected in Count.
     */
    public LogDeviceEventAttributes(List<LogDeviceEventAttribute> items) {
        this.items = items;
        this.count = items.size();
    }
}
