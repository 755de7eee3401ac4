// Stand-in for the Lightstreamer Android client's ItemUpdate (com.lightstreamer.client): the
// fields of one item that changed in an update, as LightstreamerSubscriptionService reads them.
package com.lightstreamer.client;

import java.util.Collections;
import java.util.Map;

public class ItemUpdate {

    private final Map<String, String> changedFields;

    ItemUpdate(Map<String, String> changedFields) {
        this.changedFields = Collections.unmodifiableMap(changedFields);
    }

    /** Field name to new value, for the fields this update changed. */
    public Map<String, String> getChangedFields() {
        return changedFields;
    }
}
