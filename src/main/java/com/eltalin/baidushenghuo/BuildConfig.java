package com.eltalin.baidushenghuo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eltalin.soudian";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "soudian";
  public static final int VERSION_CODE = 5823;
  public static final String VERSION_NAME = "5.8.23";
  public static final boolean GooglePlayApk = false;
  public static final boolean AGREEMENTPOP_HAS_CONTINUE = false;
  public static final boolean VIVO_CHANNEL = true;
}
