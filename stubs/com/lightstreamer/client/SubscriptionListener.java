// Stand-in for the Lightstreamer Android client's SubscriptionListener (com.lightstreamer.client),
// as network/lightStreamer/LightstreamerSubscriptionService implements it. Called from the
// client's background threads.
package com.lightstreamer.client;

public interface SubscriptionListener {

    void onListenStart();

    void onListenEnd();

    /** The server accepted the subscription. */
    void onSubscription();

    /** The server refused the subscription. */
    void onSubscriptionError(int code, String message);

    /** The subscription ended: unsubscribed, disconnected or its session was lost. */
    void onUnsubscription();

    /** New values for an item of the subscription. */
    void onItemUpdate(ItemUpdate itemUpdate);

    void onClearSnapshot(String itemName, int itemPos);

    void onEndOfSnapshot(String itemName, int itemPos);

    void onItemLostUpdates(String itemName, int itemPos, int lostUpdates);

    void onCommandSecondLevelItemLostUpdates(int lostUpdates, String key);

    void onCommandSecondLevelSubscriptionError(int code, String message, String key);

    void onRealMaxFrequency(String frequency);
}
