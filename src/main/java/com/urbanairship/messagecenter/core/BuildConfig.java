package com.urbanairship.messagecenter.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.urbanairship.messagecenter.core";
  public static final String BUILD_TYPE = "release";
  public static final String AIRSHIP_VERSION = "20.6.3";
  public static final String SDK_VERSION = "!SDK-VERSION-STRING!:com.urbanairship.android:urbanairship-message-center-core:20.6.3";
}
