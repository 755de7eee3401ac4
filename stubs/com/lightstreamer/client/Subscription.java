// Stand-in for the Lightstreamer Android client's Subscription (com.lightstreamer.client): mode,
// items and fields as LightstreamerSubscriptionService builds them, the data adapter, and its
// listeners.
package com.lightstreamer.client;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Subscription {

    private final String mode;
    private final List<String> items;
    private final List<String> fields;
    private volatile String dataAdapter;
    private final List<SubscriptionListener> listeners = new CopyOnWriteArrayList<>();

    /** Set by the client while the subscription is registered with it. */
    int id;
    /** Whether the server confirmed the subscription in the current session. */
    boolean subscribed;

    /** One item, or several separated by spaces; an item written as a JSON object is one item. */
    public Subscription(String mode, String items, String[] fields) {
        this.mode = mode;
        String group = items.trim();
        this.items = group.startsWith("{") ? List.of(group) : Arrays.asList(group.split(" +"));
        this.fields = Arrays.asList(fields);
    }

    public void setDataAdapter(String dataAdapter) {
        this.dataAdapter = dataAdapter;
    }

    public void addListener(SubscriptionListener listener) {
        listeners.add(listener);
        listener.onListenStart();
    }

    String mode() {
        return mode;
    }

    List<String> items() {
        return items;
    }

    List<String> fields() {
        return fields;
    }

    String dataAdapter() {
        return dataAdapter;
    }

    List<SubscriptionListener> listeners() {
        return listeners;
    }
}
