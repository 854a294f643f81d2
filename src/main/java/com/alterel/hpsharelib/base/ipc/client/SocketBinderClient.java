package com.alterel.hpsharelib.base.ipc.client;

import android.os.Binder;

/**
 * The binder that service proxies of other processes talk through, named by its socket. All
 * services run in this process, so calls through it stay local.
 */
public class SocketBinderClient extends Binder {
    public SocketBinderClient(String socketName) {
        super(socketName);
    }
}
