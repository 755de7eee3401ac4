/*
 * Decoded JSON pairing a RealUrl with its ShortUrlKey, with no setters, so only decoding fills the
 * fields.
 */
package com.zaldator.google.model;

import com.squareup.moshi.Json;

public class ShortURL {

    @Json(name = "RealUrl")
    private String realUrl;

    @Json(name = "ShortUrlKey")
    private String shortUrlKey;

    public String getRealUrl() {
        return realUrl;
    }

    public String getShortUrlKey() {
        return shortUrlKey;
    }
}
