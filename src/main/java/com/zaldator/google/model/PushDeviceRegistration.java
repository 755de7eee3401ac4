/*
 * Describes a device registration for push messages, with each field mapped by Moshi to the JSON
 * key in its annotation. The two-argument constructor fills app, application type and device
 * family from fixed constants, so callers give only the account and device ids. The full
 * constructor and the setters accept any values.
 */
package com.zaldator.google.model;

import com.squareup.moshi.Json;

public class PushDeviceRegistration {

    /**
     * Defaults sent as the App, ApplicationType and DeviceFamily values when the two-argument
     * constructor is used.
     */
    private static final String APP = "PearlMobile";
    private static final String APPLICATION_TYPE = "Com";
    private static final String DEVICE_FAMILY = "Android";

    @Json(name = "AccountId")
    private String accountId;

    @Json(name = "App")
    private String app;

    @Json(name = "ApplicationType")
    private String applicationType;

    @Json(name = "DeviceFamily")
    private String deviceFamily;

    @Json(name = "DeviceId")
    private String deviceId;

    /**
     * Leaves every field null, for filling through the setters or JSON decoding.
     */
    public PushDeviceRegistration() {

    }

    /**
     * Delegates to the full constructor. Example: account "a1" and device "d9" give a registration
     * whose App, ApplicationType and DeviceFamily come from the three constants above.
     */
    public PushDeviceRegistration(String accountId, String deviceId) {
        this(accountId, APP, APPLICATION_TYPE, DEVICE_FAMILY, deviceId);
    }

    public PushDeviceRegistration(String accountId, String app, String applicationType, String deviceFamily, String deviceId) {
        this.accountId = accountId;
        this.app = app;
        this.applicationType = applicationType;
        this.deviceFamily = deviceFamily;
        this.deviceId = deviceId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public String getDeviceFamily() {
        return deviceFamily;
    }

    public void setDeviceFamily(String deviceFamily) {
        this.deviceFamily = deviceFamily;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
