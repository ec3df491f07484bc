package com.ralvefen.fsqz;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralvefen.mmhs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mmhs";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final Integer APP_TYPE = 3;
}
