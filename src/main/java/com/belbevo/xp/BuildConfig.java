package com.belbevo.xp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tencent.fiftyone.yc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel_gcloud";
  public static final int VERSION_CODE = 1218;
  public static final String VERSION_NAME = "2.5.1106";
}
