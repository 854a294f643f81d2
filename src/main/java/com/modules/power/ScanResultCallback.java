package com.modules.power;

import com.modules.power.bean.AppItem;
import com.modules.power.data.PowerPrefs;
import com.scanner.engine.api.AppScanner;
import com.special.superpower.R;
import com.special.power.PowerSavingActivity;

/**
 * Takes the scan's apps into the activity: the apps it lists, their icons for the radar (which
 * shows up to six), and the result text with the count (a sample of 25-50 % when more than ten).
 */
public class ScanResultCallback implements AppScanner.ScanResultListener {
    private final PowerSavingActivity activity;

    public ScanResultCallback(PowerSavingActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onScanResult(int type, Object result) {
        int size = activity.onScanResult(type, result);
        if (activity.scannedItems == null) {
            return size;
        }
        for (AppItem item : activity.scannedItems) {
            activity.scanPackages.add(item.getPackageName());
        }
        int count = activity.pickSample(size);
        PowerPrefs.getInstance().setLastSampleCount(count);
        activity.resultCount = count;
        if (count > 0) {
            activity.resultText = activity.getString(R.string.power_result_text, count);
        }
        return size;
    }
}
