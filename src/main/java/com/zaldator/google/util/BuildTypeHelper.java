package com.zaldator.google.util;

import com.zaldator.google.BuildConfig;

/**
 * Answers from BuildConfig.BUILD_TYPE.
 */
public class BuildTypeHelper {

    public static boolean isRelease() {
        return "release".equals(BuildConfig.BUILD_TYPE);
    }

    /**
     * True for a build that runs against mocked services, where remote tracking stays off.
     */
    public static boolean isMocked() {
        return "mocked".equals(BuildConfig.BUILD_TYPE);
    }
}
