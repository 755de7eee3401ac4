/*
 * Fetches expert profiles through the network provider and caches each non-null result by profile
 * id, so repeat calls return the cached profile with no request. Network work runs on the io
 * scheduler, and items, along with the cache write, arrive on the Android main thread.
 */
package com.zaldator.google.domain.experts;

import com.zaldator.google.model.expert.ExpertProfile;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.service.CrashHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implementation of expert management service.
 * Handles network requests for expert profiles with thread-safe caching.
 */
public class ExpertManager implements IExpertManager {

    private final INetworkProvider networkProvider;
    /**
     * ConcurrentHashMap rejects null keys and values, so a null id throws at containsKey before
     * any request is made.
     */
    private final Map<String, ExpertProfile> expertProfileMap = new ConcurrentHashMap<>();

    public ExpertManager(final INetworkProvider networkProvider) {
        this.networkProvider = networkProvider;
    }

    @Override
    public Observable<ExpertProfile> getExpertProfileAsync(final String expertProfileId) {
        if (expertProfileMap.containsKey(expertProfileId)) {
            return Observable.just(expertProfileMap.get(expertProfileId));
        }

        return networkProvider.getExpertProfile(expertProfileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(expertProfile -> {
                    // Null profiles are never cached, so a later call for the same id goes to the
                    // network again.
                    if (expertProfile != null) {
                        try {
                            expertProfileMap.put(expertProfileId, expertProfile);
                        } catch (Exception e) {
                            try {
                                CrashHandler.log("ExpertManager: Error caching expert profile - " + e.getMessage());
                                e.printStackTrace();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                })
                .onErrorReturn(error -> {
                    try {
                        CrashHandler.log("ExpertManager: Error fetching expert profile: " + expertProfileId + " - " + error.getMessage());
                    } catch (Exception ignored) {
                    }
                    // A failure is logged and becomes a null item instead of an error, so
                    // subscribers must expect null, and nothing is cached for that id.
                    return null;
                });
    }
}
