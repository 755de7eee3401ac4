/*
 * Loads a Google Tag Manager container once and then reads its id and string values, falling back
 * to "N/A" while nothing is loaded. setup wraps the asynchronous PendingResult callback in an
 * RxJava Single and stores the holder only on success. Until that Single succeeds, getId and
 * getVersion return the fallback. getPromotionTheme does not read the container at all.
 */
package com.zaldator.google.domain.gtm;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.zaldator.google.R;
import com.zaldator.google.model.gtm.PromotionTheme;

import rx.Single;

public class GTMManager implements IGTMManager {

    private final String CONTAINER_VERSION_KEY = "Container Version";
    private final String NA = "N/A";

    /**
     * Shared by every getter and written only from the setup callback; null means no container has
     * loaded successfully yet.
     */
    private ContainerHolder containerHolder = null;

    @Override
    public Single<Void> setup(Context context) {
        // Nothing loads until the Single is subscribed, and each subscription starts a fresh load
        // request.
        return Single.create(subscriber -> {
            TagManager tagManager = TagManager.getInstance(context);
            tagManager.setVerboseLoggingEnabled(false);

            PendingResult<ContainerHolder> pending =  tagManager.loadContainerPreferFresh(
                    context.getString(R.string.gtm_container_id),
                    0
            );

            // The callback fires once when loading ends; the holder is stored before onSuccess so
            // subscribers reading values afterwards see the new container.
            pending.setResultCallback(it -> {
                if (it.getStatus().isSuccess()) {
                    containerHolder = it;
                    subscriber.onSuccess(null);
                } else {
                    Log.e("GtmManager", "setup failed: " + it.getStatus().getResolution());
                    subscriber.onError(new Exception("Failed to load GTM container: " + it.getStatus().getStatusMessage()));
                }
            });
        });
    }

    @NonNull
    @Override
    public String getId() {
        // Both checks are needed because a stored holder can still return a null container.
        if (containerHolder == null || containerHolder.getContainer() == null) {
            return NA;
        }

        return containerHolder.getContainer().getContainerId();
    }

    @NonNull
    @Override
    public String getVersion() {
        return getString(CONTAINER_VERSION_KEY, NA);
    }

    @NonNull
    @Override
    public PromotionTheme getPromotionTheme() {
        return PromotionTheme.GENERAL;
    }

    /**
     * Returns the container's value for the key, or the default when there is no holder, no
     * container, or no value under that key.
     */
    private String getString(String key, String defaultValue) {
        if (containerHolder != null && containerHolder.getContainer() != null) {
            String value = containerHolder.getContainer().getString(key);
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }

    /**
     * Reads the key as a string and parses it, so "12" gives 12 while "abc" or a missing key
     * returns the passed value.
     */
    private int getInt(String key, int value) {
        if (containerHolder != null && containerHolder.getContainer() != null) {
            String val = containerHolder.getContainer().getString(key);
            if (val != null) {
                try {
                    Integer intValue = Integer.parseInt(val);
                    if (intValue != null) {
                        return intValue;
                    }
                } catch (Throwable ignored) {}
            }
        }
        return value;
    }


}
