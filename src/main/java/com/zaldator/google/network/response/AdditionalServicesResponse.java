/*
 * Holds a JSON reply, mapped by Moshi, made of a count and a list of additional services. It can
 * also be built around a single service, so local code gets the same shape as a server reply.
 */
package com.zaldator.google.network.response;

import com.zaldator.google.model.question.AdditionalService;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class AdditionalServicesResponse {
    @Json(name = "count")
    private int count;

    @Json(name = "services")
    private List<AdditionalService> services;

    public AdditionalServicesResponse() {
    }

    /**
     * Puts the one service in a new list and sets count from that list's size, so count is 1 and
     * matches the list.
     */
    public AdditionalServicesResponse(AdditionalService service) {
        services = new ArrayList<>();
        services.add(service);
        count = services.size();
    }

    public int getCount() {
        return count;
    }

    public List<AdditionalService> getServices() {
        return services;
    }
}
