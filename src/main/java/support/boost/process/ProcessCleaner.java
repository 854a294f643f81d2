package support.boost.process;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.ex.boost.BoostAnimShadowText;
import com.ex.boost.R;
import com.ex.boost.RocketView;
import com.ex.boost.aidl.PhoneMemoryInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone boost: lists the running background apps (not system apps, not this app, not on the
 * whitelist), counts up their memory on the boost text, stops them and reports the share of the
 * phone's memory that was freed.
 */
public class ProcessCleaner {
    /** How long the count dwells on each app found. */
    public static final long STEP_MS = 300L;
    /** How long the launch shows "cleaning" before the rocket leaves. */
    public static final long LAUNCH_MS = 1500L;

    public static class CleanParams {
        public String cleaningText;
        public String cleanedText;
        public long delay;
        public int style;
    }

    /** A background app found by the scan, with the memory of its processes. */
    public static class Target {
        public final String packageName;
        public long bytes;

        public Target(String packageName) {
            this.packageName = packageName;
        }
    }

    private final Activity activity;
    private final BoostAnimShadowText shadowText;
    private final TextView ramUsedText;
    private final RocketView rocketView;
    private final boolean initialFlag;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String extraText;
    private CleanStateListener listener;
    private boolean running;
    private boolean idle;
    private boolean cleaning;
    private boolean cleanDone;
    private long startTime;
    private int percent;
    private int progress;
    private long scannedBytes;

    public ProcessCleaner(Activity activity, BoostAnimShadowText shadowText, TextView ramUsedText,
                          RocketView rocketView, boolean initialFlag) {
        this.activity = activity;
        this.shadowText = shadowText;
        this.ramUsedText = ramUsedText;
        this.rocketView = rocketView;
        this.initialFlag = initialFlag;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setListener(CleanStateListener listener) {
        this.listener = listener;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
    }

    /** Running on a cleaner that is not idle starts the scan. */
    public void setRunning(boolean running) {
        boolean start = running && !this.running && !idle;
        this.running = running;
        if (start) {
            scan();
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setCleaning(boolean cleaning, long delay) {
        this.cleaning = cleaning;
    }

    public boolean isCleanDone() {
        return cleanDone;
    }

    public int getPercent() {
        return percent;
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        running = false;
        cleanDone = false;
        percent = 0;
        scannedBytes = 0;
    }

    /** Stops what is queued; a scan that was stopped before its end frees nothing. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        stop();
        listener = null;
    }

    public final void scan() {
        final List<Target> targets = listBackgroundApps(activity);
        shadowText.setSize(0L);
        for (int i = 0; i < targets.size(); i++) {
            final Target target = targets.get(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scannedBytes += target.bytes;
                    shadowText.setSize(scannedBytes);
                }
            }, STEP_MS * (i + 1));
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clean(targets);
            }
        }, STEP_MS * (targets.size() + 1));
    }

    /** Stops the apps, then reports the freed share of the phone's memory. */
    public final void clean(List<Target> targets) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        long freed = 0;
        for (Target target : targets) {
            am.killBackgroundProcesses(target.packageName);
            freed += target.bytes;
        }
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memory);
        percent = freedPercent(freed, memory.totalMem);
        PhoneMemoryInfo after = new PhoneMemoryInfo(Math.min(memory.availMem + freed, memory.totalMem), memory.totalMem);
        ramUsedText.setText(activity.getString(R.string.boost_tag_pm_ram_used, after.getUsedPercent()));
        cleanDone = true;
        running = false;
        if (listener != null) {
            listener.onScanFinished(percent);
        }
    }

    /** The freed share of the total memory in whole percent, 0 when the total is unknown. */
    public static int freedPercent(long freed, long total) {
        return total <= 0 ? 0 : (int) Math.min(100, freed * 100 / total);
    }

    /** Shows "cleaning" with the freed percent while the rocket lifts off, then "cleaned". */
    public void startClean(CleanParams params, final ScanListener cleanListener) {
        final String cleanedText = params.cleanedText;
        cleaning = true;
        shadowText.setExtra(params.cleaningText);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cleaning = false;
                shadowText.setExtra(cleanedText != null ? cleanedText : extraText);
                cleanListener.onCleanFinished();
            }
        }, params.delay + LAUNCH_MS);
    }

    /**
     * The running apps that may be stopped, each with the memory (PSS) of its processes: not this
     * app, not a system app, not on the whitelist, not in the foreground.
     */
    public static List<Target> listBackgroundApps(Context context) {
        List<Target> targets = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return targets;
        }
        PackageManager pm = context.getPackageManager();
        List<String> whitelist = Arrays.asList(context.getResources().getStringArray(R.array.boost_tag_whitelist));
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null
                    || process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                continue;
            }
            long bytes = processMemory(am, process.pid);
            for (String pkg : process.pkgList) {
                if (pkg.equals(context.getPackageName()) || whitelist.contains(pkg) || isSystemApp(pm, pkg)) {
                    continue;
                }
                Target target = find(targets, pkg);
                if (target == null) {
                    target = new Target(pkg);
                    targets.add(target);
                }
                target.bytes += bytes;
                // A process's memory counts once, for its first package.
                bytes = 0;
            }
        }
        return targets;
    }

    private static Target find(List<Target> targets, String pkg) {
        for (Target target : targets) {
            if (target.packageName.equals(pkg)) {
                return target;
            }
        }
        return null;
    }

    /** An app that is not installed counts as a system one: nothing to stop. */
    private static boolean isSystemApp(PackageManager pm, String pkg) {
        try {
            ApplicationInfo info = pm.getPackageInfo(pkg, 0).applicationInfo;
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    private static long processMemory(ActivityManager am, int pid) {
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[] {pid});
        if (infos == null || infos.length == 0 || infos[0] == null) {
            return 0;
        }
        return infos[0].getTotalPss() * 1024L;
    }
}
