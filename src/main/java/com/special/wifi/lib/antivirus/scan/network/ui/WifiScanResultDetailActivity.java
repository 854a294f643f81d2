/*
 * Shows the Wi-Fi networks held in the shared ScanData from ScanContext, as a list with a title
 * that shows a count. onCreate gets that data first and finishes with RESULT_CANCELED if there is
 * none; otherwise it builds the title bar, the click listeners and the list. DetailAdapter reads
 * from scanData on every call, so rows show the shared object as it is when the list redraws. The
 * back, question and item listeners get this activity and use the static bridges to finish with a
 * result code or refresh the title.
 */
package com.special.wifi.lib.antivirus.scan.network.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alterel.wifi.R;
import com.special.wifi.antivirus.common.ui.IconFontTextView;
import com.special.wifi.common.safe.bridge.KsBaseActivity;

import base.app.util.ViewUtils;
import base.app.wifi.data.network.info.WifiNetworkInfo;
import base.app.wifi.data.state.WifiStatus;
import base.app.wifi.feature.scan.network.core.model.ScanContext;
import base.app.wifi.feature.scan.network.core.model.ScanData;
import base.app.wifi.feature.scan.network.core.page.BackClickListener;
import base.app.wifi.feature.scan.network.core.page.ItemClickListener;
import base.app.wifi.feature.scan.network.core.page.QuestionClickListener;

import java.util.Date;

public class WifiScanResultDetailActivity extends KsBaseActivity {
    public View rootView;
    public View titleBar;
    public TextView titleLabel;
    public IconFontTextView questionMark;
    public ImageView loadingView;
    public ListView listView;

    /**
     * Set in onCreate and read live by the adapter and the title; it stays null only when the
     * activity finishes before any view is built.
     */
    public ScanData scanData;
    public DetailAdapter adapter;

    // Accessors used by the listener classes.
    public static void callFinishWithResult(WifiScanResultDetailActivity activity, int resultCode) {
        activity.finishWithResult(resultCode);
    }

    /**
     * Lets the listener classes rebuild the title after the data's count changes.
     */
    public static void callUpdateTitle(WifiScanResultDetailActivity activity) {
        activity.updateTitle();
    }

    /**
     * Keeps a row's child views in its tag, so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        public IconFontTextView iconView;
        public TextView ssidView;
        public TextView lastConnectedView;

        // marked.
        public IconFontTextView switchView;
    }

    /**
     * Count and items are read from scanData on each call and not cached here, so the list follows
     * whatever the shared data holds when the adapter is asked again.
     */
    public class DetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return scanData.getItems().size();
        }

        @Override
        public Object getItem(int position) {
            return scanData.getItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids are not stable when items are added or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated without a parent, themed once, and given a holder; recycled
            // rows reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.wifi_scan_intl_wifi_scan_result_detail_list_item, null);
                ViewUtils.applyTheme(convertView);
                holder = new ViewHolder();
                holder.iconView = (IconFontTextView) convertView.findViewById(R.id.wifi_scan_result_detail_icon);
                holder.switchView = (IconFontTextView) convertView.findViewById(R.id.wifi_scan_result_detail_switch);
                holder.ssidView = (TextView) convertView.findViewById(R.id.wifi_scan_result_detail_ssid);
                holder.lastConnectedView = (TextView) convertView.findViewById(R.id.wifi_scan_result_detail_last_connected_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // show item.
            WifiNetworkInfo item = scanData.getItems().get(position);
            // Every row uses the same icon text, taken from scanData and not from the item.
            holder.iconView.setText(scanData.getIconText());
            holder.ssidView.setText(item.getSsid());

            String lastConnected;
            // A positive timestamp is shown in the device's short date format (date only); zero or
            // negative shows the unknown-label string.
            if (item.getLastConnectedTime() > 0) {
                java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(WifiScanResultDetailActivity.this);
                lastConnected = dateFormat.format(new Date(item.getLastConnectedTime()));
            } else {
                lastConnected = getString(R.string.intl_wifi_clean_subpage_unknown);
            }

            // append frequent tag.
            if (item.isFrequent()) {
                // Adds the frequent label in parentheses after the date or unknown text, separated
                // by a space.
                lastConnected = lastConnected.concat(" (" + getString(R.string.intl_wifi_clean_subpage_freq) + ")");
            }
            holder.lastConnectedView.setText(lastConnected);

            // show mark state.
            if (item.isMarked()) {
                // Both branches set the glyph and the color, because a recycled row may still show
                // the other state.
                holder.switchView.setText(R.string.iconfont_checkbox_marked);
                holder.switchView.setTextColor(getResources().getColor(R.color.gen_primarygreen));
            } else {
                holder.switchView.setText(R.string.iconfont_checkbox_blank_outline);
                holder.switchView.setTextColor(getResources().getColor(R.color.gen_symbolgray));
            }
            return convertView;
        }
    }

    public final void initViews() {
        // Inflated without a parent and kept in rootView, which the title and question-mark
        // lookups use.
        rootView = getLayoutInflater().inflate(R.layout.wifi_scan_intl_activity_layout_wifi_scan_result_detail, null);
        setContentView(rootView);

        titleBar = rootView.findViewById(R.id.wifi_scan_result_detail_title);
        // title
        titleBar.setBackgroundColor(getResources().getColor(WifiStatus.getThemeColor()));
        titleLabel = (TextView) rootView.findViewById(R.id.custom_title_label);
        // Needs titleLabel and scanData, and both are set by this point.
        updateTitle();

        ((LinearLayout) findViewById(R.id.custom_title_layout_left)).setOnClickListener(new BackClickListener(this));

        questionMark = rootView.findViewById(R.id.question_mark);
        questionMark.setOnClickListener(new QuestionClickListener(this));

        listView = (ListView) findViewById(R.id.wifi_scan_result_detail_list);
        ViewUtils.disableOverScroll(listView);
        loadingView = (ImageView) findViewById(R.id.iv_loading);
        // Hidden from the start, since the data is already loaded when the list is built.
        loadingView.setVisibility(View.GONE);

        listView.setOnItemClickListener(new ItemClickListener(this));

        // show list.
        adapter = new DetailAdapter();
        listView.setAdapter(adapter);
    }

    public final void updateTitle() {
        String title = scanData.getTitle();
        // Shows the title followed by the count in parentheses, e.g. a count of 3 gives "Title
        // (3)". The count comes from scanData.getCount(), not from the item list size.
        titleLabel.setText(title + " (" + scanData.getCount() + ")");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1. get data.
        scanData = ScanContext.getInstance().getScanData();
        // No layout is set on this path; the activity just returns RESULT_CANCELED to its caller.
        if (scanData == null) {
            // error.
            finishWithResult(RESULT_CANCELED);
        } else {
            initViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The result is set before finish() so the caller's onActivityResult receives it.
     */
    public final void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
