/*
 * Runs the WiFi safety check on the current network's saved configuration. start fills scanData
 * with one entry per saved network and computes all three checks at once into passed. It then
 * posts each check's result, and finally onFinished, to the main thread at growing delays so they
 * appear one after another. Each posted callback fires only while step is 2 and a listener is set,
 * so any other step value silences the rest of a run. Results are fixed when start runs; the
 * delays only pace the display.
 */
package base.app.wifi.widget.scan;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.alterel.wifi.R;

import app.main.wifi.scan.network.speed.core.WifiHelper;

import base.app.wifi.data.network.info.WifiNetworkInfo;
import base.app.wifi.feature.scan.network.core.model.ScanData;

import java.util.List;

/**
 * The WiFi safety check: from the current network's saved configuration it checks, one step after
 * another, for an open network, a weak (WEP) encryption and a weak password, and lists the saved
 * networks, marking the other open or WEP ones for removal.
 */
public class ScanEngine {
    /**
     * Indices into passed and CHECK_TEXTS, and also the order in which results are posted.
     */
    public static final int CHECK_OPEN = 0;
    public static final int CHECK_ENCRYPTION = 1;
    public static final int CHECK_PASSWORD = 2;
    public static final int[] CHECK_TEXTS = {R.string.wifi_safety_check_open,
            R.string.wifi_safety_check_encryption, R.string.wifi_safety_check_password};

    public enum SpeedMode { Fast, Normal }

    public interface Listener {
        void onItemChecked(int check, boolean pass);

        void onFinished(ScanEngine engine);
    }

    /**
     * The application context, so the engine holds no reference to an activity.
     */
    public final Context context;
    public final int type;
    public SpeedMode speedMode = SpeedMode.Normal;
    public Listener listener;
    public int step;
    /**
     * True where a check passed; one entry per check text.
     */
    public final boolean[] passed = new boolean[CHECK_TEXTS.length];
    public ScanData scanData;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ScanEngine(Context context, int type) {
        this.context = context.getApplicationContext();
        this.type = type;
    }

    public void setSpeedMode(SpeedMode speedMode) {
        this.speedMode = speedMode;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** 2 while checking, 1 once the result is shown; a later check step stops at step 1. */
    public void setStep(int step) {
        this.step = step;
    }

    public void start() {
        WifiManager wm = WifiHelper.manager(context);
        WifiConfiguration current = WifiHelper.getCurrentConfig(context);
        scanData = new ScanData(context.getString(R.string.wifi_safety_saved_networks), context.getString(R.string.iconfont_wifi));
        List<WifiConfiguration> configs = wm.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Networks are matched by networkId. The current one is flagged and stamped with
                // the current time, and only other open or WEP networks get the last flag.
                boolean isCurrent = current != null && config.networkId == current.networkId;
                boolean risky = isOpen(config) || isWep(config);
                scanData.items.add(new WifiNetworkInfo(config.networkId, WifiHelper.trimSsid(config.SSID),
                        isCurrent ? System.currentTimeMillis() : 0, isCurrent, risky && !isCurrent));
            }
        }
        // With no current configuration every check passes.
        passed[CHECK_OPEN] = current == null || !isOpen(current);
        passed[CHECK_ENCRYPTION] = current == null || !isWep(current);
        passed[CHECK_PASSWORD] = current == null || !isWeakPassword(current);
        // Risky when any of the three checks failed.
        scanData.risk = !(passed[0] && passed[1] && passed[2]);
        // Normal posts the checks at 800, 1600 and 2400 ms and the finish at 3200 ms; Fast uses
        // 300, 600, 900 and 1200 ms.
        long delay = speedMode == SpeedMode.Fast ? 300 : 800;
        for (int i = 0; i < CHECK_TEXTS.length; i++) {
            final int check = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // step is read when the callback fires, not when it was posted.
                    if (step == 2 && listener != null) {
                        listener.onItemChecked(check, passed[check]);
                    }
                }
            }, delay * (i + 1));
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (step == 2 && listener != null) {
                    listener.onFinished(ScanEngine.this);
                }
            }
        }, delay * (CHECK_TEXTS.length + 1));
    }

    public static boolean isOpen(WifiConfiguration config) {
        return WifiHelper.getSecurityType(config) == 0;
    }

    public static boolean isWep(WifiConfiguration config) {
        return WifiHelper.getSecurityType(config) == 1;
    }

    /** A readable WPA key shorter than 8 characters or of digits only; the system may hide the key, then it passes. */
    public static boolean isWeakPassword(WifiConfiguration config) {
        String key = config.preSharedKey;
        // Only a key that starts with a quote is judged; any other form passes.
        if (key == null || key.equals("*") || !key.startsWith("\"")) {
            return false;
        }
        // The key goes through trimSsid before it is measured. Example: "abc12345" has 8
        // characters and not only digits, so it passes; "12345678" is all digits, so it is weak.
        key = WifiHelper.trimSsid(key);
        return key.length() < 8 || key.matches("\\d+");
    }
}
