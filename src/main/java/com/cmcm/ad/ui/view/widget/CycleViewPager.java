/*
 * A FrameLayout that shows a list of PollingAdItem entries as swipeable pages in a ViewPager, with
 * a row of indicator images and an arrow animation that hints at swiping. setItemsAt builds one
 * page view per item, builds the indicators, installs the inner adapter and jumps to the starting
 * page. In cycle mode the pages are wrapped with copies of the last and first item: onPageSelected
 * maps a copy back to its real page, and onPageScrollStateChanged jumps there once scrolling
 * stops. Auto-scroll posts scrollTask on handler, which initViews creates in the constructor
 * before any setter can use it.
 */
package com.cmcm.ad.ui.view.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cmcm.ad.R;

import app.core.util.AppLogger;
import sdk.ad.base.stats.report.result.page.PollingAdReporter;
import lib.ad.sdk.ui.image.BitmapLoader;
import sdk.ad.base.ui.view.cycle.AutoScrollRunnable;
import sdk.ad.base.ui.view.cycle.CycleHandler;
import sdk.ad.base.ui.view.cycle.PageClickListener;
import sdk.ad.base.ui.view.cycle.PagerBoxTouchListener;
import sdk.ad.base.ui.view.cycle.PollingAdItem;
import lib.common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CycleViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {
    public Context context;
    /**
     * In cycle mode this holds n+2 views for n items: index 0 copies the last item, 1..n are the
     * real items and n+1 copies the first item.
     */
    public List<View> pageViews = new ArrayList<>();
    public ViewPager viewPager;
    public ImageView[] indicators;
    public LinearLayout indicatorLayout;
    /**
     * True only while the pager reports state 1 (dragging); set false on idle or settling.
     */
    public boolean scrolling = false;
    public boolean cycle = true;
    public boolean wheel = true;
    public int delay = 3000;
    public CyclePagerAdapter adapter;
    /**
     * Adapter index after wrap-around correction; onPageScrollStateChanged jumps to it when the
     * pager goes idle.
     */
    public int currentPosition = 0;
    public List<PollingAdItem> items;
    public OnItemClickListener itemClickListener;
    public Handler handler;
    /**
     * Time of the most recent idle state, in milliseconds from System.currentTimeMillis.
     */
    public long lastScrollTime = 0L;
    public ImageView guideArrow;
    public AnimationSet guideAnimation;
    /**
     * Cleared the first time adapter index 2 is selected in cycle mode, after which setItemsAt no
     * longer starts the arrow.
     */
    public boolean guideEnabled = true;
    public int indicatorSelectedRes;
    public int indicatorNormalRes;
    public RelativeLayout pagerBox;

    public final Runnable scrollTask = new AutoScrollRunnable(this);

    public int scrollWhat = 100;
    public int stopWhat = 101;

    //region 构造方法
    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // initViews must run here because setWheel and onAttachedToWindow post to handler, which
        // would otherwise be null.
        initViews();
    }

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.adsdk_layout_result_page_cycle_view, this, true);
        viewPager = (ViewPager) findViewById(R.id.custom_cycle_view_pager);
        pagerBox = (RelativeLayout) findViewById(R.id.view_pager_box);
        guideArrow = (ImageView) findViewById(R.id.iv_guide_arrow);
        indicatorLayout = (LinearLayout) findViewById(R.id.cycle_indicator);
        handler = new CycleHandler(this);
    }
    //endregion

    /**
     * 是否循环
     * 默认为true,否则最后一个View之后不显示第一个Item
     */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /**
     * 自动滚动的时间间隔
     * 默认3秒
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * 指示器资源
     */
    public void setIndicatorRes(int idSelected, int idNormal) {
        indicatorSelectedRes = idSelected;
        indicatorNormalRes = idNormal;
    }

    /**
     * 是否自动滚动
     * 默认为true
     */
    public void setWheel(boolean wheel) {
        this.wheel = wheel;
        if (wheel) {
            // Schedules scrollTask delay milliseconds from now; onAttachedToWindow schedules it
            // again when the view is attached.
            handler.postDelayed(scrollTask, delay);
        }
    }

    public boolean isCycle() {
        return cycle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (wheel) {
            // Removing the pending task first keeps a re-attach from queueing a second copy of
            // scrollTask.
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, delay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Passing null drops every pending callback and message on handler, so nothing queued for
        // this view runs after detach.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setItems(List<PollingAdItem> ads, OnItemClickListener listener) {
        setItemsAt(ads, listener, 0);
    }

    public void setItemsAt(List<PollingAdItem> ads, OnItemClickListener listener, int fromPos) {
        // Null or empty input only hides the widget; the previous pages, items and listener are
        // left as they were.
        if (ads == null || ads.size() == 0) {
            this.setVisibility(GONE);
            return;
        }

        pageViews.clear();
        items = ads;

        if (cycle) {
            // Example with items A, B, C: pageViews becomes C, A, B, C, A, five views in total.
            pageViews.add(createPageView(context, items.get(items.size() - 1)));
            for (int i = 0; i < items.size(); i++)
                pageViews.add(createPageView(context, items.get(i)));
            pageViews.add(createPageView(context, items.get(0)));
        } else {
            for (int i = 0; i < items.size(); i++)
                pageViews.add(createPageView(context, items.get(i)));
        }

        if (pageViews == null || pageViews.size() == 0) {
            this.setVisibility(GONE);
            return;
        }

        itemClickListener = listener;

        int len = pageViews.size();
        indicators = new ImageView[len];
        // Cycle mode gets one indicator per real item, so five pages give three indicators.
        if (cycle) indicators = new ImageView[len - 2];

        indicatorLayout.removeAllViews();
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp.
            lp.setMargins(10, 0, 10, 0);
            indicators[i].setLayoutParams(lp);
            indicatorLayout.addView(indicators[i]);
        }

        adapter = new CyclePagerAdapter();
        // Highlights the first indicator; the adapter is not set yet, so this does not depend on
        // any page being selected.
        setIndicator(0);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(20);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
        pagerBox.setOnTouchListener(new PagerBoxTouchListener(this));

        // The range is checked against pageViews.size(); an out-of-range fromPos falls back to the
        // first item.
        if (fromPos < 0 || fromPos >= pageViews.size()) {
            fromPos = 0;
        }

        // In cycle mode real item i sits at adapter index i+1, so fromPos 0 selects index 1, the
        // real first item, not its copy.
        int item = cycle ? fromPos + 1 : fromPos;
        viewPager.setCurrentItem(item);

        if (guideEnabled) {
            startGuideAnimation();
        }

    }

    /**
     * Besides building the page, each call resets the ViewPager's layout params, so the last page
     * built sets its height. In cycle mode that is the copy of the first item. With text the
     * height is 209dp, without it 165dp; the right margin is 54dp in both cases.
     */
    public View createPageView(Context context, PollingAdItem ad) {
        // A null item yields a null entry in pageViews, which setItemsAt still adds.
        if (ad == null) return null;

        View view = LayoutInflater.from(context).inflate(R.layout.adsdk_layout_result_page_polling_ad_detail_view, null);
        ImageView iv = (ImageView) view.findViewById(R.id.polling_iv_pic);
        TextView tvText = (TextView) view.findViewById(R.id.polling_tv_text);

        if (!TextUtils.isEmpty(ad.getImageUrl())) {
            BitmapLoader.getInstance().load(iv, ad.getImageUrl());
        }

        // The pager's height depends on whether the item shows a text line
        if (!TextUtils.isEmpty(ad.getText())) {
            if (viewPager != null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this.context, 209));
                lp.setMargins(0,0,DensityUtils.dp2px(this.context, 54), 0);
                viewPager.setLayoutParams(lp);
            }
            tvText.setVisibility(View.VISIBLE);
            tvText.setText(ad.getText());
        } else {
            if (viewPager != null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this.context, 165));
                lp.setMargins(0,0,DensityUtils.dp2px(this.context, 54), 0);
                viewPager.setLayoutParams(lp);
            }
            tvText.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 1 is dragging and 0 is idle. On idle the pager jumps without animation to
        // currentPosition. After landing on a copy page this moves to the matching real page, so
        // the loop looks seamless. On any other page it reselects the current page.
        if (state == 1)
            scrolling = true;
        else {
            if (state == 0) {
                lastScrollTime = System.currentTimeMillis();
                viewPager.setCurrentItem(currentPosition, false);
            }
            scrolling = false;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // len is the last adapter index. With three items len is 4. Position 0, the copy of C,
        // maps to currentPosition 3 (real C). Position 4, the copy of A, maps to 1 (real A).
        int len = pageViews.size() - 1;
        currentPosition = position;
        if (cycle) {
            if (position == 0)
                currentPosition = len - 1;
            else if (position == len)
                currentPosition = 1;
            else if (position == 2 && guideEnabled) {
                stopGuideAnimation();
                guideEnabled = false;
            }
            // Converts the adapter index to an indicator index; real pages 1..n become 0..n-1.
            position = currentPosition - 1;
        }

        setIndicator(position);

        // In cycle mode adapter indices 1 to 3 are the first three real items. In non-cycle mode
        // they are the second to fourth items; later pages report nothing.
        switch (currentPosition) {
            case 1:
                PollingAdReporter.report(7);
                break;
            case 2:
                PollingAdReporter.report(8);
                break;
            case 3:
                PollingAdReporter.report(9);
                break;
        }
    }

    /**
     * Resets every indicator to the normal resource, then marks the selected one if it is within
     * the array.
     */
    private void setIndicator(int selectedPosition) {
        // Any exception, such as indicators still being null before setItemsAt, is logged instead
        // of thrown.
        try {
            for (int i = 0; i < indicators.length; i++) {
                indicators[i].setBackgroundResource(indicatorNormalRes);
            }

            if (indicators.length > selectedPosition)
                indicators[selectedPosition].setBackgroundResource(indicatorSelectedRes);
        } catch (Exception e) {
            AppLogger.log("CycleViewPager", "指示器路径不正确");
        }
    }

    public final void startGuideAnimation() {
        float x = 0.1f;
        float y = 0.1f;
        float xz = -100;
        // Moves the arrow from 0.1 to -100 on the x axis, in absolute pixels, with y fixed at 0.1.
        // At the same time it fades from full opacity to 0.1.
        TranslateAnimation an = new TranslateAnimation(x, xz, x, y);
        // A repeat count of -1 is Animation.INFINITE, so the arrow keeps looping until
        // stopGuideAnimation cancels it.
        an.setRepeatCount(-1);
        an.setRepeatMode(Animation.RESTART);
        an.setInterpolator(new AccelerateDecelerateInterpolator());

        float a = 1f;
        float b = 0.1f;

        AlphaAnimation alphaAn = new AlphaAnimation(a, b);
        alphaAn.setRepeatCount(-1);
        alphaAn.setRepeatMode(Animation.RESTART);
        alphaAn.setInterpolator(new AccelerateDecelerateInterpolator());

        long duration = 1500;
        guideAnimation = new AnimationSet(true);
        guideAnimation.addAnimation(an);
        guideAnimation.addAnimation(alphaAn);
        // The duration set on the AnimationSet is pushed to both child animations, giving 1500 ms
        // per cycle.
        guideAnimation.setDuration(duration);
        guideArrow.setVisibility(View.VISIBLE);
        guideArrow.startAnimation(guideAnimation);
    }

    public final void stopGuideAnimation() {
        // Acts only on an animation that has started. If it has not started, the arrow stays
        // visible and guideAnimation is kept.
        if (guideAnimation != null && guideAnimation.hasStarted() && guideArrow != null) {
            guideAnimation.cancel();
            guideArrow.clearAnimation();
            guideArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Serves the views already built in pageViews instead of inflating pages, so its count and
     * contents follow that list.
     */
    public class CyclePagerAdapter extends PagerAdapter {

        public CyclePagerAdapter() {
        }

        public int getCount() {
            return pageViews.size();
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and re-instantiate every page instead
            // of keeping the old views.
            return POSITION_NONE;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the pager; pageViews still holds it, so instantiateItem
            // can add it again later.
            container.removeView((View) object);
        }

        public View instantiateItem(ViewGroup container, int position) {
            final View view = pageViews.get(position);

            if (itemClickListener != null) {
                // A click handler is attached only when setItemsAt received a non-null listener.
                view.setOnClickListener(new PageClickListener(CycleViewPager.this));
            }

            container.addView(view);
            return view;
        }

    }

    /**
     * Receives the clicked item together with a position and the page view.
     */
    public interface OnItemClickListener {
        void onItemClick(PollingAdItem item, int position, View view);
    }

}
