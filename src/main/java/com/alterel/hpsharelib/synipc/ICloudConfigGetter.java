package com.alterel.hpsharelib.synipc;

import android.os.IInterface;

/** The cloud config service. */
public interface ICloudConfigGetter extends IInterface {
}
