/*
 * Puts device state into the Robolectric test device, from a comma-separated spec read once at
 * setup. Each entry is a kind, optionally followed by a colon and a value. Clipboard text, device
 * admins and installed packages go through their managers or shadows. USB debugging, unknown
 * sources, accessibility services and notification listeners are written as Settings entries.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

/**
 * Privacy risks planted on the device (-Drisks=...): clip:TEXT (the clipboard), adb (USB
 * debugging on), unknown (unknown sources allowed), admin:PKG (an active device admin),
 * a11y:PKG/.Service (an accessibility service on), listener:PKG/.Service (a notification
 * listener), perm:PKG:Label:PERMISSION (an app holding a granted permission).
 */
public class Risks {
    public static void plant(Application app, String spec) throws Exception {
        for (String risk : spec.split(",")) {
            // Limit 2 keeps later colons in the value:
            // "perm:com.x:Camera:android.permission.CAMERA" gives p[1] =
            // "com.x:Camera:android.permission.CAMERA". A kind that reads p[1] but has no colon
            // fails with ArrayIndexOutOfBoundsException.
            String[] p = risk.split(":", 2);
            // No default, so unrecognised kinds are ignored, and an empty spec ("" splits to one
            // empty entry) plants nothing.
            switch (p[0]) {
                case "clip":
                    ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText("text", p[1]));
                    break;
                case "adb":
                    Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
                    break;
                case "unknown":
                    Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
                    break;
                case "admin":
                    shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                            .setActiveAdmin(new ComponentName(p[1], p[1] + ".Admin"));
                    break;
                case "a11y":
                    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, p[1]);
                    break;
                case "listener":
                    // Written under its literal key name.
                    Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", p[1]);
                    break;
                case "perm":
                    String[] a = p[1].split(":");
                    // Entries split as package:label:permission. The package is first added
                    // through Device, then installed again with one requested permission marked
                    // granted.
                    PackageInfo info = new Device(app).installApp(a[0], a[1], false, false);
                    info.requestedPermissions = new String[] {a[2]};
                    info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
                    shadowOf(app.getPackageManager()).installPackage(info);
                    break;
            }
        }
    }
}
