/*
 * Contract for fetching an expert profile by ID as an Observable; ExpertManager implements it with
 * an in-memory cache.
 */
package com.zaldator.google.manager;

import com.zaldator.google.model.expert.ExpertProfile;

import rx.Observable;

public interface IExpertManager {
    Observable<ExpertProfile> getExpertProfileAsync(String expertId);
}
