/*
 * Fills the result page from a finished ScanEngine and handles the removal of saved networks.
 * setResult must run first: it stores the engine's ScanData, publishes it through ScanContext for
 * the saved-networks page and builds the check rows, and showSavedNetworks and removeMarked then
 * read scanData. The saved-networks row opens WifiScanResultDetailActivity, whose marks come back
 * through onActivityResult. The clean button removes the marked networks, and the done button
 * reports ScanEvent.DONE to the listener.
 */
package base.app.wifi.feature.scan.network.core.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.wifi.R;
import com.special.wifi.lib.antivirus.scan.network.ui.WiFiScanInfoItemLayout;
import com.special.wifi.lib.antivirus.scan.network.ui.WifiScanResultDetailActivity;

import base.app.wifi.data.network.info.WifiNetworkInfo;
import base.app.wifi.feature.scan.network.core.model.ScanContext;
import base.app.wifi.feature.scan.network.core.model.ScanData;
import base.app.wifi.feature.scan.network.core.model.ScanEvent;
import base.app.wifi.feature.scan.network.paging.contract.PageSwitcher;
import base.app.wifi.widget.scan.ScanEngine;

import java.util.Iterator;

/**
 * The result page: a row per check, the saved networks (opening the list where they are marked)
 * and the button that removes the marked ones.
 */
public class NetworkResultPage extends ScanPage implements View.OnClickListener {
    public static final int REQUEST_DETAIL = 1;
    public final ResultPageListener listener;
    public ScanData scanData;

    public NetworkResultPage(Activity activity, PageSwitcher switcher, ResultPageListener listener) {
        super(activity, switcher);
        this.listener = listener;
        activity.findViewById(R.id.wifi_safety_saved_networks).setOnClickListener(this);
        activity.findViewById(R.id.wifi_safety_clean).setOnClickListener(this);
        activity.findViewById(R.id.wifi_safety_done).setOnClickListener(this);
    }

    @Override
    public View getRoot() {
        return activity.findViewById(R.id.wifi_safety_result_page);
    }

    public void setResult(ScanEngine engine) {
        scanData = engine.scanData;
        // Publishing here lets the detail page and WifiStatus.getThemeColor reach the same
        // ScanData object.
        ScanContext.getInstance().setScanData(scanData);
        LinearLayout rows = activity.findViewById(R.id.wifi_safety_result_rows);
        // Rows are cleared first so that a repeated result does not add a second set.
        rows.removeAllViews();
        int risks = 0;
        for (int i = 0; i < ScanEngine.CHECK_TEXTS.length; i++) {
            WiFiScanInfoItemLayout row = new WiFiScanInfoItemLayout(activity);
            row.setText(activity.getText(ScanEngine.CHECK_TEXTS[i]));
            // passed is indexed like CHECK_TEXTS. Each failed check adds one to risks, so two
            // failures give a summary with 2 and the danger background.
            if (engine.passed[i]) {
                row.showPassState();
            } else {
                row.showFailState();
                risks++;
            }
            rows.addView(row);
        }
        ((TextView) activity.findViewById(R.id.wifi_safety_result_summary)).setText(risks == 0
                ? activity.getString(R.string.wifi_safety_result_safe)
                : activity.getString(R.string.wifi_safety_result_risks, risks));
        activity.findViewById(R.id.layout_parent).setBackgroundResource(risks == 0 ? R.color.wifi_theme_normal : R.color.wifi_theme_danger);
        showSavedNetworks();
    }

    public void showSavedNetworks() {
        ((TextView) activity.findViewById(R.id.wifi_safety_saved_networks)).setText(activity.getString(
                R.string.wifi_safety_saved_networks_row, scanData.getItems().size(), scanData.getCount()));
        activity.findViewById(R.id.wifi_safety_clean).setEnabled(scanData.getCount() > 0);
    }

    /** Removes the marked networks from the system's saved networks. */
    public void removeMarked() {
        WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        for (Iterator<WifiNetworkInfo> it = scanData.getItems().iterator(); it.hasNext(); ) {
            WifiNetworkInfo item = it.next();
            // A network leaves the list only if it is marked and WifiManager reports its removal.
            // One that fails stays in the list, still marked, so clean stays enabled. Removing
            // through the iterator avoids a ConcurrentModificationException.
            if (item.isMarked() && wm.removeNetwork(item.networkId)) {
                it.remove();
            }
        }
        wm.saveConfiguration();
        showSavedNetworks();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wifi_safety_saved_networks) {
            activity.startActivityForResult(new Intent(activity, WifiScanResultDetailActivity.class), REQUEST_DETAIL);
        } else if (id == R.id.wifi_safety_clean) {
            removeMarked();
        } else if (id == R.id.wifi_safety_done) {
            listener.onResult(new ScanEvent(ScanEvent.DONE));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scanData check skips the refresh when no result has been set yet.
        if (requestCode == REQUEST_DETAIL && scanData != null) {
            showSavedNetworks();
        }
    }
}
