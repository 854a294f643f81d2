/*
 * Keeps one process-wide registry that maps service descriptor strings to IInterface objects. In
 * the service process it builds each registered class through its public no-argument constructor
 * and also records those that implement IServerService, so initService and initServices can call
 * initialize and then onStart once per object. In other processes it builds the proxy class
 * instead, passing the shared SocketBinderClient to its public IBinder constructor. getService
 * returns the local CloudConfigGetter for CLOUD_CONFIG_GETTER and otherwise looks up what
 * registration stored, so registration must come first.
 */
package com.alterel.hpsharelib.base.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import android.util.ArrayMap;
import com.alterel.hpsharelib.base.ipc.client.SocketBinderClient;
import com.alterel.hpsharelib.base.ipc.data.BindSocketName;
import com.alterel.hpsharelib.base.ipc.data.ServiceClassInfo;
import com.alterel.hpsharelib.base.util.system.RuntimeCheck;
import com.alterel.hpsharelib.synipc.CloudConfigGetter;
import com.alterel.hpsharelib.synipc.ICloudConfigGetter;
import com.alterel.hpsharelib.synipc.IServerService;
import com.alterel.hpsharelib.synipc.ServiceDefine;
import com.cm.plugincluster.spec.CommanderManager;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Set;

public class ServiceManager {
    private static final String TAG = "IPCServiceManager";

    private ArrayMap<String, IInterface> mServiceList;
    private ArrayMap<String, IServerService> mServerServiceList;

    /**
     * Records started services so initialize and onStart run at most once per object, however
     * often initService or initServices is called.
     */
    private Set<IServerService> mHasStartServices;
    
    /**
     * Volatile lets the double-checked lock in getInstance publish a fully built instance to
     * threads that skip the synchronized block.
     */
    private static volatile ServiceManager sInstance = null;
    private SocketBinderClient mSocketBinder = null;
    
    private ICloudConfigGetter mICloudConfigGetter = null;

    private ServiceManager() {
        mServiceList = new ArrayMap<String, IInterface>();
        mServerServiceList = new ArrayMap<String, IServerService>();
        mHasStartServices = new HashSet<IServerService>();
        
        // One socket client is shared by every proxy built in registerService.
        mSocketBinder = new SocketBinderClient(BindSocketName.SOCKETNAME);
        
        mICloudConfigGetter = new CloudConfigGetter();
    }

    public static ServiceManager getInstance() {
        if (sInstance == null) {
            synchronized (ServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new ServiceManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Returns null for a descriptor that was never registered or whose class failed to construct.
     */
    public synchronized IInterface getService(final String desName) {// 获取服务的接口
    	if (ServiceDefine.CLOUD_CONFIG_GETTER.equals(desName)) {
    	    return mICloudConfigGetter;
    	}
        return mServiceList.get(desName);
    }
    
    public synchronized boolean initService(final String desName) {
        // The process check runs only in debug builds; in other builds this method runs in any
        // process, but only the service-process branch of registerService fills
        // mServerServiceList.
        if (CommanderManager.isDebug() && !RuntimeCheck.isServiceProcess()) {
            throw new RuntimeException("Must run in Service Process");
        }
    	boolean result = false;
        // Returns true whenever the descriptor maps to a server service, even if that service was
        // already started.
        final IServerService service = mServerServiceList.get(desName);
        if (service != null) {
            result = true;
            if (!mHasStartServices.contains(service)) {
                service.initialize();
                service.onStart();
                mHasStartServices.add(service);
                Log.i(TAG, "[Init][Start] " + service.getClass().getName() + " Service");
            }
        }
    	return result;
    }
    
    /**
     * Starts every registered server service not yet started, in map order, with no check of the
     * current process.
     */
    public synchronized void initServices() {
        for (final IServerService service : mServerServiceList.values()) {
            if (!mHasStartServices.contains(service)) {
                service.initialize();
                service.onStart();
                mHasStartServices.add(service);
                Log.i(TAG, "[Init][Start] " + service.getClass().getName() + " Service");
            }
        }
    }

    /**
     * Registers in array order; a null array throws NullPointerException.
     */
    public synchronized void registerServices(final ServiceClassInfo[] infos) {
        for (final ServiceClassInfo info : infos) {
            registerService(info);
        }
    }
    
    public synchronized void registerService(final ServiceClassInfo info) {
        try {
            if (RuntimeCheck.isServiceProcess()) {
                // The duplicate check consults only mServiceList, so only classes implementing
                // IInterface are protected from being built a second time by a repeated
                // registration.
                if (!mServiceList.containsKey(info.serviceDesc)) {
                    final Object object = info.serviceClass.getConstructor().newInstance();
                    if (object instanceof IInterface) {
                        mServiceList.put(info.serviceDesc, (IInterface) object);
                    }
                    if (object instanceof IServerService) {
                        mServerServiceList.put(info.serviceDesc, (IServerService) object);
                    }
                }
            } else {
                if (!mServiceList.containsKey(info.serviceDesc)) {
                    // getConstructor finds only a public constructor taking exactly IBinder, and
                    // mSocketBinder is passed as that argument.
                    final Object object = info.proxyClass.getConstructor(IBinder.class).newInstance(mSocketBinder);
                    if (object instanceof IInterface) {
                        mServiceList.put(info.serviceDesc, (IInterface) object);
                    }   
                }
            }
        } catch (final InstantiationException e) {
            e.printStackTrace();
        } catch (final IllegalAccessException e) {
            e.printStackTrace();
        } catch (final InvocationTargetException e) {
            e.printStackTrace();
        } catch (final NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

}
