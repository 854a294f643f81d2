package base.app.wifi.feature.scan.network.core.page;

import android.app.Activity;
import android.content.Intent;

import base.app.wifi.feature.scan.network.paging.contract.PageSwitcher;

/** One page of the speed test screen; the activity tells it when it is entered and left. */
public abstract class ScanPage {
    protected final Activity activity;
    protected final PageSwitcher switcher;
    protected final int networkType;
    protected int enterFrom;

    protected ScanPage(Activity activity, PageSwitcher switcher, int networkType) {
        this.activity = activity;
        this.switcher = switcher;
        this.networkType = networkType;
    }

    public void setEnterFrom(int enterFrom) {
        this.enterFrom = enterFrom;
    }

    public abstract void onEnter();

    public abstract void onLeave();

    public void onBack() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
