package com.alterel.hpsharelib.synipc;

import android.os.Binder;
import android.os.IBinder;

/** The cloud config service, local in every process (no config server: callers keep defaults). */
public class CloudConfigGetter implements ICloudConfigGetter {
    private final Binder binder = new Binder(ServiceDefine.CLOUD_CONFIG_GETTER);

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
