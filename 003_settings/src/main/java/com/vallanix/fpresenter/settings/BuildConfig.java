package com.vallanix.fpresenter.settings;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.vallanix.fpresenter.settings";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "platform6w";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "01.29.200518";
}
