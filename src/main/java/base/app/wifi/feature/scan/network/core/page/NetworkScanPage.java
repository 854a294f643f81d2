/*
 * Runs the checking page's rows. On entry it builds one row per ScanEngine.CHECK_TEXTS entry and
 * reveals the first; each onItemChecked then sets a row's state and reveals the next. The back
 * button hands over to the listener's onFinish.
 */
package base.app.wifi.feature.scan.network.core.page;

import android.app.Activity;
import android.view.View;

import com.alterel.wifi.R;
import com.special.wifi.lib.antivirus.scan.network.ui.WiFiScanInfoLayout;

import base.app.wifi.feature.scan.network.paging.contract.PageSwitcher;
import base.app.wifi.widget.scan.ScanEngine;

import java.util.ArrayList;
import java.util.List;

/** The checking page: one row per check, each turning to pass or fail as the engine reports it. */
public class NetworkScanPage extends ScanPage {
    public final ScanPageListener listener;
    public final WiFiScanInfoLayout infoLayout;

    public NetworkScanPage(Activity activity, PageSwitcher switcher, ScanPageListener listener) {
        super(activity, switcher);
        this.listener = listener;
        infoLayout = activity.findViewById(R.id.wifi_safety_info_layout);
        activity.findViewById(R.id.wifi_safety_scan_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkScanPage.this.listener.onFinish();
            }
        });
    }

    @Override
    public View getRoot() {
        return activity.findViewById(R.id.wifi_safety_scan_page);
    }

    @Override
    public void onEnter() {
        // super.onEnter makes the page's root, found by getRoot, visible before its rows are
        // rebuilt.
        super.onEnter();
        List<WiFiScanInfoLayout.ItemData> items = new ArrayList<>();
        for (int text : ScanEngine.CHECK_TEXTS) {
            items.add(new WiFiScanInfoLayout.ItemData().setTextRes(text));
        }
        infoLayout.setDataItems(items);
        infoLayout.showNextItem();
    }

    public void onItemChecked(int check, boolean pass) {
        // check is passed to setItemState unchanged, and ProgressListener forwards it straight
        // from the engine; showNextItem then reveals the next row.
        infoLayout.setItemState(check, pass ? WiFiScanInfoLayout.ItemState.PASS : WiFiScanInfoLayout.ItemState.FAIL);
        infoLayout.showNextItem();
    }
}
