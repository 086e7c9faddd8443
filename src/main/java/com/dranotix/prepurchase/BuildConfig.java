package com.dranotix.prepurchase;

/**
 * The build settings of the discovery library (written in the form of a generated BuildConfig).
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dranotix.prepurchase";
  public static final String BUILD_TYPE = "release";
}
