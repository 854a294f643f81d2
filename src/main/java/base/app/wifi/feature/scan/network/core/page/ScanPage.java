package base.app.wifi.feature.scan.network.core.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import base.app.wifi.feature.scan.network.paging.contract.PageSwitcher;

/**
 * One page of a WiFi screen (the safety check's or the speed test's): the activity tells it when it
 * is entered and left. A page with a root view shows it while it is current.
 */
public abstract class ScanPage {
    public final Activity activity;
    public final PageSwitcher switcher;
    public final int networkType;
    public int enterFrom;

    public ScanPage(Activity activity, PageSwitcher switcher) {
        this(activity, switcher, 0);
    }

    public ScanPage(Activity activity, PageSwitcher switcher, int networkType) {
        this.activity = activity;
        this.switcher = switcher;
        this.networkType = networkType;
    }

    public void setEnterFrom(int enterFrom) {
        this.enterFrom = enterFrom;
    }

    /** The page's part of the activity's layout; a page that overrides onEnter/onLeave has none. */
    public View getRoot() {
        return null;
    }

    public void onEnter() {
        getRoot().setVisibility(View.VISIBLE);
    }

    public void onLeave() {
        getRoot().setVisibility(View.GONE);
    }

    public void onBack() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
