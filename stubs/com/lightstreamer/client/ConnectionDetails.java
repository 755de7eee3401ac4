// Stand-in for the Lightstreamer Android client's ConnectionDetails (com.lightstreamer.client):
// the session id LightstreamerManager reads.
package com.lightstreamer.client;

public class ConnectionDetails {

    private volatile String sessionId;

    ConnectionDetails() {
    }

    /** The id of the current session, or null before the first one. */
    public String getSessionId() {
        return sessionId;
    }

    void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
