package com.zaldator.google.model.question;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * An uploaded file: the URL it can be read from and its file name.
 */
public class Attachment implements Serializable {

    @Json(name = "Url")
    private String url;
    @Json(name = "Name")
    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
