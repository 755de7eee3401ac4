// Stand-in for Google Tag Manager v4's Container (the v4 library is no longer served): the values
// of one loaded container, by key.
package com.google.android.gms.tagmanager;

import java.util.Map;

public class Container {

    private final String containerId;
    private final Map<String, String> values;

    Container(String containerId, Map<String, String> values) {
        this.containerId = containerId;
        this.values = values;
    }

    public String getContainerId() {
        return containerId;
    }

    /** The value under key, or null when the container has no such key. */
    public String getString(String key) {
        return values.get(key);
    }
}
