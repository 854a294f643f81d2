/*
 * Holds the socket name that identifies the app's IPC binder.
 */
package com.alterel.hpsharelib.base.ipc.data;

public class BindSocketName {
    public static final String SOCKETNAME = "com.ms.android.wycooler.ipc";
}
