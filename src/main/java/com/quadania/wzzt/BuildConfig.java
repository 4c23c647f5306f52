package com.quadania.wzzt;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quadania.wzzt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 86;
  public static final String VERSION_NAME = "1.0.86";
  public static final boolean Bugly = true;
}
