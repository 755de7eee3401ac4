// Stand-in for Google Tag Manager v4's TagManager (the v4 library is no longer served). There is
// no network here, so a load always takes the app's default container: the raw resource
// "gtm_default_container" (a flat JSON object of key to value), or the raw resource the caller
// names. A missing or unreadable file gives a failed result.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TagManager {

    static final String DEFAULT_CONTAINER_RESOURCE = "gtm_default_container";
    private static final String TAG = "TagManager";

    private static TagManager instance;

    private final Context context;
    private boolean verboseLoggingEnabled;

    private TagManager(Context context) {
        this.context = context;
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void setVerboseLoggingEnabled(boolean enabled) {
        verboseLoggingEnabled = enabled;
    }

    /**
     * Loads the container with the given id. defaultContainerResourceId is the raw resource of the
     * default container; 0 means the app's "gtm_default_container".
     */
    public PendingResult<ContainerHolder> loadContainerPreferFresh(String containerId, int defaultContainerResourceId) {
        return new ContainerPendingResult(load(containerId, defaultContainerResourceId));
    }

    private ContainerHolder load(String containerId, int resourceId) {
        Resources resources = context.getResources();
        if (resourceId == 0) {
            resourceId = resources.getIdentifier(DEFAULT_CONTAINER_RESOURCE, "raw", context.getPackageName());
        }
        if (resourceId == 0) {
            return failure("No default container for " + containerId);
        }
        try (InputStream in = resources.openRawResource(resourceId)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            JSONObject json = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, json.isNull(key) ? null : String.valueOf(json.get(key)));
            }
            if (verboseLoggingEnabled) {
                Log.v(TAG, "Loaded container " + containerId + ": " + values);
            }
            return new ContainerHolder(Status.RESULT_SUCCESS, new Container(containerId, values));
        } catch (IOException | JSONException | Resources.NotFoundException e) {
            return failure("Default container of " + containerId + " unreadable: " + e);
        }
    }

    private ContainerHolder failure(String message) {
        Log.w(TAG, message);
        return new ContainerHolder(new Status(CommonStatusCodes.INTERNAL_ERROR, message), null);
    }
}
