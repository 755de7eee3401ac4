/*
 * Records which contact permission the user gave, as a string, plus a UTC contact window bounded
 * by two Time values; the profile is Serializable and mapped to JSON. instantiate builds either an
 * "Sms" profile with a fixed window or a "None" profile with none. isSmsEnabled tests the
 * permission string.
 */
package com.zaldator.google.model.accountinfo;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class PhoneContactProfile implements Serializable {

    @Json(name = "UserContactPermissions")
    private String userContactPermissions;

    @Json(name = "ContactWindowStartTimeInUtc")
    private Time contactWindowStartTimeInUtc;

    @Json(name = "ContactWindowEndTimeInUtc")
    private Time contactWindowEndTimeInUtc;

    public static PhoneContactProfile instantiate(boolean sendSms) {
        PhoneContactProfile profile = new PhoneContactProfile();
        if (sendSms) {
            profile.userContactPermissions = "Sms";
            // With SMS on, the window runs from 00:00:00 to 23:00:00 UTC; the end hour is 23.
            profile.contactWindowStartTimeInUtc = Time.instantiate(0, 0, 0);
            profile.contactWindowEndTimeInUtc = Time.instantiate(23, 0, 0);
        } else {
            // No window is set for "None", so both Time fields stay null.
            profile.userContactPermissions = "None";
        }
        return profile;
    }

    public boolean isSmsEnabled() {
        // Exact, case-sensitive match on "Sms"; "None" or any other value gives false.
        return this.userContactPermissions.equals("Sms");
    }

    @Override
    public String toString() {
        // Only the permission string is printed; the window times are left out.
        return "PhoneContactProfile{" +
                "userContactPermissions='" + userContactPermissions + '\'' +
                 '}';
    }

    static public class Time implements Serializable {

        @Json(name = "Hours")
        private int hours;

        @Json(name = "Minutes")
        private int minutes;

        @Json(name = "Seconds")
        private int seconds;

        /**
         * Stores the values as given, with no range check on h, m or s.
         */
        public static Time instantiate(int h, int m, int s) {
            Time time = new Time();
            time.hours = h;
            time.minutes = m;
            time.seconds = s;
            return time;
        }
    }
}
