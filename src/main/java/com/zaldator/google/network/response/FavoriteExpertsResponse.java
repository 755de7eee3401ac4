/*
 * Maps a JSON reply that lists favorite expert references together with a Count value, which
 * nothing here checks against the list length. The setters let other code replace either value
 * after parsing.
 */
package com.zaldator.google.network.response;

import com.zaldator.google.model.expert.FavoriteExpertRef;
import com.squareup.moshi.Json;

import java.util.List;

public class FavoriteExpertsResponse {
    @Json(name = "Count")
    private int count;

    @Json(name = "FavoriteExperts")
    private List<FavoriteExpertRef> favoriteExperts;

    public int getCount() {
        return count;
    }

    @SuppressWarnings("unused")
    public void setCount(int count) {
        this.count = count;
    }

    public List<FavoriteExpertRef> getFavoriteExperts() {
        return favoriteExperts;
    }

    @SuppressWarnings("unused")
    public void setFavoriteExperts(List<FavoriteExpertRef> favoriteExperts) {
        this.favoriteExperts = favoriteExperts;
    }
}
