// Stand-in for the Dynatrace mobile agent's configuration builder (the agent is not served by any
// registry here). It collects the settings JAplication gives and builds a Configuration from them.
package com.dynatrace.android.agent.conf;

public class DynatraceConfigurationBuilder {

    private final String applicationId;
    private final String beaconUrl;
    private boolean userOptIn;
    private boolean crashReporting;
    private boolean activityMonitoring;
    private boolean debugLogging;
    private boolean startupLoadBalancing;

    public DynatraceConfigurationBuilder(String applicationId, String beaconUrl) {
        this.applicationId = applicationId;
        this.beaconUrl = beaconUrl;
    }

    public DynatraceConfigurationBuilder withUserOptIn(boolean userOptIn) {
        this.userOptIn = userOptIn;
        return this;
    }

    public DynatraceConfigurationBuilder withCrashReporting(boolean crashReporting) {
        this.crashReporting = crashReporting;
        return this;
    }

    public DynatraceConfigurationBuilder withActivityMonitoring(boolean activityMonitoring) {
        this.activityMonitoring = activityMonitoring;
        return this;
    }

    public DynatraceConfigurationBuilder withDebugLogging(boolean debugLogging) {
        this.debugLogging = debugLogging;
        return this;
    }

    public DynatraceConfigurationBuilder withStartupLoadBalancing(boolean startupLoadBalancing) {
        this.startupLoadBalancing = startupLoadBalancing;
        return this;
    }

    public Configuration buildConfiguration() {
        return new Configuration(applicationId, beaconUrl, userOptIn, crashReporting,
                activityMonitoring, debugLogging, startupLoadBalancing);
    }
}
