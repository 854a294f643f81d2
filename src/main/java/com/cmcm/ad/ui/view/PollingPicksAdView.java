/*
 * Ad card that shows a set of picks in a CycleViewPager, parsed from the JSON string the bound
 * AdData returns from getPollingJson. bindViews looks up the pager. bindAd then configures it,
 * sets a PollingClickListener on the download button and fills the pager through refreshPicks,
 * which runs parseAds and passes the picks to the pager with the shared pageListener. The static
 * accessors let listener classes that hold this view read its ad data and pager.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;
import com.cmcm.ad.ui.view.widget.CycleViewPager;

import sdk.ad.core.data.AdData;
import sdk.ad.core.stats.client.event.report.StatReporter;
import sdk.ad.core.ui.view.PollingClickListener;
import sdk.ad.core.ui.view.PollingItemClickListener;
import sdk.ad.core.ui.view.model.PollingPick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollingPicksAdView extends BaseCmAdView {

    public CycleViewPager viewPager;

    /**
     * Created once with this view and reused on every refreshPicks call, so each new set of items
     * shares the same click listener.
     */
    public CycleViewPager.OnItemClickListener pageListener = new PollingItemClickListener(this);

    public PollingPicksAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public PollingPicksAdView(Context context) {
        super(context);
    }

    // 供外部监听器读取当前广告数据
    public static AdData adDataOf(PollingPicksAdView view) {
        return view.adData;
    }

    // 供外部监听器读取轮播控件
    public static CycleViewPager viewPagerOf(PollingPicksAdView view) {
        return view.viewPager;
    }

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_polling_ad_view;
    }

    @Override
    public void bindAd(AdData adData) {
        super.bindAd(adData);

        // viewPager is assigned in bindViews and is not null-checked here, so bindViews must have
        // run before bindAd.
        viewPager.setIndicatorRes(
                R.drawable.adsdk_ad_module_select, R.drawable.adsdk_ad_module_unselect);
        viewPager.setWheel(false);
        viewPager.setCycle(true);

        // 点击下载
        downloadButton.setOnClickListener(new PollingClickListener(this));

        // refreshPicks reads the adData field, so it comes after super.bindAd; report code 4 is
        // sent only once the pager has its items.
        refreshPicks();

        StatReporter.report(4);
    }

    public void refreshPicks() {
        // Guarded because the method is public and may run before bindViews; a null result from
        // parseAds is handed to setItems as it is.
        if (viewPager != null) {
            List<PollingPick> picks = parseAds(adData.getPollingJson());
            viewPager.setItems(picks, pageListener);
        }
    }

    @Override
    public void bindViews(View root) {
        super.bindViews(root);

        viewPager = (CycleViewPager) findViewById(R.id.polling_view_pager);
    }

    /**
     * Returns null for a null or empty string, and an empty list when "mpa" is missing, JSON null,
     * not an array or empty. For {"mpa":[{"ac":1,"title":"x"},5]} the list holds one pick with ac
     * 1 and title x, and 5 is skipped because it is not an object.
     */
    public final List<PollingPick> parseAds(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        List<PollingPick> ads = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(value);

            if (json.isNull("mpa")) {
                return ads;
            }

            JSONArray appArray = json.optJSONArray("mpa");
            if (appArray == null || appArray.length() <= 0) {
                return ads;
            }

            for (int i = 0; i < appArray.length(); i++) {
                JSONObject object = appArray.optJSONObject(i);
                if (object != null) {
                    PollingPick pick = new PollingPick();

                    // A field is set only when its key is present and not JSON null; otherwise the
                    // pick keeps the value its constructor gives it.
                    if (!object.isNull("ac")) {
                        pick.setAc(object.optInt("ac", 0));
                    }

                    if (!object.isNull("mpa_id")) {
                        pick.setMpaId(object.optInt("mpa_id", 0));
                    }

                    if (!object.isNull("pic_url")) {
                        pick.setPicUrl(object.optString("pic_url", ""));
                    }

                    if (!object.isNull("pkg_url")) {
                        pick.setPkgUrl(object.optString("pkg_url", ""));
                    }

                    if (!object.isNull("title")) {
                        pick.setTitle(object.optString("title", ""));
                    }

                    ads.add(pick);
                }
            }

            // Reached only for a non-empty "mpa" array that was parsed without an exception.
            StatReporter.report(3);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ads;
    }
}
