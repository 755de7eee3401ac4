/*
 * Device-event log request that fixes the application type and user agent to constant strings and
 * copies the caller's action, product and user ids. It turns an optional list of Kotlin string
 * pairs into the LogDeviceEventAttributes structure, which Moshi writes under Attributes.
 */
package com.zaldator.google.network.request;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class LogDeviceEventRequest implements Serializable {


    @Json(name = "ApplicationType")
    private final String applicationType;
    @Json(name = "ProductActionType")
    private final String productActionType;
    @Json(name = "ProductType")
    private final String productType;
    @Json(name = "ProductId")
    private final String productId;
    @Json(name = "UserAgent")
    private final String userAgent;
    @Json(name = "UserId")
    private final String userId;
    @Json(name = "Attributes")
    private LogDeviceEventAttributes attributes;

    public LogDeviceEventRequest(String productActionType, String productType, String productId, String UserId, List<Pair<String, String>> attributes) {
        this.applicationType = "AndroidApp";
        this.productActionType = productActionType;
        this.productType = productType;
        this.productId = productId;
        this.userAgent = "Android Customers App";
        this.userId = UserId;

        // A null list leaves attributes null, while an empty list still produces an object with
        // Count 0. For example, two pairs become two Items in the same order with Count 2.
        if (attributes != null) {
            List<LogDeviceEventAttribute> list = new ArrayList<>();
            for (Pair<String, String> attribute : attributes) {
                list.add(new LogDeviceEventAttribute(attribute.getFirst(), attribute.getSecond()));
            }
            this.attributes = new LogDeviceEventAttributes(list);
        }
    }
}
