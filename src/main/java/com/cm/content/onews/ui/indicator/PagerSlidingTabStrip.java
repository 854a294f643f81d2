/*
 * Builds a horizontally scrolling row of tabs tied to a ViewPager and draws an indicator that
 * slides between them. setViewPager hands the pager a page listener and calls populateTabs, which
 * makes one text or icon tab per adapter page inside tabsContainer. As the pager scrolls, the
 * listener stores currentPosition and positionOffset, scrolls the strip to keep the tab in view,
 * and invalidates so dispatchDraw paints the underline, dividers and an indicator interpolated
 * between two tabs. On each page selection it reports time spent on the page being left and a
 * page-switch statistic, flips the selected flag on the adapter's page objects, and restyles the
 * tabs.
 */
package com.cm.content.onews.ui.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cm.content.onews.ui.NewsViewPager;
import com.special.news.R;

import app.shared.event.bus.BaseEvent;
import app.shared.event.bus.EventBus;
import app.shared.event.bus.EventListener;
import g.e.c.e.i.NewsManager;

import sdk.news.core.data.stat.report.StatReport;
import sdk.news.core.data.stat.report.PageSwitchStat;
import sdk.news.core.ui.page.PageState;
import sdk.news.core.ui.pager.NewsPagerAdapter;
import sdk.news.core.ui.pager.indicator.LayoutListener;
import sdk.news.core.ui.pager.indicator.RefreshRunnable;
import sdk.news.core.ui.pager.indicator.SavedStateCreator;
import sdk.news.core.ui.pager.indicator.TabClickListener;
import sdk.news.core.ui.page.TrackedPageState;
import sdk.news.core.ui.theme.ColorUtils;
import sdk.news.core.util.time.PageTimer;
import sdk.report.stat.duration.DurationStat;

