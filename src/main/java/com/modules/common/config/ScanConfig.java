package com.modules.common.config;

import android.text.TextUtils;

import app.core.common.config.AppConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * What a scan leaves aside: the packages the user chose to ignore (setting "power_ignored_packages",
 * comma separated).
 */
public class ScanConfig {
    public static final String KEY_IGNORED = "power_ignored_packages";
    private final Set<String> ignored = new HashSet<>();

    public static ScanConfig getDefault() {
        ScanConfig config = new ScanConfig();
        String list = AppConfig.getInstance().getString(KEY_IGNORED, "");
        if (!TextUtils.isEmpty(list)) {
            config.ignored.addAll(Arrays.asList(list.split(",")));
        }
        return config;
    }

    public boolean isIgnored(String packageName) {
        return ignored.contains(packageName);
    }
}
