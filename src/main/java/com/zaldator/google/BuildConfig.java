package com.zaldator.google;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zaldator.google";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 260617100;
  public static final String VERSION_NAME = "2.3.14";
  public static final boolean ANALYTICS_DEACTIVATED = false;
  public static final String GIT_AUTHOR_NAME = "'Sample Author'";
  public static final String GIT_BRANCH_MANE = "HEAD";
  public static final String GIT_LAST_COMMIT_MESSAGE = "Merged PR 115286 Version update 2314 Bump app version to 2314 versionPatch 14 and update Azure pipeline build variables Version 2314 PreviouslyDeployedVersion 2313 Related work items 131112";
  public static final AtomicBoolean IS_TESTING = new AtomicBoolean(false);

}
