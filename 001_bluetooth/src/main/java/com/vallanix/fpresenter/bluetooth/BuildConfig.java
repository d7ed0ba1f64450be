package com.vallanix.fpresenter.bluetooth;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.vallanix.fpresenter.bluetooth";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "platform6wV2";
}
