/*
 * Maps a JSON reply of subscription offers and the server-sent Count, which this class does not
 * compare with the size of the list.
 */
package com.zaldator.google.network.response;

import com.zaldator.google.model.SubscriptionOffer;
import com.squareup.moshi.Json;

import java.util.List;

public class SubscriptionOffersResponse {
    @Json(name = "Count")
    private int count;
    @Json(name = "Offers")
    private List<SubscriptionOffer> offers;

    public int getCount() {
        return count;
    }

    public List<SubscriptionOffer> getOffers() {
        return offers;
    }
}
