package com.alterel.lite_cn;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ms.android.wycooler";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "publishWycooler";
  public static final int VERSION_CODE = 21020320;
  public static final String VERSION_NAME = "2.10.2";
  public static final String FLAVOR_mode = "publish";
  public static final String FLAVOR_prod = "wycooler";
}
