package com.scanner.engine.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.core.thread.pool.TaskRunner;
import com.modules.common.config.ScanConfig;
import com.scanner.engine.api.common.ScanConstants;
import com.scanner.engine.api.common.result.ScanResultHolder;
import com.scanner.engine.api.model.item.ScanItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the given packages among the installed apps on a background thread (label, system
 * flag, ignored in the config) and hands the list to the result listener on the main thread, then
 * runs the finished callback. Packages that are not installed are left out.
 */
public class AppScanner {
    private final Context context;
    private final ScanConfig config;
    private Runnable started;
    private Runnable finished;

    public interface ScanResultListener {
        int onScanResult(int type, Object result);
    }

    public AppScanner(Context context, ScanConfig config) {
        this.context = context;
        this.config = config;
    }

    /** Callbacks on the main thread; any may be null. */
    public void setCallbacks(Runnable started, Runnable progress, Runnable finished, Runnable cancelled) {
        this.started = started;
        this.finished = finished;
    }

    public void scan(final List<String> packages, final ScanResultListener listener) {
        if (started != null) {
            started.run();
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final List<ScanItemInfo> items = new ArrayList<>();
                PackageManager pm = context.getPackageManager();
                for (String packageName : packages) {
                    try {
                        ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                        items.add(new ScanItemInfo(packageName, String.valueOf(pm.getApplicationLabel(info)),
                                (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0, config.isIgnored(packageName)));
                    } catch (PackageManager.NameNotFoundException e) {
                        // A process that belongs to no installed package.
                    }
                }
                TaskRunner.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onScanResult(ScanConstants.SCAN_RESULT, new ScanResultHolder(items));
                        }
                        if (finished != null) {
                            finished.run();
                        }
                    }
                });
            }
        });
    }
}
