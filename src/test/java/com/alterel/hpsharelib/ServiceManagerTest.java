/*
 * Registers a test service class by name in the shared ServiceManager singleton. It checks lookup
 * by a known and an unknown name, then checks that initialising the service by name and then
 * initialising all services starts it exactly once.
 */
package com.alterel.hpsharelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.IInterface;

import com.alterel.hpsharelib.base.ipc.ServiceManager;
import com.alterel.hpsharelib.base.ipc.data.ServiceClassInfo;
import com.alterel.hpsharelib.synipc.IServerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {
    /** A service that counts its starts. */
    public static class CountingService implements IInterface, IServerService {
        /**
         * Static, so the test can read the count without a handle on the instance the manager
         * builds from the class.
         */
        static int starts;

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void initialize() {
        }

        @Override
        public void onStart() {
            starts++;
        }
    }

    @Test
    public void aRegisteredServiceIsFoundAndStartsOnce() {
        ServiceManager manager = ServiceManager.getInstance();
        manager.registerService(new ServiceClassInfo("test.counting", CountingService.class, null));
        // Lookup by name returns an instance of the registered class; an unregistered name gives
        // null.
        assertTrue(manager.getService("test.counting") instanceof CountingService);
        assertNull(manager.getService("test.unknown"));
        assertTrue(manager.initService("test.counting"));
        manager.initServices();
        // A repeat init still returns true, but the next assert shows that onStart ran only once
        // across all three inits.
        assertTrue(manager.initService("test.counting"));
        assertEquals(1, CountingService.starts);
        // An unregistered name cannot be initialised.
        assertFalse(manager.initService("test.unknown"));
    }
}
