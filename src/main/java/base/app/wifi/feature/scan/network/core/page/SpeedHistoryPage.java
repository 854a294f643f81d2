/*
 * Lists the speed records stored in ScanStats, each as one inflated row with a local date and time
 * and a formatted speed. It shows and hides its own page view in onEnter and onLeave instead of
 * using getRoot.
 */
package base.app.wifi.feature.scan.network.core.page;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.app.wifi.feature.scan.network.paging.contract.PageSwitcher;
import base.app.wifi.stats.ScanStats;

import com.alterel.wifi.R;
import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The history page: every saved speed record, newest first, with its time and speed. */
public class SpeedHistoryPage extends ScanPage {
    private final View pageView;
    private final LinearLayout list;

    public SpeedHistoryPage(Activity activity, PageSwitcher switcher, int networkType) {
        super(activity, switcher, networkType);
        pageView = activity.findViewById(R.id.wifi_speed_history_page);
        list = (LinearLayout) activity.findViewById(R.id.wifi_speed_history_list);
    }

    @Override
    public void onEnter() {
        // The list is rebuilt on every entry, so records added since the last visit appear and old
        // rows are not doubled.
        list.removeAllViews();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        JSONArray records = ScanStats.getInstance().getRecords();
        // Walks from the last record back to index 0, so records appended in time order appear
        // newest first.
        for (int i = records.length() - 1; i >= 0; i--) {
            JSONObject record = records.optJSONObject(i);
            TextView item = (TextView) activity.getLayoutInflater()
                    .inflate(R.layout.wifi_speed_history_item, list, false);
            // A missing time or speed reads as 0 through optLong. Each row is the formatted time,
            // four spaces, then the speed from WifiSpeedTestActivity.formatSpeed.
            item.setText(format.format(new Date(record.optLong("time"))) + "    "
                    + WifiSpeedTestActivity.formatSpeed(record.optLong("speed")));
            list.addView(item);
        }
        pageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLeave() {
        pageView.setVisibility(View.GONE);
    }
}
