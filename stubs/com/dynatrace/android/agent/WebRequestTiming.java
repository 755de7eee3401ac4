// Stand-in for the Dynatrace mobile agent's web request timing (the agent is not served by any
// registry here): it measures one tagged request and keeps the outcome it is told, sending nothing.
package com.dynatrace.android.agent;

import java.net.URL;

public final class WebRequestTiming {

    private final String requestTag;
    private long startNanos = -1;
    private long durationMillis = -1;
    private URL url;
    private int responseCode;
    private String responseMessage;

    WebRequestTiming(String requestTag) {
        this.requestTag = requestTag;
    }

    public void startWebRequestTiming() {
        startNanos = System.nanoTime();
    }

    public void stopWebRequestTiming(URL url, int responseCode, String responseMessage) {
        if (startNanos >= 0) {
            durationMillis = (System.nanoTime() - startNanos) / 1_000_000;
        }
        this.url = url;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    public String getRequestTag() {
        return requestTag;
    }

    /** Milliseconds from start to stop, or -1 until both have run. */
    public long getDurationMillis() {
        return durationMillis;
    }

    public URL getUrl() {
        return url;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
