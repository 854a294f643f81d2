/*
 * Puts a home-screen shortcut in place for one of three numbered shortcut types and checks whether
 * it is there. addShortcut uses shared prefs and stats flags to choose one of three outcomes: only
 * set flags, show a toast because the shortcut exists, or build one. Building decodes the icon
 * resource and then takes one of three routes: a launcher-specific helper, a legacy install
 * broadcast below API 26, or a ShortcutManager pin request, made directly or by reflection
 * depending on targetSdkVersion. Presence is found by querying the launcher's favorites provider
 * by title, then the pinned-shortcut list by id. The static pendingTitle, set before the icon is
 * shown, feeds the stats recorder when the reflective check finds a pin.
 */
package com.special.wifi.antivirus.common;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import lib.common.util.DensityUtils;
import lib.shared.util.SysPropUtils;
import lib.shared.util.device.DeviceCompat;
import lib.shared.util.device.LauncherCompat;
import lib.shared.feature.launcher.compat.BaiduLauncherHelper;
import lib.shared.feature.launcher.compat.KitkatLauncherHelper;
import lib.shared.feature.launcher.compat.LauncherEnv;
import lib.shared.feature.launcher.compat.LauncherManager;
import lib.shared.feature.launcher.compat.LauncherPackageResolver;
import lib.shared.feature.launcher.config.ShortcutFeature;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import lib.shared.feature.core.stats.shortcut.state.ShortcutStats;
import lib.shared.feature.prefs.ShortcutPrefs;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Every member is static; apart from pendingTitle the class keeps no state between calls.
 */
@SuppressLint("WrongConstant")
public class SafeShortCutHelper {
    /**
     * Launcher packages, compared by exact equality, that isLauncherDefault accepts in addition to
     * the prefix list in isKnownLauncher.
     */
    public static final String LAUNCHER_PACKAGES[] = new String[]{
            "com.campmobile.launcher",
            "com.teslacoilsw.launcher"
    };
    /**
     * Title of the shortcut most recently requested through addShortcutWithTitle;
     * isShortcutPinnedReflect reads it when recording stats, so overlapping requests overwrite one
     * another's value.
     */
    public static String pendingTitle = "";

    /**
     * Maps a shortcut type to the id used both to build ShortcutInfo and to match pinned
     * shortcuts. Types 1, 2 and 3 each have an id and anything else gives null, so callers that
     * call equals on the result must pass only those three types.
     */
    public static String getShortcutId(int shortcut_type) {
        switch (shortcut_type) {
            case 1:
                return "cmsecurity";
            case 2:
                return "barcode_safe";
            case 3:
                return "wifi_safe";
        }
        return null;
    }

    /**
     * Three outcomes. If the feature is supported, the is_shortcut_supported pref is still false
     * and stats are not blocked, it only sets a per-type flag and marks stats reported, creating
     * nothing. Otherwise, if the shortcut already exists it toasts title. Otherwise it creates the
     * shortcut. Any exception is swallowed.
     */
    public static void addShortcut(String shortCutTitle, int layoutId, int shortcut_type, String title) {
        try {
            if (ShortcutFeature.isSupported()
                    && (!ShortcutPrefs.getInstance().getBoolean("is_shortcut_supported", false) && !ShortcutStats.isStatsBlocked())) {
                // Type 1 sets no flag here; only markStatsReported runs for it.
                if (shortcut_type == 2) {
                    ShortcutPrefs.getInstance().setLauncherFlag(true);
                } else if (shortcut_type == 3) {
                    ShortcutPrefs.getInstance().setWifiFlag(true);
                }
                ShortcutStats.markStatsReported();
            } else if (isShortcutCreated(shortCutTitle, shortcut_type)) {
                // title is the toast text here, shown instead of adding a duplicate.
                Toast.makeText(BaseApplication.getContext(), title, 0).show();
            } else {
                addShortcutWithTitle(shortCutTitle, layoutId, shortcut_type, title);
            }
        } catch (Exception e) {
        }
    }

