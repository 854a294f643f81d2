/*
 * Runnable scan task for one risk type. The run method calls check to collect RiskItems for that
 * type from device state. Unless release was called after the task was built, it then reports each
 * item and a finished flag to the listener and records the type as checked. The latch is counted
 * down in every case, so a caller waiting on it for all tasks is not left blocked by a failing or
 * released task. A static generation counter, captured by each task at construction, is what lets
 * release silence tasks that are already running.
 */
package app.feature.privacy.scan;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.special.privacysecurity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.core.common.config.AppConfig;
import app.feature.privacy.scan.model.RiskItem;
import app.feature.privacy.scan.model.RiskLevel;
import app.feature.privacy.scan.model.RiskScanListener;
import app.feature.privacy.scan.model.RiskType;

/**
 * One task of the privacy check: looks on this device for the risks of its type, tells the
 * listener of each and counts the latch down. Tasks of a released check report nothing more.
 */
public class RiskScanner implements Runnable {
    /**
     * Bumped by release; it is volatile so worker threads see the new value.
     */
    private static volatile int generation;

    private final RiskType type;
    private final RiskScanListener listener;
    private final CountDownLatch latch;
    private final Context context;
    /**
     * Captured when the task is built; a later release makes it differ from generation.
     */
    private final int taskGeneration = generation;

    public RiskScanner(RiskType type, RiskScanListener listener, CountDownLatch latch, Context context) {
        this.type = type;
        this.listener = listener;
        this.latch = latch;
        // Only the application context is kept, so a task that outlives the screen does not hold
        // on to the activity.
        this.context = context.getApplicationContext();
    }

    public static Runnable createTask(RiskType type, RiskScanListener listener, CountDownLatch latch, Context context) {
        return new RiskScanner(type, listener, latch, context);
    }

    /** The check's screen is gone: its running tasks report nothing more. */
    public static void release() {
        generation++;
    }

    @Override
    public void run() {
        try {
            List<RiskItem> found = check();
            // Results of a released check are dropped, though the latch still counts down in the
            // finally block.
            if (taskGeneration != generation) {
                return;
            }
            for (RiskItem item : found) {
                listener.onRiskFound(type, item);
            }
            // A type counts as safe exactly when it found nothing.
            listener.onTaskFinished(type, found.isEmpty());
            recordChecked();
        } finally {
            // Placed in finally so that an exception in check or in a listener still counts the
            // latch down.
            latch.countDown();
        }
    }

    public final List<RiskItem> check() {
        List<RiskItem> found = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        switch (type) {
            case PRIVACY_TRACES_LEAKAGE_RISK:
                final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                // Only a first clip item with non-empty text counts; that item's fix clears the
                // primary clip.
                if (clip != null && clip.getItemCount() > 0 && !TextUtils.isEmpty(clip.getItemAt(0).getText())) {
                    found.add(new RiskItem(type, context.getString(R.string.privacy_risk_clipboard), RiskLevel.LOW, new Runnable() {
                        @Override
                        public void run() {
                            clipboard.clearPrimaryClip();
                        }
                    }));
                }
                break;
            case PROPERTY_SECURITY_RISK:
                // Install from unknown sources enabled (1) is high risk and ADB enabled (1) is
                // middle risk; a missing setting reads as 0.
                if (Settings.Secure.getInt(resolver, Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1) {
                    found.add(new RiskItem(type, context.getString(R.string.privacy_risk_unknown_sources), RiskLevel.HIGH, null));
                }
                if (Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0) == 1) {
                    found.add(new RiskItem(type, context.getString(R.string.privacy_risk_usb_debug), RiskLevel.MIDDLE, null));
                }
                break;
            case PRIVATE_INFO_LEAKAGE_RISK:
                PackageManager pm = context.getPackageManager();
                for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
                    // Skips packages without requested permissions or application info, system
                    // apps, and this app itself.
                    if (info.requestedPermissions == null || info.applicationInfo == null
                            || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                            || info.packageName.equals(context.getPackageName())) {
                        continue;
                    }
                    List<String> what = new ArrayList<>();
                    for (int i = 0; i < info.requestedPermissions.length; i++) {
                        // A permission counts only when its flag marks it granted; a null flags
                        // array means none count.
                        boolean granted = info.requestedPermissionsFlags != null
                                && (info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                        int res = permissionName(info.requestedPermissions[i]);
                        // Names are deduplicated, so fine and coarse location together add a
                        // single location entry.
                        if (granted && res != 0 && !what.contains(context.getString(res))) {
                            what.add(context.getString(res));
                        }
                    }
                    // Adds one low-level item per app that has at least one of the mapped
                    // permissions granted, listing their names joined by the separator.
                    if (!what.isEmpty()) {
                        found.add(new RiskItem(type, context.getString(R.string.privacy_risk_app_permission,
                                info.applicationInfo.loadLabel(pm), TextUtils.join("、", what)), RiskLevel.LOW, null));
                    }
                }
                break;
            case INTRUSION:
                DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
                // Each active device admin becomes a high-level item; a null list adds nothing.
                List<ComponentName> admins = dpm.getActiveAdmins();
                if (admins != null) {
                    for (ComponentName admin : admins) {
                        found.add(new RiskItem(type, context.getString(R.string.privacy_risk_device_admin, admin.getPackageName()), RiskLevel.HIGH, null));
                    }
                }
                break;
            case MONITORED_RISK:
                addServices(found, Settings.Secure.getString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES), R.string.privacy_risk_accessibility);
                addServices(found, Settings.Secure.getString(resolver, "enabled_notification_listeners"), R.string.privacy_risk_notification_listener);
                break;
        }
        return found;
    }

    private static int permissionName(String permission) {
        if (Manifest.permission.READ_CONTACTS.equals(permission)) {
            return R.string.privacy_permission_contacts;
        } else if (Manifest.permission.READ_SMS.equals(permission)) {
            return R.string.privacy_permission_sms;
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            return R.string.privacy_permission_location;
        }
        // 0 means the permission is not one that this check reports.
        return 0;
    }

    private void addServices(List<RiskItem> found, String services, int titleRes) {
        if (TextUtils.isEmpty(services)) {
            return;
        }
        // The setting is split on colons, and entries that do not parse as component names are
        // skipped. Each other entry gives a middle-level item naming its package, e.g. two valid
        // entries give two items.
        for (String service : services.split(":")) {
            ComponentName name = ComponentName.unflattenFromString(service);
            if (name != null) {
                found.add(new RiskItem(type, context.getString(titleRes, name.getPackageName()), RiskLevel.MIDDLE, null));
            }
        }
    }

    /** The kinds of check run so far, which the safe page counts. */
    private void recordChecked() {
        // Locked on the class so that concurrent tasks do not both read the old list and overwrite
        // each other's addition.
        synchronized (RiskScanner.class) {
            String stored = AppConfig.getInstance().getStoredValue();
            // Wrapping both sides in commas matches whole names only, e.g. stored
            // "INTRUSION,MONITORED_RISK" with type INTRUSION finds ",INTRUSION,".
            if (!("," + stored + ",").contains("," + type.name() + ",")) {
                // An empty list gets the bare name; otherwise the name is appended after a comma.
                AppConfig.getInstance().putString("privacy_checked_types", stored.isEmpty() ? type.name() : stored + "," + type.name());
            }
        }
    }
}
