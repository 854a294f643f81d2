/*
 * Circular gift-box ad view that inflates its layout straight into itself and sets a red-dot
 * image. On demand it builds a single-line tip bubble showing the bound ad's title. The tip view
 * is created once and reused. Each request restarts a ten-second HideTipRunnable on it, and a
 * click on the view hides a visible tip after the base click handling.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.pluginscommonlib.LayoutInflaterUtils;
import com.alterel.pluginscommonlib.PluginEnv;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cm.plugincluster.spec.CommanderManager;
import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

import lib.common.util.DensityUtils;

public class AdCircleGiftBoxView extends BaseCmAdView {
    private ImageView readDotView;
    private TextView countView;
    TextView tipView;
    private Runnable hideTipTask;

    public AdCircleGiftBoxView(Context context) {
        super(context);
    }

    public AdCircleGiftBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdCircleGiftBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void inflateView(Context context) {
        try {
            // Inflating with this view as the root attaches the layout's children directly, with
            // no extra wrapper view in between.
            LayoutInflaterUtils.getInflater(context, getClass().getClassLoader()).inflate(getLayoutId(), this);
        } catch (Throwable e) {
            // notify the host, then retry once
            CommanderManager.invokeCommandExpNull(1048682, PluginEnv.getContext());
            try {
                LayoutInflaterUtils.getInflater(context, getClass().getClassLoader()).inflate(getLayoutId(), this);
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
        // bindViews runs even when both inflate attempts failed. The findViewById lookups then
        // return null, and the red-dot background is skipped.
        bindViews(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_ad_circle_view;
    }

    @Override
    public void bindViews(View root) {
        super.bindViews(root);
        // The lookups go through this view rather than the root argument. inflateView passes this
        // as the root, so the two match on that path.
        this.readDotView = (ImageView) findViewById(R.id.iv_ad_read_dot);
        this.countView = (TextView) findViewById(R.id.tv_ad_tip_count);
        if (this.readDotView != null) {
            this.readDotView.setBackgroundResource(R.drawable.in_push_btn_reddot);
        }
    }

    @Override
    public void bindAdData(IAd ad) {
        super.bindAdData(ad);
    }

    @Override
    public void resetViews() {
        super.resetViews();
    }

    /**
     * Left empty, because this view adds no listeners of its own beyond the tip wiring in
     * getTipView.
     */
    @Override
    public void setAdViewListener() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The tip hides only after the base class has reported the click.
        if (this.tipView != null && this.tipView.getVisibility() == View.VISIBLE) {
            this.tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeAdStyle(IAdViewStyle adViewStyle) {
        super.changeAdStyle(adViewStyle);
    }

    @Override
    public View getTipView() {
        // With no ad or an empty title, null is returned before anything is touched. An existing
        // tip and its pending hide task are left as they were.
        String tipText = getTipText();
        if (TextUtils.isEmpty(tipText)) {
            return null;
        }
        // Styling runs only when the tip is first created. Later calls change only its text,
        // visibility, listeners and hide timer.
        if (this.tipView == null) {
            this.tipView = new TextView(getContext());
            this.tipView.setBackgroundResource(R.drawable.gift_box_tips_bkg);
            this.tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            this.tipView.setTextColor(Color.parseColor("#333333"));
            this.tipView.setSingleLine();
            this.tipView.setEllipsize(TextUtils.TruncateAt.END);
            int padding = DensityUtils.dp2px(getContext(), 10.0f);
            this.tipView.setPadding(padding, this.tipView.getPaddingTop(), padding, this.tipView.getPaddingBottom());
            // The tip's width is capped at half the screen width minus 16 dp. For example, a 1080
            // px screen at density 3 gives 540 − 48 = 492 px. A reported width of 0 leaves the tip
            // uncapped.
            int maxTextWidth = DensityUtils.getScreenWidth(getContext());
            if (maxTextWidth != 0) {
                this.tipView.setMaxWidth((maxTextWidth / 2) - DensityUtils.dp2px(getContext(), 16.0f));
            }
        }
        this.tipView.setVisibility(View.VISIBLE);
        this.tipView.setText(tipText);
        // This view is passed as both the click and touch listener for the tip. A tap on the tip
        // therefore reaches this class's onClick, which hides the tip when it is visible.
        setClickListeners(this.tipView, this, this);
        // Every call posts a new hide task 10 000 ms out. The task posted by an earlier call is
        // removed first.
        if (this.hideTipTask != null) {
            this.tipView.removeCallbacks(this.hideTipTask);
        }
        this.hideTipTask = new HideTipRunnable(this);
        this.tipView.postDelayed(this.hideTipTask, 10000);
        return this.tipView;
    }

    /**
     * With no ad bound, an empty string is returned, which getTipView treats as having no tip to
     * show.
     */
    private String getTipText() {
        if (this.ad != null) {
            return this.ad.getAdTitle();
        }
        return "";
    }
}
