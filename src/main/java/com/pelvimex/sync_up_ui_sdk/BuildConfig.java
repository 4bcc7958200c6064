package com.pelvimex.sync_up_ui_sdk;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.pelvimex.sync_up_ui_sdk";
  public static final String BUILD_TYPE = "debug";
}
