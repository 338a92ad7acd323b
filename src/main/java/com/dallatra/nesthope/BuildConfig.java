package com.dallatra.nesthope;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dallatra.nesthope";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 115;
  public static final String VERSION_NAME = "2.7.14240525";
  public static final String APPKEY = "YOUR_APP_KEY";
  public static final String MASTERSECRET = "YOUR_MASTER_SECRET";
}
