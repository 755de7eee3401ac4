package com.zaldator.google.domain.experts;

import com.zaldator.google.model.expert.ExpertProfile;

import rx.Observable;

/**
 * Service for managing expert profile data operations.
 * Provides expert profile fetching with caching support.
 */
public interface IExpertManager {

    /**
     * Gets expert profile by ID with caching.
     * Returns cached profile immediately if available, otherwise fetches from network.
     *
     * @param expertProfileId Expert's unique identifier
     * @return Observable stream of expert profile data
     */
    Observable<ExpertProfile> getExpertProfileAsync(final String expertProfileId);
}
