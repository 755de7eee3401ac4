// Stand-in for the Lightstreamer Android client's ClientListener (com.lightstreamer.client), as
// network/lightStreamer/LightstreamerManager implements it. Called from the client's background
// threads.
package com.lightstreamer.client;

public interface ClientListener {

    /** Called when the listener is added to a client. */
    void onListenStart();

    /** Called when the listener is removed from a client. */
    void onListenEnd();

    /** A server-side failure of the session, with its code and message. */
    void onServerError(int code, String message);

    /**
     * CONNECTING, CONNECTED:STREAM-SENSING, CONNECTED:HTTP-POLLING, DISCONNECTED:WILL-RETRY or
     * DISCONNECTED.
     */
    void onStatusChange(String status);

    /** A client property changed; "sessionId" when a session starts. */
    void onPropertyChange(String property);
}
