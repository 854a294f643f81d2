/*
 * Toggles the tapped network's mark, then redraws the list and the title so that the marked count
 * shown matches.
 */
package base.app.wifi.feature.scan.network.core.page;

import android.view.View;
import android.widget.AdapterView;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiScanResultDetailActivity;

import base.app.wifi.data.network.info.WifiNetworkInfo;

/** A tap on a saved network marks it for removal, or unmarks it. */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final WifiScanResultDetailActivity activity;

    public ItemClickListener(WifiScanResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WifiNetworkInfo item = (WifiNetworkInfo) activity.adapter.getItem(position);
        // The mark is stored on the WifiNetworkInfo object itself, so every list that holds that
        // object sees the change.
        item.setMarked(!item.isMarked());
        activity.adapter.notifyDataSetChanged();
        WifiScanResultDetailActivity.callUpdateTitle(activity);
    }
}
