package com.zalderel.bhtapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  /** Whether the build type is debug */
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalderel.bhtapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bht_prod_64_";
  public static final int VERSION_CODE = 33003;
  public static final String VERSION_NAME = "3.2.31.0";
  public static final String flag = "prod";
  public static final String type = "prod";
}
