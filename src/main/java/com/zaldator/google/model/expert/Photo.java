/*
 * Holds one photo's URI, which Moshi fills from the JSON field "PhotoUri".
 */
package com.zaldator.google.model.expert;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class Photo implements Serializable {

    @Json(name = "PhotoUri")
    private String photoUri;

    public String getPhotoUri() {
        return photoUri;
    }
}
