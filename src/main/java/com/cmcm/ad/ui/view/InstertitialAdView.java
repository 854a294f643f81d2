/*
 * Builds the result-page interstitial ad. initView inflates the outer layout, picks one of two
 * ViewStubs from a remote style value and binds the base views inside that stub. bindAd registers
 * clicks on the extra buttons and the top image, splits the description across two text views, and
 * shows either a download button or an open button based on the action type and package
 * installation. Button clicks always reach the base handler; other clicks pass only when the
 * configured area string names the clicked region.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.bitmapcache.AdaptionRelativeLayout;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

import lib.adsdk.core.AdSdk;
import com.ads.sdk.data.AdData;
import lib.adsdk.core.api.ConfigProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 结果页插屏图广告View
 */
public class InstertitialAdView extends BaseCmAdView {
    public View downloadButton2;
    public RelativeLayout topImageLayout;
    public TextView descView;
    public RelativeLayout openH5Button;

    public InstertitialAdView(Context context) {
        super(context);
    }

    public InstertitialAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstertitialAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads the clickable area from the ConfigProvider, passing "default" as the fallback.
     * "default" matches no branch in onClick, so with that value only button clicks are handled.
     */
    public static String getInterstitialArea() {

        String defValue = "default";
        String area = defValue;
        ConfigProvider configProvider = AdSdk.getInstance().getConfigProvider();
        if (configProvider != null) {
            area = configProvider.getString(1, "cm_cn_resultpage_interstitial", "area", defValue);
        }

        return area;
    }

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_ad_item_interstitial;
    }

    /**
     * A style of 0 picks the default_view stub, and any other value picks plane_three_view,
     * including the fallback 4 passed to getInt. With no provider, style stays 0.
     */
    private int getViewID(){
        ConfigProvider configProvider = AdSdk.getInstance().getConfigProvider();
        int style = 0;
        if (configProvider != null){
            style = configProvider.getInt(1,"cm_interstitial_style","style",4);
        }
        if (style == 0) {
            return R.id.default_view;
        }else{
            return R.id.plane_three_view;
        }
    }

    @Override
    public void initView(Context context) {
        View view = null;
        try {
            // The layout is inflated with no parent, so the root is given MATCH_PARENT params (-1)
            // before addView. A first failure is retried once; a second failure returns with
            // nothing added.
            view = LayoutInflater.from(context).inflate(getChildLayout(), null);
        } catch (Throwable e) {
            try {
                view = LayoutInflater.from(context).inflate(getChildLayout(), null);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }

        if (view == null) {
            return;
        }
        int id = getViewID();
        // The chosen stub is replaced by its layout. bindViews receives that stub content rather
        // than the outer view, so the lookups here search only within the chosen style.
        View planeThreeView = ((ViewStub) view
                .findViewById(id))
                .inflate();

        adaptTopImage(planeThreeView);

        LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(
                -1, -1);
        view.setLayoutParams(rllp);
        addView(view);

        bindViews(planeThreeView);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        downloadButton2 = view
                .findViewById(R.id.new_btn_download);
        topImageLayout = (RelativeLayout) view.findViewById(R.id.new_top_img_view);
        descView = (TextView) view.findViewById(R.id.app_desc_se);
        openH5Button = (RelativeLayout) view.findViewById(R.id.btn_open_h5);
    }

    @Override
    public void bindAd(AdData adData) {
        super.bindAd(adData);
        registerClickListeners();
        fillTitleAndDesc();
        if (adData == null) {
            return;
        }

        if (downloadButton2 == null || openH5Button == null) {
            return;
        }

        // Action type 1 shows download. Type 4 shows open when the ad's package is installed and
        // download when it is not. Every other type shows open.
        if (adData.getActionType() == 1) { //直接下载
            openH5Button.setVisibility(View.GONE);
            downloadButton2.setVisibility(View.VISIBLE);
        }else if(adData.getActionType() == 4){
            String packageName = this.adData.getPackageName();
            boolean flag = isPackageInstalled(this.getContext(), packageName);
            if (flag) {
                openH5Button.setVisibility(View.VISIBLE);
                downloadButton2.setVisibility(View.GONE);
            }else{
                openH5Button.setVisibility(View.GONE);
                downloadButton2.setVisibility(View.VISIBLE);
            }
        }else {
            openH5Button.setVisibility(View.VISIBLE);
            downloadButton2.setVisibility(View.GONE);
        }

        if ("8888888".equals(this.adData.getPlacementId())) {
            adTagView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns false for a null or empty name. Otherwise a NameNotFoundException is caught and
     * logged, leaving packageInfo null and the result false.
     */
    public final boolean isPackageInstalled(Context context,String packageName)
    {
        PackageInfo packageInfo = null;
        if(packageName ==null || packageName.isEmpty()){
            return false;
        }
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 调整图片布局
     */
    public final void adaptTopImage(View view) {
        AdaptionRelativeLayout icon = (AdaptionRelativeLayout) view.findViewById(R.id.new_top_img_view);
        if (icon == null) {
            return;
        }
        icon.setIsAdaption(true);
    }

    /**
     * Calls setViewListeners with this view for each of the extra download button, top image and
     * open button that exists. Missing views are skipped.
     */
    public final void registerClickListeners() {
        //对需要控制的控件设置点击事件
        if (downloadButton2 != null) {
            setViewListeners(downloadButton2, this, this);
        }
        if (topImageLayout != null) {
            setViewListeners(topImageLayout, this, this);
        }
        if (openH5Button != null) {
            setViewListeners(openH5Button, this, this);
        }
    }

    /**
     * The first 10 description characters go to appDescView and the rest to descView, cut to 7
     * characters plus "..." when 10 or more remain. A 25-character text gives a 10-character title
     * and a 7-character rest plus "...". A 15-character text shows its 5-character rest whole.
     * Exactly 10 characters leaves descView untouched, and fewer than 10 changes nothing.
     */
    public final void fillTitleAndDesc() {
        if (descView == null || appDescView == null || adData == null) {
            return;
        }

        String title = adData.getDesc();

        if (title == null || title.length() < 10) {
            return;
        }

        String titleString = title.substring(0, 10);
        String descString = title.substring(10);
        if (descString.length() >= 10) {
            descString = descString.substring(0, 7);
            descString += "...";
        }

        if (appDescView != null && !titleString.isEmpty()) {
            appDescView.setText(titleString);
        }
        if (descView != null && !descString.isEmpty()) {
            descView.setText(descString);
            descView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {

        String area = getInterstitialArea();
        final int id = view.getId();
        // These button IDs go to the base handler whatever the area setting is.
        if (id == R.id.new_btn_open || id == R.id.new_btn_download || id == R.id.btn_download
                || id == R.id.btn_open_h5) {
            super.onClick(view);
            return;
        }

        if (TextUtils.isEmpty(area)) {
            return;
        }

        // A comma list such as "pic,title" builds the allowed IDs. "pic" covers both the static
        // and the GIF image views, and unknown tokens add nothing.
        if (area != null && area.contains(",")) {
            String[] areaArray = area.split(",");
            List<Integer> idsList = new ArrayList<>();
            if (areaArray != null && areaArray.length > 0) {
                for (String ss : areaArray) {
                    if (ss.equals("pic")) {
                        idsList.add(R.id.app_big_gif_icon); //有些是gif图片
                        idsList.add(R.id.app_bg);
                    } else if (ss.equals("title")) {
                        idsList.add(R.id.app_name);
                    } else if (ss.equals("icon")) {
                        idsList.add(R.id.app_s_icon);
                    } else if (ss.equals("desc")) {
                        idsList.add(R.id.app_desc);
                    }
                }
            }
            if (idsList.size() > 0){
                for (Integer idInt : idsList){
                    if (idInt == id) {
                        super.onClick(view);
                    }
                }
            }
        } else if(area.equals("all")){
            super.onClick(view);
        } else if (area.equals("pic")){
            if (id == R.id.app_bg || id == R.id.app_big_gif_icon) { //有些是gif图片
                super.onClick(view);
            }
        } else if (area.equals("title")){
            if (id == R.id.app_name) {
                super.onClick(view);
            }
        } else if (area.equals("icon")){
            if (id == R.id.app_s_icon) {
                super.onClick(view);
            }
        } else if (area.equals("desc")){
            if (id == R.id.app_desc) {
                super.onClick(view);
            }
        }

    }

}
