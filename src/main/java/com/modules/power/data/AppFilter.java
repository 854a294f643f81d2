/*
 * Tests one AppItem with a chain of short-circuit && checks, so the system flag is looked at first
 * and the launcher, input-method and whitelist lookups run only if the earlier tests pass. Each
 * call asks the package manager, the settings and the resources afresh; nothing is cached.
 */
package com.modules.power.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.modules.power.bean.AppItem;
import com.special.base.application.BaseApplication;
import com.special.superpower.R;

import java.util.Arrays;

/**
 * Which scanned apps the power saver may list: no system app, not this app, not the home launcher
 * nor the input method in use, and none on the whitelist (the array power_whitelist).
 */
public class AppFilter {
    private final Context context = BaseApplication.getAppContext();

    public boolean accept(AppItem item) {
        String packageName = item.getPackageName();
        // A missing launcher or input method comes back as null, and equals(null) is false, so
        // that test lets the package through.
        return !item.isSystem()
                && !packageName.equals(context.getPackageName())
                && !packageName.equals(getLauncher())
                && !packageName.equals(getInputMethod())
                && !Arrays.asList(context.getResources().getStringArray(R.array.power_whitelist)).contains(packageName);
    }

    public final String getLauncher() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        // No default home activity, or no activity info on it, yields null.
        return info != null && info.activityInfo != null ? info.activityInfo.packageName : null;
    }

    public final String getInputMethod() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // A null or unparsable setting gives null.
        ComponentName component = id == null ? null : ComponentName.unflattenFromString(id);
        return component != null ? component.getPackageName() : null;
    }
}
