/*
 * An ExpandableListView that draws one extra header view over its rows, showing the group of the
 * first visible row and letting the next group's row push it upward. onMeasure measures the header
 * and stores its size. onLayout passes the first visible position to updateHeaderForPosition,
 * which asks the adapter for a header state and lays the header out to match. dispatchDraw then
 * paints a background, the rows, and the header on top. The touch handlers treat a tap inside the
 * header's box as a header click and hand it to the adapter, which setAdapter casts to
 * PinnedHeaderAdapter.
 */
package com.special.widgets.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import base.platform.util.ScreenUtils;
import base.platform.ui.anim.OffsetProvider;
import base.platform.ui.listener.PinnedHeaderLayoutListener;

import java.util.ArrayList;

/**
 * 可以在里面显示一个pinnedHeader的ExpandableListView,只需要把一个View设置到setPinnedHeaderView，
 * PinnedHeaderView的布局高度将用于确保该视图将与分组行中的信息完全匹配。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {
    /**
     * Point of the last ACTION_DOWN in this view's coordinates, recorded only while the header is
     * visible; ACTION_UP measures its distance from here to tell a tap from a drag.
     */
    public float touchDownX ;
    public float touchDownY ;
    public View pinnedHeaderView;
    /**
     * Filled from the header's measured size on every onMeasure; used as the layout box and as the
     * tap area.
     */
    public int pinnedHeaderHeight;
    public int pinnedHeaderWidth ;
    /**
     * Written by updateHeaderForPosition; gates both drawing the header in dispatchDraw and
     * hit-testing it in the touch handlers.
     */
    public boolean pinnedHeaderVisible;
    /**
     * Pixels added to the header's top in every layout; onTouchEvent also uses it as the top of
     * the band that fires clicks.
     */
    public int headerExtension = 0;
    public OffsetProvider offsetProvider;
    public Animation.AnimationListener animationListener;
    /**
     * Drawn by drawNoListHeaderBg beneath the rows, from the first row's bottom to the view's
     * bottom.
     */
    public Drawable noListHeaderBg;
    /** Pinned Header click enable flag. **/
    public boolean enableHeaderClick = true;
    /**
     * When false, prepareHeaderView binds data through configureHeader but skips re-measuring the
     * header.
     */
    public boolean refreshHeader = true;
    /**
     * Set by setExtendHeaderHeight; while true, onLayout leaves the header where it is.
     */
    public boolean headerExtended = false;
    /**
     * Child index of the row that pushes the header; updateHeaderForPosition resets it to 0 before
     * reading it.
     */
    public int firstItem = 0;
    /**
     * Set to -1 when state 0 hides the header or setPinnedHeaderView receives null.
     */
    public int pinnedPosition = -1;
    /**
     * Read by dispatchTouchEvent: a false value swallows move events, or every event for
     * touchEnabled.
     */
    public boolean touchMoveEnabled = true;
    public boolean touchEnabled = true;
    /**
     * When true, drawChild paints only child 0.
     */
    public boolean headerOnly;
    /**
     * False during the super constructors; init turns it on, and setOverScrollMode checks it.
     */
    public boolean overScrollEnabled = false;
    /**
     * Set only by the setAdapter overrides; a null value makes the header update and preparation
     * return early.
     */
    public PinnedHeaderAdapter pinnedHeaderAdapter;



    /**
     * All three constructors end with init, so the layout listener is registered however the view
     * is created.
     */
    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs,
                                          int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }
    /**
     * overScrollEnabled is set first so later setOverScrollMode calls pass. Any Throwable from
     * ScreenUtils.configureView is swallowed, so construction continues if it fails.
     */
    public final void init(){
        overScrollEnabled = true;
        try {
            ScreenUtils.configureView(this);
        } catch (Throwable e) {
        }
        ViewTreeObserver vto = this.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new PinnedHeaderLayoutListener(this));
    }

    /**
     * Static accessors for offsetProvider and headerOnly.
     */
    public static OffsetProvider getOffsetProvider(PinnedHeaderExpandableListView view) {
        return view.offsetProvider;
    }

    public static boolean isHeaderOnly(PinnedHeaderExpandableListView view) {
        return view.headerOnly;
    }

    public static Animation.AnimationListener getAnimationListener(PinnedHeaderExpandableListView view) {
        return view.animationListener;
    }

    /**
     * Both static setters return the value they store.
     */
    public static OffsetProvider setOffsetProvider(PinnedHeaderExpandableListView view, OffsetProvider offsetProvider) {
        view.offsetProvider = offsetProvider;
        return offsetProvider;
    }

    public static boolean setHeaderOnly(PinnedHeaderExpandableListView view, boolean headerOnly) {
        view.headerOnly = headerOnly;
        return headerOnly;
    }

    /**
     * Contract that the adapter must also implement, because both setAdapter overrides cast to it;
     * an adapter without it throws ClassCastException there.
     */
    public static interface PinnedHeaderAdapter {
        public void configureHeader(View header, int groupPosition);

        /**
         * Called with the index of the group after the current one plus the current flat position.
         * Return 0 to hide the header, 1 to pin it, or 2 to let the next group push it. Any other
         * value leaves it as it was.
         */
        int getHeaderState(int groupPosition, int flatPosition);
        /**
         * The coordinates passed come from getX/getY, so they are relative to this list, not the
         * screen.
         */
        void onHeaderClick(View header, float rawX, float rawY);

        /**
         * Used only to decide whether a next group exists; at or beyond this count,
         * nextFlatPosition stays -1.
         */
        int getGroupCount();
    }

    /**
     * Maps the flat position to its group, finds where the next group starts, and lays out the
     * header for the state the adapter returns.
     */
    public void updateHeaderForPosition(int indexFlatPosition) {
        if (null == pinnedHeaderAdapter || null == pinnedHeaderView) {
            return;
        }

        final long listPosition = getExpandableListPosition(indexFlatPosition);
        final int groupPosition = getPackedPositionGroup(listPosition);

        // A flat position that is neither a group nor a child, such as a list header or footer,
        // yields -1; the header is left untouched.
        if (groupPosition == -1) {
            return;
        }

        int nextGroupPosition = groupPosition + 1;
        int nextFlatPosition = -1;

        if (nextGroupPosition < pinnedHeaderAdapter.getGroupCount()) {
            final long nextGroupListPosition = getPackedPositionForGroup(nextGroupPosition);
            nextFlatPosition = getFlatListPosition(nextGroupListPosition);
        }
        //这个HeaderView, 是一列的第一个元素！
        firstItem = 0;
        int state = pinnedHeaderAdapter.getHeaderState(nextGroupPosition, indexFlatPosition);
        // 下一组不紧跟在当前项之后时，不需要把头往上推
        if (nextFlatPosition != (indexFlatPosition + 1) && state == 2) {
            // Example: the first visible row is flat 3 and the next group starts at flat 7, so
            // nothing is pushing yet and state 2 becomes 1. If the next group starts at flat 4,
            // state 2 stands.
            state = 1;
        }

        switch (state) {
            case 0: // 隐藏
                pinnedHeaderVisible = false;
                pinnedPosition = -1;
                break;
            case 1: // 固定显示
                prepareHeaderView(pinnedHeaderView, groupPosition, 255);//准备HeaderView，
                // Pinned at full height, moved down only by headerExtension.
                pinnedHeaderView.layout(0, headerExtension, pinnedHeaderWidth, headerExtension + pinnedHeaderHeight);//把HeaderView均到对的位置
                pinnedHeaderVisible = true;
                break;
            case 2: // 被下一组往上推
                final View firstView = getChildAt(firstItem);//对应到HeaderView位置的view
                if (null == firstView) {
                    // layout child view once cause may be after method onLayout(),
                    // so pinned view just can layout at the top
                    // 所以HeaderView应该布在最上面
                    pinnedHeaderView.layout(0, headerExtension, pinnedHeaderWidth, headerExtension + pinnedHeaderHeight);
                    pinnedHeaderVisible = true;
                } else {
                    int bottom = firstView.getBottom();
                    // Uses the height from the header's last layout, not pinnedHeaderHeight.
                    int headerHeight = pinnedHeaderView.getHeight();
                    int y;
                    int alpha = 255;
                    if (bottom < headerHeight + headerExtension) { // 底部离上方头距离小于headerView的高
                        // Example: header height 40, extension 0, row bottom 25 gives y = -15, so
                        // the header is laid out 15px above the top. Alpha is 255*25/40 = 159.
                        y = (bottom - headerHeight - headerExtension);
                        // A header not yet laid out has height 0; this guard avoids dividing by it
                        // and leaves alpha at 255.
                        if (headerHeight != 0) {
                            alpha = 255 * (y + headerHeight) / headerHeight;
                        }

                    } else {
                        y = 0;
                    }
                    prepareHeaderView(pinnedHeaderView, groupPosition, alpha);//准备HeaderView，
                    pinnedHeaderView.layout(0, y + headerExtension, pinnedHeaderWidth, y + pinnedHeaderHeight + headerExtension);//把HeaderView均到对的位置
                    pinnedHeaderVisible = true;
                }
                break;
            default:
                break;
        }
    }
    /**
     * Lets the adapter bind the group's data into pinnedHeaderView. Then, if refreshHeader is set,
     * it re-measures the header so its width fills the list between its paddings.
     */
    public final void prepareHeaderView(View headerView, int groupPosition, int alpha) {
        if (null == pinnedHeaderAdapter) {
            return;
        }

        pinnedHeaderAdapter.configureHeader(pinnedHeaderView, groupPosition);

        if (!refreshHeader) {
            return;
        }
        final ViewGroup.LayoutParams lp = pinnedHeaderView.getLayoutParams();
        // The layout-param height is split through MeasureSpec into a mode and a size for the
        // height spec.
        int heightMode = MeasureSpec.getMode(lp.height);
        int height = MeasureSpec.getSize(lp.height);

        // Measure the views
        final int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getListPaddingLeft() - getListPaddingRight(),
                MeasureSpec.EXACTLY);
        final int heightSpec = MeasureSpec.makeMeasureSpec(height, heightMode);
        pinnedHeaderView.requestLayout();
        pinnedHeaderView.measure(widthSpec, heightSpec);
    }

    /**
     * The fill starts at the bottom of row 0 when the list is scrolled to the top and that row
     * exists; otherwise it starts at the view's top. The canvas is shifted by the provider's Y
     * offset and clipped to the bounds. save/restore keep the shift and clip from reaching the
     * rows drawn next.
     */
    public final void drawNoListHeaderBg(Canvas canvas) {
        if (noListHeaderBg != null) {
            int top = getFirstVisiblePosition() == 0 && getChildAt(0) != null ? getChildAt(0).getBottom() : 0;
            noListHeaderBg.setBounds(0, top, getWidth(), getHeight());
            canvas.save();
            OffsetProvider offsetProvider = this.offsetProvider;
            if (offsetProvider != null) {
                canvas.translate(0.0F, offsetProvider.getOffsetY());
            }
            canvas.clipRect(noListHeaderBg.getBounds());
            noListHeaderBg.draw(canvas);
            canvas.restore();
        }
    }

    public PinnedHeaderAdapter getPinnedHeaderAdapter() {
        return pinnedHeaderAdapter;
    }

    public View getPinnedHeaderView() {
        return pinnedHeaderView;
    }


    public boolean getPinnedHeaderVisible() {
        return pinnedHeaderVisible;
    }

    /**
     * The header is not an adapter row, so -1 stops callers from mapping it to data.
     */
    @Override
    public int getPositionForView(View view) {
        if (view == pinnedHeaderView) {
            return -1;
        } else {
            return super.getPositionForView(view);
        }
    }

    /** 布局后按首个可见项更新固定头。 */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Skipped once the header has been extended, so setExtendHeaderHeight freezes the header's
        // layout.
        if (null != pinnedHeaderView && !headerExtended) {
            final int firstVisibleItem = getFirstVisiblePosition();
            updateHeaderForPosition(firstVisibleItem);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void addChildrenForAccessibility(ArrayList<View> childrenForAccessibility) {
        // Adds nothing when the list holds more child views than the adapter has items; otherwise
        // it defers to the list.
        final ListAdapter adapter = getAdapter();

        if (null != adapter) {
            final int adapterCount = adapter.getCount();
            final int childCount = getChildCount();

            if (adapterCount < childCount) {
                return;
            }
        }

        super.addChildrenForAccessibility(childrenForAccessibility);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeaderView != null) {
            // Measured with the list's own specs; the stored size drives layout in
            // updateHeaderForPosition and the tap areas.
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            pinnedHeaderWidth = pinnedHeaderView.getMeasuredWidth();
            pinnedHeaderHeight = pinnedHeaderView.getMeasuredHeight();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Painted first, so rows and header cover it.
        drawNoListHeaderBg(canvas);
        try {
            // Exceptions while drawing rows are swallowed, so the header is still drawn after
            // them.
            super.dispatchDraw(canvas);
        }catch (Exception e){
        }
        if (pinnedHeaderVisible && pinnedHeaderView != null) {
            // Drawn last so it sits above the rows.
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }
    }

    /**
     * 只绘制头部时，除第一个子视图外都跳过绘制
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {

        if (null == child) {
            return true;
        }

        if (headerOnly) {
            if (getChildCount() > 0 && child == getChildAt(0)) {
                return super.drawChild(canvas, child, drawingTime);
            }
            return true;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so neither the list nor its rows see it.
        if ((ev.getAction() == MotionEvent.ACTION_MOVE) && !touchMoveEnabled) {
            return true;
        } else if (!touchEnabled) {
            return true;
        } else {
            boolean result = super.dispatchTouchEvent(ev);
            return result;
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // A DOWN inside the header's width and above its current bottom is intercepted. The
        // gesture then goes to onTouchEvent instead of the row under the header. Because getBottom
        // is used, a header pushed partly off the top has a smaller target.
        if (pinnedHeaderVisible && ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = ev.getX();
            touchDownY = ev.getY();
            int headerBottom = pinnedHeaderHeight;
// 判断当点击PinnedHeader时的点击状态
            if (null != pinnedHeaderView) {
                headerBottom = pinnedHeaderView.getBottom();
            }
            if (enableHeaderClick) {
                if (touchDownX <= pinnedHeaderWidth && touchDownY <= headerBottom) {
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Header hit-testing runs only while the header is visible; otherwise every event goes
        // straight to the list.
        if (pinnedHeaderVisible) {
            final int headerTop = headerExtension;
            final int headerBottom = headerTop + pinnedHeaderHeight;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = ev.getX();
                    touchDownY = ev.getY();

                    int headerBottomMax = headerBottom;
                    if (null != pinnedHeaderView) {
                        headerBottomMax = pinnedHeaderView.getBottom();
                    }
                    if (enableHeaderClick) {
                        if (touchDownX <= pinnedHeaderWidth
                                && touchDownY <= headerBottomMax
                                && touchDownY >= 0) {
                            // Claiming the DOWN makes sure this view receives the matching UP.
                            return true;
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    final float rawX = ev.getX();
                    final float rawY = ev.getY();
                    final float absTouchDiffX = Math.abs(rawX - touchDownX);
                    final float absTouchDiffY = Math.abs(rawY - touchDownY);
                    int headerBottomMax2 = headerBottom;
                    if (null != pinnedHeaderView) {
                        headerBottomMax2 = pinnedHeaderView.getBottom();
                    }
                    if (enableHeaderClick) {
                        if (rawX <= pinnedHeaderWidth
                                && rawY <= headerBottomMax2
                                && rawY >= 0) {
                            // The UP counts as a tap if it moved less than the header's own size
                            // from the DOWN. Example: with a 1080x120 header, DOWN at (100,50) and
                            // UP at (110,60) moved 10 by 10, so it is a tap.
                            if (absTouchDiffX <= pinnedHeaderWidth && absTouchDiffY <= pinnedHeaderHeight) {
//              判断当UP的时候偏移不是很大，才触发事件；否则当进行滑动的时候也会执行本函数
                                if (null != pinnedHeaderView) {
                                    // A click fires only at or below headerExtension, although the
                                    // band above still consumes the UP.
                                    if (rawY >= headerTop) {
                                        pinnedHeaderAdapter.onHeaderClick(pinnedHeaderView, rawX, rawY);
                                    }
                                }
                                return true;
                            }
                        }
                    }
                    break;
            }
        }
        // Exceptions from the list's own handling are swallowed and reported as unhandled.
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    public void setEnableHeaderClick(boolean enableHeaderClick) {
        this.enableHeaderClick = enableHeaderClick;
    }

    /**
     * Stores the offset and also stops onLayout from re-placing the header.
     */
    public void setExtendHeaderHeight(final int headerTop) {
        headerExtended = true;
        this.headerExtension = headerTop;
    }

    /**
     * updateHeaderForPosition resets this to 0 on its next run.
     */
    public void setFirstItem(int id) {
        firstItem = id;
    }

    public void setNoListHeaderBg(Drawable drawable) {
        noListHeaderBg = drawable;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // A null adapter casts to null, which makes updateHeaderForPosition and prepareHeaderView
        // return early.
        pinnedHeaderAdapter = (PinnedHeaderAdapter) adapter;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        pinnedHeaderAdapter = (PinnedHeaderAdapter) adapter;
    }

    @SuppressLint("NewApi")
    @Override
    public void setOverScrollMode(int mode) {
        // Before init sets overScrollEnabled, a request for OVER_SCROLL_IF_CONTENT_SCROLLS is
        // dropped; every other mode always passes.
        if (overScrollEnabled || mode != OVER_SCROLL_IF_CONTENT_SCROLLS) {
            super.setOverScrollMode(mode);
        }
    }

    /**
     * requestLayout makes onMeasure size the new header and onLayout place it. A non-null header
     * sets the fading edge length to 0.
     */
    public void setPinnedHeaderView(View pinnedHeaderView) {
        this.pinnedHeaderView = pinnedHeaderView;
        if (null != this.pinnedHeaderView) {
            this.setFadingEdgeLength(0);
        } else {
            pinnedPosition = -1;
        }
        requestLayout();
    }

    public void setPinnedHeaderVisible(final boolean visible) {
        // The next updateHeaderForPosition can overwrite this.
        pinnedHeaderVisible = visible;
    }


    /**
     * Controls whether prepareHeaderView re-measures the header after binding.
     */
    public void setRefreshHeader(final boolean fReresh) {
        refreshHeader = fReresh;
    }


}
