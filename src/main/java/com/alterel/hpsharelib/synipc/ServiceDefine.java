/*
 * Holds the descriptor string that names the cloud config service's binder.
 */
package com.alterel.hpsharelib.synipc;

public class ServiceDefine {
    public static final String CLOUD_CONFIG_GETTER = "com.alterel.hpsharelib.synipc.ICloudConfigGetter";
}
