/*
 * Wraps a Google Tag Manager container: setup loads it asynchronously and keeps the holder, and
 * the getters read values from it with fallbacks. Until a load succeeds, the ID and version
 * getters return "N/A", the free-call count returns 0 and the coupon returns null. The promotion
 * theme and first-question price are fixed values that never read the container. getAllParams
 * reports only the version.
 */
package com.zaldator.google.manager;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.zaldator.google.R;
import com.zaldator.google.model.gtm.PromotionTheme;

import java.util.HashMap;
import java.util.Map;

import rx.Single;

public class GTMManager implements IGTMManager {
    private final String CONTAINER_VERSION_KEY = "Container Version";
    private final String PROMOTION_THEME_KEY = "PromotionTheme";
    private final String FREE_PHONE_CALLS_COUNT_KEY = "FreePhoneCalls";
    private final String FREE_PHONE_CALL_COUPON_KEY = "FreePhoneCallCoupon";
    private final String FIRST_QUESTION_PRICE_KEY = "FirstQuestionPrice";
    private final String NA = "N/A";
    private final String NULL = "null";


    /**
     * Set only by a successful load; a failed load leaves any earlier holder in place.
     */
    private ContainerHolder containerHolder = null;

    public GTMManager() {
    }

    @Override
    public Single<Void> setup(Context context) {
        // Single.create is lazy, so each subscription starts a new container load.
        return Single.create(subscriber -> {
            TagManager tagManager = TagManager.getInstance(context);
            tagManager.setVerboseLoggingEnabled(false);

            tagManager.loadContainerPreferFresh(context.getString(R.string.gtm_container_id), 0)
                    .setResultCallback(containerHolder -> {
                if (containerHolder.getStatus().isSuccess()) {
                    this.containerHolder = containerHolder;
                    // Single<Void> carries no value, so success is signalled with null.
                    subscriber.onSuccess(null);
                } else {
                    Log.e("GtmManager", "setup failed: " + containerHolder.getStatus().getResolution());
                    subscriber.onError(new Exception("Failed to load GTM container: "
                            + containerHolder.getStatus().getStatusMessage()));
                }
            });
        });
    }

    @Override
    public String getId() {
        return (containerHolder == null || containerHolder.getContainer() == null) ? NA : containerHolder.getContainer().getContainerId();
    }

    @Override
    public String getVersion() {
        // Reads the "Container Version" string, for example "N/A" before setup or when the key is
        // absent.
        return getString(CONTAINER_VERSION_KEY, NA);
    }

    @Override
    public PromotionTheme getPromotionTheme() {
        return PromotionTheme.GENERAL;
    }

    @Override
    public int getFreePhoneCallsCount() {
        // A stored "3" gives 3; unparsable text or no container gives 0.
        return getInt(FREE_PHONE_CALLS_COUNT_KEY, 0);
    }

    @Override
    public String getFreePhoneCallCoupon() {
        return getString(FREE_PHONE_CALL_COUPON_KEY, null);
    }

    @Override
    public String getFirstQuestionPrice() {
        return null;
    }

    @Override
    public Map<String, String> getAllParams() {
        return new HashMap<String, String>() {
            {
                // An anonymous HashMap subclass with an instance initializer; each call builds a
                // new one-entry map, such as {"Container Version": "N/A"} before setup.
                put(CONTAINER_VERSION_KEY, getVersion());
            }
        };
    }

    private String getString(String name, String def) {
        if (containerHolder == null || containerHolder.getContainer() == null) {
            return def;
        } else {
            String result = containerHolder.getContainer().getString(name);
            // A null lookup falls back to def, the same as when there is no container.
            return result != null ? result : def;
        }
    }

    private int getInt(String name, int def) {
        if (containerHolder == null || containerHolder.getContainer() == null) {
            return def;
        } else {
            String result = containerHolder.getContainer().getString(name);
            if (result == null) {
                return def;
            }
            // Catching Throwable covers NumberFormatException for non-numeric or overflowing text;
            // "99999999999" exceeds int range and returns def.
            try {
                Integer value = Integer.parseInt(result);
                return (value != null) ? value : def;
            } catch (Throwable t) {
                return def;
            }
        }
    }
}
