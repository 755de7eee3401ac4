// Stand-in for the Dynatrace mobile agent's configuration (the agent is not served by any
// registry here): the settings DynatraceConfigurationBuilder collected, kept as given.
package com.dynatrace.android.agent.conf;

public final class Configuration {

    public final String applicationId;
    public final String beaconUrl;
    public final boolean userOptIn;
    public final boolean crashReporting;
    public final boolean activityMonitoring;
    public final boolean debugLogging;
    public final boolean startupLoadBalancing;

    Configuration(String applicationId, String beaconUrl, boolean userOptIn, boolean crashReporting,
                  boolean activityMonitoring, boolean debugLogging, boolean startupLoadBalancing) {
        this.applicationId = applicationId;
        this.beaconUrl = beaconUrl;
        this.userOptIn = userOptIn;
        this.crashReporting = crashReporting;
        this.activityMonitoring = activityMonitoring;
        this.debugLogging = debugLogging;
        this.startupLoadBalancing = startupLoadBalancing;
    }
}
