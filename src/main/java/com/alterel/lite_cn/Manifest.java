/*
 * Holds permission names as string constants: one platform permission and one app-specific
 * permission.
 */
package com.alterel.lite_cn;

public final class Manifest {
  public static final class permission {
    public static final String GET_PACKAGE_SIZE="android.permission.GET_PACKAGE_SIZE";

    public static final String JPUSH_MESSAGE="com.ms.android.wycooler.permission.JPUSH_MESSAGE";
  }
}
