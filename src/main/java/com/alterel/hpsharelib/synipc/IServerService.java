package com.alterel.hpsharelib.synipc;

/** A service that the service process starts once. */
public interface IServerService {
    void initialize();

    void onStart();
}
