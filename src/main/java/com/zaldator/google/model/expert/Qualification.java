package com.zaldator.google.model.expert;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * One of an expert's qualifications in a category; its name is what the expert lists show.
 */
public class Qualification implements Serializable {

    @Json(name = "Name")
    private String name;

    public String getName() {
        return name;
    }
}
