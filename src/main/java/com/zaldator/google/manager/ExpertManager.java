/*
 * Caches expert profiles in memory by expert ID. The first request for an ID fetches from the
 * network provider on the IO scheduler, delivers on the main thread and stores the result. Later
 * requests are answered at once from the map. Failures are passed on without caching, so the next
 * request for that ID tries the network again.
 */
package com.zaldator.google.manager;

import androidx.annotation.NonNull;

import com.zaldator.google.model.expert.ExpertProfile;
import com.zaldator.google.network.INetworkProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpertManager implements IExpertManager {
    /**
     * Entries are only added, never removed, so the cache lives as long as this manager;
     * ConcurrentHashMap rejects null keys and values.
     */
    private final Map<String, ExpertProfile> expertProfileMap = new ConcurrentHashMap<>();

    private final INetworkProvider networkProvider;

    public ExpertManager(INetworkProvider networkProvider) {
        this.networkProvider = networkProvider;
    }

    @Override
    public Observable<ExpertProfile> getExpertProfileAsync(@NonNull final String expertId) {
        if (expertProfileMap.containsKey(expertId)) {
            return Observable.just(expertProfileMap.get(expertId));
        } else {
            // Observable.create is lazy, so each subscription starts its own fetch; two
            // subscribers before the first response cause two requests, and the later put
            // overwrites the same key.
            return Observable.create(subscriber -> networkProvider.getExpertProfile(expertId)
                                                                  .subscribeOn(Schedulers.io())
                                                                  .observeOn(AndroidSchedulers.mainThread())
                                                                  .subscribe(profile -> {
                                                                      // Storing before onNext means a call made from
                                                                      // inside the onNext handler already hits the cache.
                                                                      expertProfileMap.put(expertId, profile);
                                                                      subscriber.onNext(profile);
                                                                  }, subscriber::onError, subscriber::onCompleted));
        }
    }
}