public class PagerSlidingTabStrip
        extends HorizontalScrollView
        implements EventListener {
    /**
     * When the pager adapter implements this, populateTabs builds image tabs from the returned
     * drawable resource ids instead of text tabs from page titles.
     */
    public static interface IconProvider {
        public abstract int getIconResId(int position);
    }

    /**
     * One listener instance, handed to the pager by setViewPager; it keeps the scroll and
     * selection fields below up to date.
     */
    public final PageChangeListener pageListener = new PageChangeListener();
    public ViewPager viewPager;
    /**
     * Number of adapter pages at the last populateTabs. applyTabStyles and drawIndicator index
     * tabsContainer children 0 to pageCount - 1, so it must match the child count; while it is 0,
     * scrollToTab returns early and dispatchDraw draws only the children.
     */
    public int pageCount;
    public Paint rectPaint, dividerPaint;
    public LinearLayout tabsContainer;
    public LinearLayout.LayoutParams tabLayoutParams;
    public LinearLayout.LayoutParams expandedTabLayoutParams;
    /**
     * Last selected page. applyTabStyles uses it to pick the selected size and color, and the
     * reporting methods treat it as the page being left, so onPageSelected updates it only after
     * reporting.
     */
    public int selectedPosition = 0;
    /**
     * 0 draws a flat bar along the bottom after the tabs are drawn; any other value draws a
     * rounded pill before them, so it sits behind the tabs.
     */
    public int indicatorStyle = 0;
    /**
     * Non-zero gives the selected tab textSelectedSize and the others textSize; 0 gives every tab
     * textSize. textSelectedColorState does the same for colors.
     */
    public int textSelectedSizeState = 0;
    public int textSelectedColorState = 0;
    /**
     * Left page of the pager's current scroll and the 0 to 1 fraction moved toward the next page,
     * written by onPageScrolled and read by drawIndicator.
     */
    public int currentPosition = 0;
    public float positionOffset = 0.0F;
    /**
     * Colors are packed ARGB ints. The constructor reads XML overrides and then applyThemeColors
     * replaces textColor, textSelectedColor and underlineColor, so only indicatorColor and
     * dividerColor keep their XML or default value.
     */
    public int indicatorColor = -10066330;
    public int underlineColor = 436207616;
    public int dividerColor = 436207616;
    /**
     * True gives each tab zero width and weight 1, so tabs share the strip width equally; false
     * sizes each tab to its content.
     */
    public boolean shouldExpand = false;
    public boolean textAllCaps = true;
    /**
     * These size defaults are in dp, the two text sizes in sp, and are converted to pixels in the
     * constructor.
     */
    public int scrollOffset = 52;
    public int indicatorHeight = 8;
    public int underlineHeight = 2;
    public int dividerPadding = 12;
    public int tabPaddingLeftRight = 24;
    /**
     * Not converted in the constructor, so this value is in pixels.
     */
    public int tabPaddingBottom = 0;
    public int dividerWidth = 1;
    /**
     * Inset of the flat indicator bar from each edge of its tab.
     */
    public int indicatorLinePaddingLeftRight = 0;
    public int textSize = 14;
    public int textSelectedSize = 15;
    public int textColor = -10066330;
    public int textSelectedColor = -1;
    public Typeface typeface = null;
    public int typefaceStyle = Typeface.NORMAL;
    /**
     * Last x passed to scrollTo; scrollToTab skips the call when the new x is the same.
     */
    public int lastScrollX = 0;
    /**
     * Left padding of tabsContainer; scrollToTab subtracts it so the first tab maps to scroll
     * position 0.
     */
    public int tabPaddingLeft = 0;
    public boolean showViewPagerChangedAnim = true;
    /**
     * resolvePageState reports source 1 while this is true and then clears it, so it affects only
     * the next page switch.
     */
    public boolean shouldShowTabAnim = false;
    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Lets tabsContainer stretch to at least the visible width, which the weighted layout of
        // shouldExpand relies on.
        setFillViewport(true);
        // Keeps the draw pass from being skipped, so dispatchDraw can paint the indicator.
        setWillNotDraw(false);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The defaults are converted to pixels before the XML attributes are read, so an attribute
        // value overrides them. At density 2.0, scrollOffset 52 becomes 104 px.
        this.scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.scrollOffset, displayMetrics);
        this.indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.indicatorHeight, displayMetrics);
        this.underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.underlineHeight, displayMetrics);
        this.dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.dividerPadding, displayMetrics);
        this.tabPaddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.tabPaddingLeftRight, displayMetrics);
        this.dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.dividerWidth, displayMetrics);
        this.textSize = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) this.textSize, displayMetrics));
        this.textSelectedSize = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) this.textSelectedSize, displayMetrics));
        this.indicatorLinePaddingLeftRight = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.indicatorLinePaddingLeftRight, displayMetrics));
        this.tabPaddingLeft = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.tabPaddingLeft, displayMetrics));
        // ATTRS holds textSize at index 0 and textColor at index 1, matching the indices read
        // next.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
        this.textSize = typedArray.getDimensionPixelSize(0, this.textSize);
        this.textColor = typedArray.getColor(1, this.textColor);
        typedArray.recycle();
        TypedArray typedArray2 = context.obtainStyledAttributes(attrs, R.styleable.onews__pt);
        this.indicatorColor = typedArray2.getColor(R.styleable.onews__pt_pstsIndicatorColor, this.indicatorColor);
        this.underlineColor = typedArray2.getColor(R.styleable.onews__pt_pstsUnderlineColor, this.underlineColor);
        this.dividerColor = typedArray2.getColor(R.styleable.onews__pt_pstsDividerColor, this.dividerColor);
        this.indicatorHeight = typedArray2.getDimensionPixelSize(R.styleable.onews__pt_pstsIndicatorHeight, this.indicatorHeight);
        this.underlineHeight = typedArray2.getDimensionPixelSize(R.styleable.onews__pt_pstsUnderlineHeight, this.underlineHeight);
        this.dividerPadding = typedArray2.getDimensionPixelSize(R.styleable.onews__pt_pstsDividerPadding, this.dividerPadding);
        this.tabPaddingLeftRight = typedArray2.getDimensionPixelSize(R.styleable.onews__pt_pstsTabPaddingLeftRight, this.tabPaddingLeftRight);
        this.shouldExpand = typedArray2.getBoolean(R.styleable.onews__pt_pstsShouldExpand, this.shouldExpand);
        this.scrollOffset = typedArray2.getDimensionPixelSize(R.styleable.onews__pt_pstsScrollOffset, this.scrollOffset);
        this.textAllCaps = typedArray2.getBoolean(R.styleable.onews__pt_pstsTextAllCaps, this.textAllCaps);
        this.indicatorLinePaddingLeftRight = typedArray2.getDimensionPixelSize(R.styleable.onews__pt_pstsIndicatorLinePaddingLeftRight, this.indicatorLinePaddingLeftRight);
        this.textSelectedSize = typedArray2.getDimensionPixelSize(R.styleable.onews__pt_pstsTextSelectedSize, this.textSelectedSize);
        this.textSelectedColor = typedArray2.getColor(R.styleable.onews__pt_pstsTextSelectedColor, this.textSelectedColor);
        this.indicatorStyle = typedArray2.getInt(R.styleable.onews__pt_pstsIndicatorStyle, this.indicatorStyle);
        this.textSelectedSizeState = typedArray2.getInt(R.styleable.onews__pt_pstsTextSelectedSizeState, this.textSelectedSizeState);
        this.textSelectedColorState = typedArray2.getInt(R.styleable.onews__pt_pstsTextSelectedColorState, this.textSelectedColorState);
        this.tabPaddingLeft = typedArray2.getDimensionPixelSize(R.styleable.onews__pt_pstsPaddingLeft, this.tabPaddingLeft);
        typedArray2.recycle();
        this.rectPaint = new Paint();
        this.rectPaint.setAntiAlias(true);
        this.rectPaint.setStyle(Paint.Style.FILL);
        this.dividerPaint = new Paint();
        this.dividerPaint.setAntiAlias(true);
        // Stroke width is in pixels, already converted above.
        this.dividerPaint.setStrokeWidth(this.dividerWidth);
        // Wrap content width and match parent height; these two LayoutParams objects are shared by
        // every tab added later.
        this.tabLayoutParams = new LinearLayout.LayoutParams(-2, -1);
        this.expandedTabLayoutParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
        this.tabsContainer = new LinearLayout(context);
        this.tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.tabsContainer.setPadding(this.tabPaddingLeft, 0, 0, 0);
        addView(this.tabsContainer);
        // Runs last so theme colors win over XML text and underline colors; pageCount is still 0
        // here, so no tab is restyled yet.
        applyThemeColors();
    }

    public final void addIconTab(final int position, int resId) {
        ImageButton imageButton = new ImageButton(getContext());
        imageButton.setImageResource(resId);
        addTabView(position, imageButton);
    }

    /**
     * Inserts the tab at index position and binds a click listener to that same index, so tabs
     * must be rebuilt through populateTabs if the page order changes.
     */
    public final void addTabView(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new TabClickListener(this, position));
        tab.setPadding(this.tabPaddingLeftRight, 0, this.tabPaddingLeftRight, this.tabPaddingBottom);
        tabsContainer.addView(tab, position, shouldExpand ? expandedTabLayoutParams : tabLayoutParams);
    }

    public final void addTextTab(int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        addTabView(position, tab);
    }

    /**
     * Reloads text and underline colors and the background from ColorUtils, then restyles existing
     * tabs and redraws so a theme change shows at once.
     */
    public final void applyThemeColors() {
        this.textColor = ColorUtils.getColor(R.color.news_onews__indicator_title_color);
        this.textSelectedColor = ColorUtils.getColor(R.color.news_onews_sdk_font_normal_white);
        this.underlineColor = ColorUtils.getColor(R.color.news_onews__indicator_underline_color);
        setBackgroundColor(ColorUtils.getColor(R.color.news_onews__indicator_day_bg));
        if (tabsContainer != null) {
            applyTabStyles();
        }
        if (rectPaint != null) {
            invalidate();
        }
    }

    /**
     * These getters narrow the page's int counters to short for the report, so values above 32767
     * wrap; a null state gives 0.
     */
    public final short getPrimaryStat(PageState statState) {
        if (statState != null)
            return (short) statState.getPrimaryStat();
        return 0;
    }

    public final short getSecondaryStat(PageState statState) {
        if (statState != null)
            return (short) statState.getSecondaryStat();
        return 0;
    }

    /**
     * Enter and scroll counts exist only on TrackedPageState; any other PageState gives 0.
     */
    public final short getEnterCount(PageState statState) {
        if (statState != null) {
            if ((statState instanceof TrackedPageState))
                return (short) ((TrackedPageState) statState).getEnterCount();
            return 0;
        }
        return 0;
    }

    public final short getScrollCount(PageState statState) {
        if (statState != null) {
            if ((statState instanceof TrackedPageState))
                return (short) ((TrackedPageState) statState).getScrollCount();
            return 0;
        }
        return 0;
    }

    /**
     * Scrolls so the tab sits scrollOffset pixels from the left edge. Example at density 2.0 with
     * tabPaddingLeft 0: a tab at left 300 with offset 0 gives x = 300 - 104 = 196. Tab 0 with
     * offset 0 skips the subtraction, giving x = 0; HorizontalScrollView clamps out-of-range
     * values.
     */
    public final void scrollToTab(int position, int positionOffset) {
        if (pageCount == 0) {
            return;
        }
        int x = tabsContainer.getChildAt(position).getLeft() + positionOffset - tabPaddingLeft;
        if ((position > 0) || (positionOffset > 0)) {
            x -= this.scrollOffset;
        }
        if (x != lastScrollX) {
            lastScrollX = x;
            scrollTo(x, 0);
        }
    }

    // Source code of the page switch: 2 by default, 1 after a tab click, 3 for a pending tracked page
    public final byte resolvePageState(PageState statState) {
        // A pending tracked page overrides a tab click, and both flags are cleared as a side
        // effect, so this must run once per switch. A null state returns 2 early and leaves
        // shouldShowTabAnim set for the next switch.
        byte source = 2;
        if (statState == null) {
            return source;
        }
        if (shouldShowTabAnim) {
            source = 1;
            shouldShowTabAnim = false;
        }
        if ((statState instanceof TrackedPageState)) {
            TrackedPageState trackedPageState = (TrackedPageState) statState;
            if (trackedPageState.isPending()) {
                source = 3;
                trackedPageState.clearPending();
            }
        }
        return source;
    }

    /**
     * The order of the indicator and the children decides whether the indicator is drawn over the
     * tabs (style 0) or behind them. The indicator is drawn only while
     * NewsManager.INSTAMCE.isEnabled() is true. Exceptions are logged and swallowed, so a failed
     * draw leaves a partial frame instead of crashing.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            if (isInEditMode() || pageCount == 0) {
                super.dispatchDraw(canvas);
                return;
            }
            if (indicatorStyle == 0) {
                super.dispatchDraw(canvas);
                if (NewsManager.INSTAMCE.isEnabled()) {
                    drawIndicator(canvas);
                }

            } else {
                if (NewsManager.INSTAMCE.isEnabled()) {
                    drawIndicator(canvas);
                }
                super.dispatchDraw(canvas);
            }
            return;
        } catch (Exception e) {
            Log.e("PagerSlidingTabStrip", e.toString());
        }
    }

    /**
     * Coordinates are in the content's space, so the underline spans the full tabsContainer width,
     * including tabs scrolled out of view.
     */
    public final void drawIndicator(Canvas canvas) {
        int height = getHeight();

        rectPaint.setColor(underlineColor);
        canvas.drawRect(0.0F, height - underlineHeight, this.tabsContainer.getWidth(), height, this.rectPaint);

        this.dividerPaint.setColor(this.dividerColor);
        // A divider goes at the right edge of every tab but the last.
        for (int i = 0; i < this.pageCount - 1; i++) {
            View tab = this.tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), this.dividerPadding, tab.getRight(), height - this.dividerPadding, this.dividerPaint);
        }

        rectPaint.setColor(indicatorColor);

        View currentTab = this.tabsContainer.getChildAt(this.currentPosition);
        float currentLeft = currentTab.getLeft();
        float currentRight = currentTab.getRight();
        float indicatorLeft;
        // While scrolling, interpolate the indicator between the current and the next tab
        if ((this.positionOffset > 0.0F) && (this.currentPosition < this.pageCount - 1)) {
            View nextTab = this.tabsContainer.getChildAt(this.currentPosition + 1);
            float nextLeft = nextTab.getLeft();
            float nextRight = nextTab.getRight();
            indicatorLeft = currentLeft * (1.0F - this.positionOffset) + nextLeft * this.positionOffset;
            float indicatorRight = currentRight * (1.0F - this.positionOffset) + nextRight * this.positionOffset;

            if (indicatorStyle == 0) {
                canvas.drawRect(indicatorLeft + this.indicatorLinePaddingLeftRight,
                        height - this.indicatorHeight, indicatorRight - this.indicatorLinePaddingLeftRight, height, this.rectPaint);
            } else {
                // The pill is inset 10 px on every side; its corner radii are a quarter of the
                // current tab's width and half the inset height, both from integer division.
                canvas.drawRoundRect(new RectF(indicatorLeft + 10, 10, indicatorRight - 10, height - 10), currentTab.getWidth() / 4, (height - 20) / 2, this.rectPaint);
            }
        } else {

            if (indicatorStyle == 0) {
                canvas.drawRect(currentLeft + indicatorLinePaddingLeftRight,
                        height - this.indicatorHeight, currentRight - indicatorLinePaddingLeftRight, height, rectPaint);
            } else {
                canvas.drawRoundRect(new RectF(10 + currentLeft, 10, currentRight - 10, height - 10), currentTab.getWidth() / 4, (height - 20) / 2, rectPaint);
            }
        }

        // Finishes with a 1 px line along the very bottom, drawn over the underline and the flat
        // indicator.
        rectPaint.setColor(Color.argb(255, 222, 222, 222));
        canvas.drawRect(0, height - 1, this.tabsContainer.getWidth(), height, this.rectPaint);
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here and unregistration in onDetachedFromWindow keep the bus from holding
        // this view after it leaves the window.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        EventBus.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState below. Only currentPosition is
        // restored; selectedPosition keeps its current value.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcelable);
        savedState.currentPosition = this.currentPosition;
        return savedState;
    }

    @Override
    public void onEvent(BaseEvent event) {
        // Reacts to any event type. Work is posted to the view's handler, and events that arrive
        // while there is no handler, as when detached, are dropped.
        if (getHandler() != null) {
            getHandler().post(new RefreshRunnable(this));
        }
    }

    public void setIsShowViewPagerChangedAnim(boolean show) {
        this.showViewPagerChangedAnim = show;
    }

    /**
     * Size and color apply to text tabs only; size is in pixels, since applyTabStyles uses
     * COMPLEX_UNIT_PX.
     */
    public void setTextColor(int color) {
        this.textColor = color;
        applyTabStyles();
    }

    public void setTextSize(int size) {
        this.textSize = size;
        applyTabStyles();
    }

    /**
     * The field is set before the adapter check, so a failed call still leaves viewPager pointing
     * at the adapterless pager. Must run before setOnPageChangeListener and before any page
     * events, which read viewPager.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager.setOnPageChangeListener(pageListener);

        populateTabs();
    }

    /**
     * Rebuilds every tab from the adapter. Without IconProvider each page must have a non-null
     * title, or toString throws. Each call adds one more LayoutListener to the view tree observer.
     */
    public void populateTabs() {
        tabsContainer.removeAllViews();
        pageCount = viewPager.getAdapter().getCount();

        for (int i = 0; i < pageCount; ++i) {
            if (viewPager.getAdapter() instanceof IconProvider)
                addIconTab(i, ((IconProvider) this.viewPager.getAdapter()).getIconResId(i));
            else {
                addTextTab(i, viewPager.getAdapter().getPageTitle(i).toString());
            }
        }
        applyTabStyles();
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
    }

    /**
     * Restyles all tabs from the current fields; image tabs only get the transparent background.
     * Example: with textSelectedSizeState 1 and selectedPosition 2, tab 2 gets textSelectedSize
     * and the others textSize.
     */
    public void applyTabStyles() {
        for (int i = 0; i < pageCount; i++) {
            View v = tabsContainer.getChildAt(i);
            v.setBackgroundResource(R.drawable.onews_sdk_drawable_transparent);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTypeface(typeface, typefaceStyle);
                if (textSelectedSizeState == 0) {
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                } else {
                    if (i == selectedPosition) {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSelectedSize);
                    } else {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                }

                if (textSelectedColorState == 0) {
                    tab.setTextColor(textColor);
                } else {
                    if (i == selectedPosition) {
                        tab.setTextColor(textSelectedColor);
                    } else {
                        tab.setTextColor(textColor);
                    }
                }
                if (textAllCaps) {
                    if (Build.VERSION.SDK_INT >= 14) {
                        tab.setAllCaps(true);
                    } else {
                        tab.setText(viewPager.getAdapter().getPageTitle(i));
                    }
                }
            }
        }
    }

    /**
     * Parcels the superclass state followed by currentPosition; the read order in the Parcel
     * constructor must match writeToParcel.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        public int currentPosition;

        public SavedState(Parcel in) {
            super(in);
            this.currentPosition = in.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.currentPosition);
        }
    }

    /**
     * Framework attributes read first in the constructor; their array indices are the 0 and 1 used
     * there.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.textSize, android.R.attr.textColor};
    /**
     * Restarts the page timer even when no report is sent, so onPageSelected must call
     * reportPageDuration first or the time on the page being left is lost. selectedPosition still
     * names the page being left here; a negative target type skips the report.
     */
    public void reportPageSelected(int position) {
        PageTimer.setStartTime(System.currentTimeMillis());
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null && (adapter instanceof NewsPagerAdapter)) {
            NewsPagerAdapter pagerAdapter = (NewsPagerAdapter) adapter;
            PageState from = pagerAdapter.getPageState(selectedPosition);
            byte toType = pagerAdapter.getPageInfo(position).getType();
            if (toType < 0) {
                return;
            }
            PageSwitchStat pageSwitchStat = new PageSwitchStat();
            pageSwitchStat.setFrom(resolvePageState(from));
            pageSwitchStat.setTo(toType);
            pageSwitchStat.send();
        }
    }

    /**
     * Reports only visits of at least one second, in whole seconds: 2750 ms gives 2. Nothing is
     * sent without a NewsPagerAdapter, a page state for the selected page, or a non-negative page
     * type; otherwise a DurationStat of type 1 goes first, then a StatReport for the page being
     * left.
     */
    public void reportPageDuration() {
        long time = System.currentTimeMillis() - PageTimer.getStartTime();
        if (time < 1000) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null || !(adapter instanceof NewsPagerAdapter)) {
            return;
        }
        NewsPagerAdapter pagerAdapter = (NewsPagerAdapter) adapter;
        PageState state = pagerAdapter.getPageState(selectedPosition);
        if (state == null) {
            return;
        }
        short duration = (short) (time / 1000);
        byte srcType = pagerAdapter.getPageInfo(selectedPosition).getType();
        if (srcType < 0) {
            return;
        }
        DurationStat durationStat = new DurationStat();
        durationStat.setType(1);
        durationStat.report();
        StatReport statReport = new StatReport();
        statReport.init();
        statReport.setPageType(srcType);
        statReport.setEnterCount(getEnterCount(state));
        statReport.setScrollCount(getScrollCount(state));
        statReport.setDuration(duration);
        statReport.setSecondaryStat(getSecondaryStat(state));
        statReport.setPrimaryStat(getPrimaryStat(state));
        statReport.setTime(PageTimer.getSession());
        statReport.send();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // The argument is the scroll state. When scrolling settles, the strip snaps to the
            // current item with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Snaps the strip to the settled page with no offset.
                scrollToTab(viewPager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            currentPosition = position;
            positionOffset = offset;
            try {
                scrollToTab(position, (int) (offset * tabsContainer.getChildAt(position).getWidth()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Reporting runs before selectedPosition changes so both reports describe the page
            // being left.
            reportPageDuration();
            reportPageSelected(position);
            // instantiateItem returns the adapter's page objects for both positions, which are
            // cast to PageState, so this branch assumes a NewsPagerAdapter yields PageState items.
            // Reselecting the same page skips the flag change.
            if (selectedPosition != position) {
                NewsPagerAdapter adapter = null;
                if (viewPager.getAdapter() instanceof NewsPagerAdapter) {
                    adapter = (NewsPagerAdapter) viewPager.getAdapter();
                }
                if (adapter != null) {
                    PageState fromState = (PageState) adapter.instantiateItem(viewPager, selectedPosition);
                    fromState.setSelected(false);
                    PageState toState = (PageState) adapter.instantiateItem(viewPager, position);
                    toState.setSelected(true);
                }
            }
            selectedPosition = position;
            applyTabStyles();
        }
    }

    /**
     * Takes pixels; only a redraw is needed because the underline is painted in drawIndicator.
     */
    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    /** Called after setViewPager: the listener hears the pager's page changes too. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }
}
