package com.alterel.hpsharelib.base.ipc.data;

/** A service: its descriptor, its class in the service process and its proxy class elsewhere. */
public class ServiceClassInfo {
    public final String serviceDesc;
    public final Class<?> serviceClass;
    public final Class<?> proxyClass;

    public ServiceClassInfo(String serviceDesc, Class<?> serviceClass, Class<?> proxyClass) {
        this.serviceDesc = serviceDesc;
        this.serviceClass = serviceClass;
        this.proxyClass = proxyClass;
    }
}