    /**
     * pendingTitle must be set before showShortcutIcon, because the reflective pin check inside
     * the creation path reads it. State is recorded only when the shortcut is already visible
     * right after the request and the device does not disable state recording.
     */
    public static void addShortcutWithTitle(String shortCutTitle, int layoutId, int shortcut_type, String title) {
        try {
            pendingTitle = title;
            showShortcutIcon(shortCutTitle, layoutId, shortcut_type);
            // On API 26 and above, createShortcut has already polled for up to about 1.1 s, so
            // this check can see a shortcut that was just pinned.
            if (isShortcutCreated(shortCutTitle, shortcut_type) && !DeviceCompat.isStateRecordDisabled()) {
                ShortcutStats.recordState(title, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for an empty label or a zero resource id. The decoded bitmap is recycled as
     * soon as addShortcutIcon returns, so it is only valid for the duration of that call.
     */
    public static void showShortcutIcon(String label, int resourceId, int shortcut_type) {
        if (!TextUtils.isEmpty(label) && resourceId != 0) {
            Bitmap icon = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), resourceId);
            if (icon != null && !icon.isRecycled()) {
                addShortcutIcon(BaseApplication.getContext(), label, icon, shortcut_type);
                recycleBitmap(icon);
            }
        }
    }

    /**
     * Sleeps 600, 300 and 200 ms in turn (600 / j for j = 1..3), about 1.1 s in the worst case. It
     * blocks the calling thread and stores the result under the same pref that addShortcut reads.
     * An interruption or any other exception skips the write, leaving the pref unchanged.
     */
    public static void checkShortcutSupported(String shortCutTitle, int shortcut_type) {
        boolean pinned = false;
        try {
            // Poll a few times with shrinking delays, since the launcher adds the shortcut asynchronously
            for (int j = 1; j < 4; j++) {
                Thread.sleep(600 / j);
                if (isShortcutCreated(shortCutTitle, shortcut_type)) {
                    pinned = true;
                    break;
                }
            }
            ShortcutPrefs.getInstance().putBoolean("is_shortcut_supported", pinned);
        } catch (Exception e) {
        }
    }

    /**
     * Null and already-recycled bitmaps are ignored; recycle errors are printed, not thrown.
     */
    public static void recycleBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            try {
                bmp.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Below API 26 it sends the install broadcast and returns at once. From 26 it requests a pin,
     * then blocks while checkShortcutSupported polls for the outcome.
     */
    public static void createShortcut(Context context, Intent shortcutintent, String title, Bitmap icon, int shortcut_type) {
        if (Build.VERSION.SDK_INT < 26) {
            sendInstallBroadcast(context, shortcutintent, title, icon);
        } else {
            requestPinShortcutReflect(context, shortcutintent, title, icon, shortcut_type);
            checkShortcutSupported(title, shortcut_type);
        }
    }

    /**
     * Nothing happens without a context, a non-empty title and a live bitmap. LauncherEnv is
     * initialised before the default launcher package is read, and that package decides which
     * delivery route is used.
     */
    public static void addShortcutIcon(Context context, String title, Bitmap icon, int shortcut_type) {
        if (context != null && !TextUtils.isEmpty(title) && icon != null && !icon.isRecycled()) {
            LauncherEnv.init();
            String defaultLauncher = LauncherManager.getInstance().getLauncherPackage(false);
            String devModel = getDeviceModel();
            if (!TextUtils.isEmpty(devModel)) {
                // One specific device model gets its icon rescaled to 45 by 45 dp before delivery.
                if ("GT-N7100".equalsIgnoreCase(devModel)) {
                    icon = Bitmap.createScaledBitmap(icon, DensityUtils.dp2px(context, 45.0f), DensityUtils.dp2px(context, 45.0f), true);
                }
            }
            Intent intent = createShortcutIntent(shortcut_type);
            // Two launchers, matched by exact package name, get dedicated helpers; every other
            // launcher goes through createShortcut.
            if (TextUtils.equals(defaultLauncher, "com.baidu.home2")) {
                BaiduLauncherHelper.addShortcut(context, title, icon, intent);
            } else if (TextUtils.equals(defaultLauncher, "com.nick.kitkatlauncher")) {
                KitkatLauncherHelper.addShortcut(context, title, icon, intent);
            } else {
                createShortcut(context, intent, title, icon, shortcut_type);
            }
        }
    }

    /**
     * Legacy route: the target intent, label and bitmap travel as extras of the launcher
     * install-shortcut broadcast, and duplicate set to false asks the launcher not to add a second
     * copy.
     */
    public static void sendInstallBroadcast(Context context, Intent intent, String title, Bitmap icon) {
        Intent installer = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        installer.putExtra("android.intent.extra.shortcut.INTENT", intent);
        installer.putExtra("android.intent.extra.shortcut.NAME", title);
        installer.putExtra("android.intent.extra.shortcut.ICON", icon);
        installer.putExtra("duplicate", false);
        context.sendBroadcast(installer);
    }

    /**
     * Does nothing below API 26. Apps targeting 25 or higher use the typed API. Older targets
     * perform the same steps by reflection: check pin support, build a ShortcutInfo with the
     * type's id, bitmap icon, title and intent, then request the pin with ShortCutReceiver as
     * callback. Every failure is printed and swallowed, and when pinning is unsupported nothing is
     * requested.
     */
    public static void requestPinShortcutReflect(Context context, Intent shortcutintent, String title, Bitmap icon, int shortcut_type) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        try {
            if (context.getApplicationInfo().targetSdkVersion >= 25) {
                // Exceptions thrown by the typed path land in the catch blocks below, so this
                // method never throws.
                requestPinShortcutNew(context, shortcutintent, title, icon, shortcut_type);
                return;
            }
            // Older target SDKs: reach the pinned-shortcut API through reflection
            Class<?> shortcutManagerClz = Class.forName("android.content.pm.ShortcutManager");
            Object shortcutManager = context.getSystemService("shortcut");
            if (((Boolean) shortcutManagerClz.getDeclaredMethod("isRequestPinShortcutSupported", new Class[0]).invoke(shortcutManager, new Object[0])).booleanValue()) {
                // The action set by createShortcutIntent is overwritten with VIEW, and the
                // caller's intent object is modified in place.
                shortcutintent.setAction("android.intent.action.VIEW");
                Class<?> shortcutInfoBuilderClz = Class.forName("android.content.pm.ShortcutInfo$Builder");
                Constructor constructor = shortcutInfoBuilderClz.getConstructor(new Class[]{Context.class, String.class});
                Object pinShortcutInfoObj = constructor.newInstance(new Object[]{context, getShortcutId(shortcut_type)});
                Class iconClz = Class.forName("android.graphics.drawable.Icon");
                Object iconObj = iconClz.getMethod("createWithBitmap", new Class[]{Bitmap.class}).invoke(null, new Object[]{icon});
                shortcutInfoBuilderClz.getMethod("setIcon", new Class[]{iconClz}).invoke(pinShortcutInfoObj, new Object[]{iconObj});
                shortcutInfoBuilderClz.getMethod("setShortLabel", new Class[]{CharSequence.class}).invoke(pinShortcutInfoObj, new Object[]{title});
                shortcutInfoBuilderClz.getMethod("setIntent", new Class[]{Intent.class}).invoke(pinShortcutInfoObj, new Object[]{shortcutintent});
                // build replaces the builder reference with the built ShortcutInfo, which is what
                // requestPinShortcut takes.
                pinShortcutInfoObj = shortcutInfoBuilderClz.getMethod("build", new Class[0]).invoke(pinShortcutInfoObj, new Object[0]);
                // Request code 0 and the fixed receiver intent make every pin request resolve to
                // the same PendingIntent.
                PendingIntent callbackIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, ShortCutReceiver.class), 134217728);
                shortcutManagerClz.getMethod("requestPinShortcut", new Class[]{Class.forName("android.content.pm.ShortcutInfo"), IntentSender.class}).invoke(shortcutManager, new Object[]{pinShortcutInfoObj, callbackIntent.getIntentSender()});
            }
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
        } catch (IllegalAccessException e5) {
            e5.printStackTrace();
        } catch (InstantiationException e6) {
            e6.printStackTrace();
        } catch (Exception e7) {
            e7.printStackTrace();
        }
    }

