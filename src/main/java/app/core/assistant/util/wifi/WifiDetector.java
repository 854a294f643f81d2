package app.core.assistant.util.wifi;

import com.core.thread.pool.TaskRunner;
import com.special.base.application.BaseApplication;

import java.net.InetAddress;

import app.core.assistant.widget.ScanContext;

/**
 * Counts the devices that answer on the WiFi network: each address of the gateway's /24 that is
 * reachable. The count goes to the listener on the main thread.
 */
public class WifiDetector {

    public void setScanListener(final ScanContext listener) {
        final String gateway = WifiInfoUtil.getGateway(BaseApplication.getAppContext());
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final int count = count(gateway);
                TaskRunner.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDeviceCount(count);
                    }
                });
            }
        });
    }

    static int count(String gateway) {
        String prefix = gateway.substring(0, gateway.lastIndexOf('.') + 1);
        int count = 0;
        for (int i = 1; i < 255; i++) {
            try {
                if (InetAddress.getByName(prefix + i).isReachable(prefix.startsWith("127.") ? 20 : 200)) {
                    count++;
                }
            } catch (Exception e) {
                // not reachable
            }
            if (prefix.startsWith("127.") && i == 1) {
                break; // loopback: the device alone
            }
        }
        return count;
    }
}
