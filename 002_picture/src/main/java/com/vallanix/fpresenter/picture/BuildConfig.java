package com.vallanix.fpresenter.picture;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.vallanix.fpresenter.picture";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "platform6wV2";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "01.02.6wV2";
}
