// Stand-in for the Dynatrace mobile agent (not served by any registry here). It sends nothing: it
// keeps the configuration it is started with, the actions it is told of and the timings of the
// requests it tags, so a test can read them back.
package com.dynatrace.android.agent;

import android.content.Context;

import com.dynatrace.android.agent.conf.Configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class Dynatrace {

    private static final String REQUEST_TAG_HEADER = "X-Request-Tag";

    private static volatile Configuration configuration;
    private static final List<String> actions = Collections.synchronizedList(new ArrayList<>());
    private static final List<WebRequestTiming> timings = Collections.synchronizedList(new ArrayList<>());

    private Dynatrace() {
    }

    public static void startup(Context context, Configuration configuration) {
        Dynatrace.configuration = configuration;
    }

    /** The configuration given to startup, or null before it. */
    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void enterAction(String actionName) {
        actions.add(actionName);
    }

    /** The action names entered so far, oldest first. */
    public static List<String> getActions() {
        synchronized (actions) {
            return new ArrayList<>(actions);
        }
    }

    public static String getRequestTag() {
        return UUID.randomUUID().toString();
    }

    public static String getRequestTagHeader() {
        return REQUEST_TAG_HEADER;
    }

    public static WebRequestTiming getWebRequestTiming(String requestTag) {
        WebRequestTiming timing = new WebRequestTiming(requestTag);
        timings.add(timing);
        return timing;
    }

    /** The request timings handed out so far, oldest first. */
    public static List<WebRequestTiming> getWebRequestTimings() {
        synchronized (timings) {
            return new ArrayList<>(timings);
        }
    }
}