    /**
     * Typed counterpart of the reflective path, with the same steps and the same VIEW override of
     * the intent; any exception propagates to requestPinShortcutReflect, which prints it.
     */
    public static void requestPinShortcutNew(Context context, Intent shortcutintent, String title, Bitmap icon, int shortcut_type) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService("shortcut");
        if (shortcutManager.isRequestPinShortcutSupported()) {
            shortcutintent.setAction("android.intent.action.VIEW");
            ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, getShortcutId(shortcut_type)).setIcon(Icon.createWithBitmap(icon)).setShortLabel(title).setIntent(shortcutintent).build();
            shortcutManager.requestPinShortcut(pinShortcutInfo, PendingIntent.getBroadcast(context, 0, new Intent(context, ShortCutReceiver.class), 134217728).getIntentSender());
        }
    }

    /**
     * Reflective pinned check, used when targetSdkVersion is below 25. When a pinned shortcut
     * carries the type's id, it records pendingTitle in ShortcutStats before returning true. API
     * levels below 26, reflection failures and an empty list all give false.
     */
    public static boolean isShortcutPinnedReflect(Context context, int shortcut_type) {
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        try {
            Class<?> shortcutManagerClz = Class.forName("android.content.pm.ShortcutManager");
            Object shortcutManager = context.getSystemService("shortcut");
            Class<?> shortcutInfoBuilderClz = Class.forName("android.content.pm.ShortcutInfo$Builder");
            Object shortcutInfoBuilderObj = shortcutInfoBuilderClz.getConstructor(new Class[]{Context.class, String.class}).newInstance(new Object[]{context, getShortcutId(shortcut_type)});
            shortcutInfoBuilderClz.getMethod("build", new Class[0]).invoke(shortcutInfoBuilderObj, new Object[0]);
            Method getPinnedShortcutsMethod = shortcutManagerClz.getMethod("getPinnedShortcuts", new Class[0]);
            ArrayList pinnedShortcutInfoArrs = (ArrayList) getPinnedShortcutsMethod.invoke(shortcutManager, new Object[0]);
            if (pinnedShortcutInfoArrs != null && pinnedShortcutInfoArrs.size() > 0) {
                for (Object shortcutInfo : pinnedShortcutInfoArrs) {
                    // getId is looked up on each element's runtime class because the list is
                    // handled without its element type.
                    Method getId = shortcutInfo.getClass().getMethod("getId", new Class[0]);
                    String id = new String();
                    id = (String) getId.invoke(shortcutInfo, new Object[0]);
                    if (getShortcutId(shortcut_type).equals(id)) {
                        ShortcutStats.recordState(pendingTitle, false);
                        return true;
                    }
                }
            }
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
        } catch (IllegalAccessException e4) {
            e4.printStackTrace();
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
        } catch (InstantiationException e6) {
            e6.printStackTrace();
        } catch (Exception e7) {
            e7.printStackTrace();
        }
        return false;
    }

    /**
     * Typed pinned check: true when any pinned shortcut has a non-empty id equal to this type's
     * id. Unlike the reflective version, it records no stats.
     */
    public static boolean isPinnedShortcut(Context context, int shortcut_type) {
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService("shortcut");
        for (ShortcutInfo pinnedShortcut : shortcutManager.getPinnedShortcuts()) {
            String pinnedId = pinnedShortcut.getId();
            if (pinnedId != null && !"".equals(pinnedId) && getShortcutId(shortcut_type).equals(pinnedId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the intent a shortcut opens. Type 2 targets an activity loaded by class name, type 3
     * the activity behind an ARouter path, and any other type returns null with no intent. If the
     * class lookup or routing fails, clz stays null and the app's own launch intent is used
     * instead.
     */
    public static Intent createShortcutIntent(int shortcut_type) {
        Class<?> clz = null;
        try {
            if (shortcut_type == 2) {
                clz = Class.forName("safe.ks.cm.antivirus.insurance.barcode.CaptureActivity");
            } else if (shortcut_type == 3) {
                // The WiFi speed-test page, through its route; until that screen is built in, the
                // shortcut opens the app.
                Postcard postcard = ARouter.getInstance().build("/wifi/WifiSpeedTestPortalActivity");
                // completion resolves the route table entry into the postcard, so getDestination
                // is only meaningful after it.
                LogisticsCenter.completion(postcard);
                clz = postcard.getDestination();
            } else {
                return null;
            }
        } catch (ClassNotFoundException | RuntimeException e) {
            e.printStackTrace();
        }
        Context appContext = BaseApplication.getContext().getApplicationContext();
        Intent shortcutIntent = clz != null ? new Intent(appContext, clz)
                : appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        // Launchers recognised by isLauncherDefault get a VIEW action; any other launcher gets
        // MAIN with a fixed set of flags.
        if (isLauncherDefault()) {
            shortcutIntent.setAction("android.intent.action.VIEW");
        } else {
            shortcutIntent.setAction("android.intent.action.MAIN");
            shortcutIntent.addFlags(270532608);
        }
        // The launcher category is added only where the device helper reports that it is needed.
        if (LauncherCompat.needsLauncherCategory()) {
            shortcutIntent.addCategory("android.intent.category.LAUNCHER");
        }
        return shortcutIntent;
    }

    /**
     * True when the resolved default launcher package is non-empty and either starts with one of
     * the prefixes in isKnownLauncher or equals an entry in LAUNCHER_PACKAGES. An empty package
     * name returns false before either test runs.
     */
    public static boolean isLauncherDefault() {
        LauncherPackageResolver resolver = LauncherPackageResolver.forContext(BaseApplication.getContext());
        String packageName = resolver.getDefaultLauncherPackage(false);
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (isKnownLauncher(packageName)) {
            return true;
        }
        for (String launcherPackage : LAUNCHER_PACKAGES) {
            if (launcherPackage.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * These are prefix tests, so any package starting with one of the strings counts; for example
     * com.android.launcher3 passes through the com.android.launcher prefix. Null or empty gives
     * false.
     */
    public static boolean isKnownLauncher(String packageName) {
        return !TextUtils.isEmpty(packageName) && (packageName.startsWith("com.sec.android.app.") || packageName.startsWith("com.android.launcher2") || packageName.startsWith("com.android.launcher") || packageName.startsWith("com.miui.home") || packageName.startsWith("com.motorola.blur.") || packageName.startsWith("com.lge.launcher2") || packageName.startsWith("com.miui.mihome2"));
    }

    /**
     * Reads the system property, falls back to Build.MODEL when it is empty, and returns
     * defaultValue only when both are empty.
     */
    public static String getModelOrDefault(String key, String defaultValue) {
        String value = SysPropUtils.get(key, "");
        if (TextUtils.isEmpty(value)) {
            value = Build.MODEL;
        }
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static String getDeviceModel() {
        // Ampersands become underscores, so a model reported as A&B becomes A_B; an empty default
        // means the result is "" rather than null.
        return getModelOrDefault("ro.product.model", "").replace("&", "_");
    }

    /**
     * Two checks, and the first hit wins. First the launcher favorites provider is queried for a
     * row whose title equals name; if none is found, the type's id is looked for among pinned
     * shortcuts, typed or reflective by targetSdkVersion. A provider failure counts as not found,
     * so a shortcut pinned through ShortcutManager is still detected when the launcher has no
     * readable provider.
     */
    public static boolean isShortcutCreated(String name, int shortcut_type) {
        Context context = BaseApplication.getContext();
        boolean isPin = false;
        Cursor c = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            StringBuilder authority = new StringBuilder();
            // The authority is looked up in order: a provider guarded by the common launcher read
            // permission, then one guarded by the resolved launcher's own permission name, then
            // the stock authority for the API level.
            String permissionAuthority = getLauncherReadSettingsAuthority(context);
            if (permissionAuthority == null || permissionAuthority.trim().equals("")) {
                permissionAuthority = findAuthority(context, LauncherManager.resolveLauncherPackage(context) + ".permission.READ_SETTINGS");
            }
            authority.append("content://");
            // Fall back to the stock launcher provider matching the platform version
            if (TextUtils.isEmpty(permissionAuthority)) {
                if (Build.VERSION.SDK_INT < 8) {
                    authority.append("com.android.launcher.settings");
                } else if (Build.VERSION.SDK_INT < 19) {
                    authority.append("com.android.launcher2.settings");
                } else {
                    authority.append("com.android.launcher3.settings");
                }
            } else {
                authority.append(permissionAuthority);
            }
            authority.append("/favorites?notify=true");
            // Only the existence of a matching row matters; any row whose title equals name
            // counts, whichever app added it.
            c = resolver.query(Uri.parse(authority.toString()), new String[]{"title"}, "title=?", new String[]{name}, null);
            if (c != null && c.getCount() > 0) {
                isPin = true;
            }
            if (c != null && !c.isClosed()) {
                c.close();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            isPin = false;
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
            }
        }
        // The pinned-shortcut query runs only when the provider found nothing, because isPin
        // short-circuits the condition.
        if (!isPin && (context.getApplicationInfo().targetSdkVersion >= 25 ? !isPinnedShortcut(context, shortcut_type) : !isShortcutPinnedReflect(context, shortcut_type))) {
            return false;
        }
        return true;
    }

    /**
     * Looks only for the generic launcher read permission; callers treat the "" result as not
     * found and fall back to other lookups.
     */
    public static String getLauncherReadSettingsAuthority(Context context) {
        return findAuthority(context, "com.android.launcher.permission.READ_SETTINGS");
    }

    /**
     * Returns the authority of the first provider, across installed packages, whose readPermission
     * matches the fixed pattern below or equals target. Returns "" for an empty target, when
     * nothing matches, or on any error.
     */
    public static String findAuthority(Context context, String target) {
        if (TextUtils.isEmpty(target)) {
            return "";
        }
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(8);
            if (packages == null) {
                return "";
            }
            // Packages are scanned in the order the package manager returns them, and packages
            // whose providers array is null are skipped.
            for (PackageInfo packageInfo : packages) {
                ProviderInfo[] providers = packageInfo.providers;
                if (providers != null) {
                    for (ProviderInfo info : providers) {
                        // Pattern.matches anchors the whole string, so READ_SETTINGS must end the
                        // permission name. A provider matching the pattern wins even when a later
                        // package has exactly target, because the first hit returns.
                        if (info.readPermission != null && (Pattern.matches(".*launcher.*READ_SETTINGS", info.readPermission) || target.equals(info.readPermission))) {
                            return info.authority;
                        }
                    }
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Callback target passed to requestPinShortcut; the broadcast it receives is ignored, so pin
     * results are only observed by polling.
     */
    public static class ShortCutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
