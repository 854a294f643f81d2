package base.app.wifi.feature.scan.network.core.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import base.app.wifi.feature.scan.network.paging.contract.PageSwitcher;

/** One page of the safety check: a part of the activity's layout shown while the page is current. */
public abstract class ScanPage {
    public final Activity activity;
    public final PageSwitcher switcher;
    public int enterFrom;

    public ScanPage(Activity activity, PageSwitcher switcher) {
        this.activity = activity;
        this.switcher = switcher;
    }

    public void setEnterFrom(int enterFrom) {
        this.enterFrom = enterFrom;
    }

    public abstract View getRoot();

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
