/*
 * A ListView that adds elastic over-scroll. When the list is already at its top or bottom and the
 * finger keeps dragging, touches stop reaching the normal list scrolling and instead build up an
 * offset that shifts the drawn content; on release the offset animates back to zero.
 * OverScrollController holds the state machine and is fed by this view's intercept, touch,
 * overScrollBy and draw overrides, and it reaches ListView's own behaviour through the view's
 * super-delegating methods. FlingAnimator moves the offset over time along a curve sampled from a
 * Path, and draw pulls a new value each frame while an animation runs. OverScrollStyle decides how
 * the offset moves the canvas and what is painted at either edge.
 */
package com.special.widgets.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import com.special.widgets.R;

import shared.ui.internal.widget.DefaultOverScrollStyle;

public class ScrollDampingListView extends ListView {
    /**
     * Created by initController from every constructor, so it is non-null once construction ends;
     * the touch, overScrollBy and draw overrides all delegate to it.
     */
    public OverScrollController overScrollController;
    public OnListViewTouchListener onListViewTouchListener;

    public ScrollDampingListView(Context context) {
        super(context);
        initController(context);
    }

    public ScrollDampingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initController(context);
    }

    public ScrollDampingListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initController(context);
    }

    /**
     * 初始化控制器
     */
    public final void initController(Context context) {
        // Runs after the ListView super constructor, because the controller reads string
        // resources, the context and the view configuration through this view.
        overScrollController = new OverScrollController(this);
    }

    /**
     * These three getters expose ListView's protected compute* values so the controller can tell
     * whether the list can still scroll; range minus extent is the largest scroll offset.
     */
    public int getVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    public int getVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    public int getVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    /**
     * Super is not called here because the controller calls drawSuper itself, either plainly or
     * inside a translated canvas, so ListView draws once per frame either way.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        overScrollController.drawWithOverScroll(canvas);
    }

    /**
     * 列表的触摸监听
     */
    public interface OnListViewTouchListener {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true once the controller has entered an over-scroll state, so children stop
        // getting the gesture and the rest of it arrives in onTouchEvent.
        if (overScrollController.onInterceptTouch(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While over-scroll is active the controller consumes the event and ListView's own
        // scrolling never sees it.
        if (overScrollController.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Edge requests from ListView go through the controller, which turns a non-touch hit on an
        // edge, such as the end of a fling, into its own fling animation.
        return overScrollController.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * 设置头部容器
     */
    public void setContainer(View container) {
        overScrollController.setContainer(container);
    }

    /**
     * 设置列表的触摸监听
     */
    public void setOnListViewTouchListener(OnListViewTouchListener listener) {
        this.onListViewTouchListener = listener;
    }

    public void setOverScrollStyle(OverScrollStyle style) {
        overScrollController.setOverScrollStyle(style);
    }

    /**
     * 设置刷新监听
     */
    public void setRefreshListener(OnRefreshListener listener) {
        overScrollController.setRefreshListener(listener);
    }

    public void setRefreshVisible(boolean visible) {
        overScrollController.setRefreshVisible(visible);
    }

    public void callSuperTouchEvent(MotionEvent ev) {
        // Skips the controller, so the synthetic CANCEL and DOWN events it builds reach ListView
        // without going back into the over-scroll logic.
        super.onTouchEvent(ev);
    }

    public void drawSuper(Canvas canvas) {
        super.draw(canvas);
    }

    public boolean callAwakenScrollBars() {
        return super.awakenScrollBars();
    }

    public boolean overScrollBySuper(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                     int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Plain ListView behaviour; the controller calls this with zero maximum over-scroll.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public View getOverScrollableView() {
        return this;
    }

    public interface OnRefreshListener {
        public void onRefresh();
    }

    public static class OverScrollController {
        private static final String TAG = "ScrollZuniListView";
        /**
         * Durations in milliseconds, compared against AnimationUtils.currentAnimationTimeMillis in
         * FlingAnimator.update.
         */
        private static final int ANIM_SPRING_BACK_DURATION = 420;
        private static final int ANIM_FLING_DURATION = 550;

        /**
         * The state values: NONE means no offset and plain drawing, SPRING_BACK and FLING mean an
         * animation owns the offset, and TOP, BOTTOM and DRAG_ING mean the finger owns it.
         */
        private static final int OS_NONE = 0;
        /**
         * 在最顶部，并且继续往下拉
         */
        private static final int OS_TOP = 1;
        /**
         * 在最底部，并且继续往上拉
         */
        private static final int OS_BOTTOM = 2;

        private static final int OS_SPRING_BACK = 3;
        private static final int OS_FLING = 4;
        /**
         * 正在拉动动作中
         */
        private static final int OS_DRAG_ING = 5;

        /**
         * touch模式是否启用
         */
        public boolean touchEnabled = true;
        /**
         * OverScrollBy产生的regular scroll是否被启用
         */
        public boolean scrollDeltaEnabled = true;

        /**
         * This is about 1/60. See the use in overScrollBy.
         */
        private static final float FLING_INITIAL_Y_SCALE = 0.0166666f;
        /* Animation curves for flings and spring backs. */
        public static final FlingAnimator.PathSampler springBackCurve = createEaseOutCurve();
        /**
         * The overshoot curve starts and ends at y 0 and peaks in between, so a fling offset goes
         * out and comes back; the ease-out curve falls from 1 to 0.
         */
        public static final FlingAnimator.PathSampler flingCurve = createOvershootCurve();
        /**
         * Changed only through setState, which also updates the header text and may fire the
         * refresh listener.
         */
        public int state = OS_NONE;

        public boolean refreshVisible = false;
        public final View scrollableView;
        public int activePointerId = MotionEvent.INVALID_POINTER_ID;
        public float lastTouchY;
        /**
         * Offset in pixels: positive when the content is pulled down at the top, negative when it
         * is pulled up at the bottom, and 0 when idle.
         */
        public float overScrollOffset;
        public final FlingAnimator flingAnimator;
        /**
         * Half the platform slop, so intercept claims an edge drag after a shorter move; for a
         * scaled slop of 16 px this is 8.
         */
        public final int touchSlop;
        public ScrollDampingListView listView;

        public static final OverScrollStyle defaultStyle = new DefaultOverScrollStyle();
        public OverScrollStyle overScrollStyle;
        public OnRefreshListener refreshListener;

        public View container;
        public TextView headerText;

        public final String releaseText;
        public final String pullText;
        public final String loadingText;

        public OverScrollController(ScrollDampingListView view) {
            scrollableView = view.getOverScrollableView();
            // The platform edge effect is turned off because this class draws its own over-scroll.
            scrollableView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            releaseText = scrollableView.getResources().getString(R.string.widgets_string_release_to_refresh);
            pullText = scrollableView.getResources().getString(R.string.widgets_string_pull_to_refresh);
            loadingText = scrollableView.getResources().getString(R.string.widgets_string_loading);

            this.listView = view;
            Context context = scrollableView.getContext();
            flingAnimator = new FlingAnimator();
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 2;
            overScrollStyle = defaultStyle;
        }

        public final boolean isPastRefreshThreshold() {
            // Integer division: for a height of 1000 the threshold is 100 px; any view shorter
            // than 10 px gets a threshold of 0.
            return overScrollOffset >= scrollableView.getHeight() / 10;
        }

        /*每次setState的时候，如果满足条件就去更新文字*/
        public final void setState(int newState) {
            boolean stage = (container != null && refreshVisible);
            // This text update runs on every DRAG_ING call, even when the state does not change,
            // so the label flips as the offset crosses the threshold during a drag.
            if (newState == OS_DRAG_ING && stage) {
                if (isPastRefreshThreshold()) {
                    headerText.setText(releaseText);
                } else {
                    headerText.setText(pullText);
                }
            }
            // Everything below runs only on a real change, so entering SPRING_BACK fires onRefresh
            // at most once per release.
            if (state != newState) {
                state = newState;
                String stateStr = "";
                if (state == OS_NONE) {
                    stateStr = "OS_NONE";
                } else if (state == OS_TOP) {
                    if (stage) {
                        headerText.setText(pullText);
                    }
                    stateStr = "OS_TOP";
                } else if (state == OS_BOTTOM) {
                    stateStr = "OS_BOTTOM";
                } else if (state == OS_SPRING_BACK) {
                    // 如果是Spring Back, 且超过阈值,那么开始loading进度
                    if (isPastRefreshThreshold() && refreshListener != null && refreshVisible) {
                        if (container != null) {
                            headerText.setText(loadingText);
                        }
                        refreshListener.onRefresh();
                    }
                    stateStr = "OS_SPRING_BACK";
                } else if (state == OS_FLING) {
                    stateStr = "OS_FLING";
                } else if (state == OS_DRAG_ING) {
                    stateStr = "OS_DRAG_ING";
                }
                logDebug("setState->" + stateStr);
            }
        }

        public boolean onTouchEvent(MotionEvent ev) {
            // With touch disabled this returns false and ListView handles every event itself.
            if (touchEnabled) {
                return processTouchEvent(ev);
            }
            return false;
        }

        public void setContainer(View container) {
            this.container = container;
        }

        public void setRefreshVisible(boolean visible) {
            refreshVisible = visible;
            // Visibility is changed only after a container has been set; with no container the
            // flag is only stored.
            if (container != null) {
                if (refreshVisible) {
                    headerText.setVisibility(View.VISIBLE);
                } else {
                    headerText.setVisibility(View.GONE);
                }
            }
        }

        public void setOverScrollStyle(OverScrollStyle style) {
            // A null is refused, so the style stays usable by drawWithOverScroll.
            if (style == null) {
                throw new IllegalArgumentException("OverScrollStyle should NOT be NULL!");
            }
            overScrollStyle = style;
        }

        public void setRefreshListener(OnRefreshListener listener) {
            // A null is refused here, but the field starts null, which is why setState checks it
            // before calling onRefresh.
            if (listener == null) {
                throw new IllegalArgumentException("OnRefreshListener should NOT be NULL!");
            }
            refreshListener = listener;
        }

        public boolean onInterceptTouch(MotionEvent ev) {
            if (touchEnabled) {
                return processInterceptEvent(ev);
            }
            return false;
        }

        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                    int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // Maximum over-scroll 0 makes ListView clamp at its edges and return true when a delta
            // hits an edge.
            boolean overScroll = listView.overScrollBySuper(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, 0, 0, isTouchEvent);
            if (scrollDeltaEnabled) {
                if (!overScroll) {
                    if (state == OS_FLING) {
                        logDebug("warning, overScroll=flase BUT mState=OS_FLING");
                    }
                } else if (!isTouchEvent && state != OS_FLING) {
                    logDebug("deltaY->" + deltaY);
                    // A delta is taken as a per-frame distance and scaled up to a velocity: deltaY
                    // 5 gives 5 / 0.0166666 ≈ 300, so fling(-300) runs.
                    fling(-(int) (deltaY / FLING_INITIAL_Y_SCALE));
                }
            }
            return overScroll;
        }

        public final boolean processInterceptEvent(MotionEvent ev) {
            final int action = MotionEventCompat.getActionMasked(ev);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    logDebug("onInterceptTouchEvent -> ACTION_DOWN");
                    // DOWN records the pointer and its y so the following MOVE events can compute
                    // dy.
                    lastTouchY = ev.getY();
                    activePointerId = ev.getPointerId(0);
                    // Touching down during a spring back freezes the animation at its current
                    // offset and moves back to TOP or BOTTOM, so the finger catches the list where
                    // it is.
                    if (state == OS_SPRING_BACK && flingAnimator.update()) {
                        overScrollOffset = flingAnimator.getCurrentOffset();
                        flingAnimator.finish();
                        if (overScrollOffset == 0) {
                            setState(OS_NONE);
                        } else {
                            setState((overScrollOffset > 0) ? OS_TOP : OS_BOTTOM);
                        }
                        scrollableView.invalidate();
                    }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // Local copy shadowing the field; only UP, CANCEL and pointer changes modify
                    // the field.
                    final int activePointerId = this.activePointerId;
                    if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                        Log.e(TAG, "Got ACTION_MOVE event but don't have an active pointer id.");
                        break;
                    }
                    final int pointerIndex = MotionEventCompat.findPointerIndex(ev,
                            activePointerId);
                    if (pointerIndex == -1) {
                        Log.e(TAG, "Invalid pointerId=" + activePointerId
                                + " in onInterceptTouchEvent");
                        break;
                    }
                    final float y = MotionEventCompat.getY(ev, pointerIndex);
                    final float dy = y - lastTouchY;
                    lastTouchY = y;
                    if (!isOverScrollActive()) {
                        // Check if the top of the motion view is exposed.
                        final int offset = listView.getVerticalScrollOffset();
                        // Example: scroll range 2000 and extent 800 give 1200, so offset 0 counts
                        // as the top and any offset from 1199 counts as the bottom; range 0 means
                        // the content fits and both directions count as blocked.
                        final int range = listView.getVerticalScrollRange() - listView.getVerticalScrollExtent();
                        final boolean canScrollUp, canScrollDown;
                        if (range == 0) {
                            canScrollUp = canScrollDown = false;
                        } else {
                            canScrollUp = offset > 0;
                            canScrollDown = offset < range - 1;
                        }
                        // Mid-list moves, and moves no larger than touchSlop, never start
                        // over-scroll.
                        if ((canScrollUp && canScrollDown) || (Math.abs(dy) <= touchSlop)) {
                            break;
                        }
                        boolean started = false;
                        // Positive dy is the finger moving down, which at the top pulls the
                        // content down.
                        if (!canScrollUp && dy > 0) {
                            setState(OS_TOP);
                            started = true;
                        } else if (!canScrollDown && dy < 0) {
                            setState(OS_BOTTOM);
                            started = true;
                        }
                        // ListView gets a synthetic CANCEL so it drops its own press and scroll,
                        // scrollbars are woken, and the parent is asked not to intercept the rest
                        // of the gesture.
                        if (started) {
                            final MotionEvent dummy = MotionEvent.obtain(ev);
                            dummy.setAction(MotionEvent.ACTION_CANCEL);
                            listView.callSuperTouchEvent(dummy);
                            dummy.recycle();
                            listView.callAwakenScrollBars();
                            ViewParent parent = scrollableView.getParent();
                            if (parent != null) {
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                }
                break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    this.activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                case MotionEventCompat.ACTION_POINTER_DOWN:
                    break;
                case MotionEventCompat.ACTION_POINTER_UP:
                    updateActivePointer(ev);
                    break;
            }
            // True in TOP, BOTTOM or DRAG_ING, which makes this view take the gesture from its
            // children.
            return isOverScrollActive();
        }

        public final void updateActivePointer(MotionEvent ev) {
            // Runs on POINTER_UP, which always has at least two pointers; if the lifted pointer
            // was active, the pointer at index 1 or 0, whichever is not lifting, takes over.
            final int pointerIndex = MotionEventCompat.getActionIndex(ev);
            final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
            if (pointerId == activePointerId) {
                // This was our active pointer going up. Choose a new
                // active pointer and adjust accordingly.
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
            }
        }

        public final boolean processTouchEvent(MotionEvent ev) {
            final int action = MotionEventCompat.getActionMasked(ev);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    logDebug("onTouchEvent -> ACTION_DOWN");
                    lastTouchY = ev.getY();
                    activePointerId = ev.getPointerId(0);
                    break;
                case MotionEvent.ACTION_MOVE: {

                    final int activePointerId = this.activePointerId;
                    if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                        Log.e(TAG, "Got ACTION_MOVE event but don't have an active pointer id.");
                        break;
                    }

                    final int pointerIndex = MotionEventCompat.findPointerIndex(ev,
                            activePointerId);
                    if (pointerIndex < 0) {
                        Log.e(TAG, "Got ACTION_MOVE event but have an invalid active pointer id.");
                        break;
                    }

                    final float y = MotionEventCompat.getY(ev, pointerIndex);
                    final float dy = y - lastTouchY;
                    lastTouchY = y;
                    if (!isOverScrollActive()) {
                        // Check if the top of the motion view is exposed.
                        final int offset = listView.getVerticalScrollOffset();
                        final int range = listView.getVerticalScrollRange() - listView.getVerticalScrollExtent();
                        final boolean canScrollUp, canScrollDown;
                        if (range == 0) {
                            canScrollUp = canScrollDown = false;
                        } else {
                            canScrollUp = offset > 0;
                            canScrollDown = offset < range - 1;
                        }
                        // The 1 px limit is smaller than the intercept slop because by this point
                        // the gesture already belongs to this view.
                        if ((canScrollUp && canScrollDown) || (Math.abs(dy) < 1)) {
                            break;
                        }
                        boolean started = false;
                        if (!canScrollUp && dy > 0) {
                            setState(OS_TOP);
                            started = true;
                        } else if (!canScrollDown && dy < 0) {
                            setState(OS_BOTTOM);
                            started = true;
                        }

                        if (started) {
                            final MotionEvent dummy = MotionEvent.obtain(ev);
                            dummy.setAction(MotionEvent.ACTION_CANCEL);
                            listView.callSuperTouchEvent(dummy);
                            dummy.recycle();
                            listView.callAwakenScrollBars();
                            ViewParent parent = scrollableView.getParent();
                            if (parent != null) {
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                    if (isOverScrollActive()) {
                        final float previousOffset = overScrollOffset;
                        // The side is fixed before adding dy; at offset 0 it comes from the TOP or
                        // BOTTOM state that started the drag.
                        final boolean wasTop = previousOffset > 0 || (previousOffset == 0 && isTopState());
                        final boolean wasBottom = previousOffset < 0 || (previousOffset == 0 && isBottomState());
                        overScrollOffset += dy;
                        setState(OS_DRAG_ING);
                        if (wasTop) {
                            // Example: offset 30 and dy -45 give -15, so the state returns to
                            // NONE, the offset becomes 0, and ListView gets a synthetic DOWN so it
                            // scrolls normally from here; the 15 px past zero are not applied.
                            if (overScrollOffset <= 0) {
                                setState(OS_NONE);
                                overScrollOffset = 0;
                                final MotionEvent dummy = MotionEvent.obtain(ev);
                                dummy.setAction(MotionEvent.ACTION_DOWN);
                                listView.callSuperTouchEvent(dummy);
                                dummy.recycle();
                            }
                        } else if (wasBottom) {
                            if (overScrollOffset >= 0) {
                                setState(OS_NONE);
                                overScrollOffset = 0;
                                final MotionEvent dummy = MotionEvent.obtain(ev);
                                dummy.setAction(MotionEvent.ACTION_DOWN);
                                listView.callSuperTouchEvent(dummy);
                                dummy.recycle();
                            }
                        }
                        // Scroll to follow the motion event
                        scrollableView.invalidate();
                    }
                }
                break;
                case MotionEventCompat.ACTION_POINTER_DOWN: {
                    // The new finger becomes active and lastTouchY is reset to its y, so the next
                    // dy does not jump by the distance between fingers.
                    final int index = MotionEventCompat.getActionIndex(ev);
                    lastTouchY = MotionEventCompat.getY(ev, index);
                    activePointerId = MotionEventCompat.getPointerId(ev, index);
                }
                break;
                case MotionEventCompat.ACTION_POINTER_UP: {
                    updateActivePointer(ev);
                    // lastTouchY is re-based on the pointer that is now active, for the same
                    // reason.
                    final int pointerId = activePointerId;
                    final int pointerIndex = MotionEventCompat.findPointerIndex(ev, pointerId);
                    if (pointerIndex != -1) {
                        lastTouchY = MotionEventCompat.getY(ev, pointerIndex);
                    }
                }
                break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A nonzero offset springs back: the ease-out curve goes from 1 to 0, so the
                    // animated offset runs from the rounded offset to 0, e.g. 80.4 gives 80 down
                    // to 0 over 420 ms.
                    if (overScrollOffset != 0) {
                        int out = Math.round(overScrollOffset);
                        flingAnimator.start(out, ANIM_SPRING_BACK_DURATION, springBackCurve);
                        setState(OS_SPRING_BACK);
                        scrollableView.invalidate();
                    }
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
            }

            return isOverScrollActive();
        }

        /**
         * OverScroll是否被激活
         */
        public final boolean isOverScrollActive() {
            // SPRING_BACK and FLING are not active, so during an animation events go to ListView,
            // apart from the DOWN handling in intercept.
            return (state == OS_TOP || state == OS_BOTTOM || state == OS_DRAG_ING);
        }

        /**
         * 当前是否滑在最上方，还要继续往下拉
         */
        public final boolean isTopState() {
            return state == OS_TOP;
        }

        /**
         * 当前是否滑在最底部，还要继续向上拉
         */
        public final boolean isBottomState() {
            return state == OS_BOTTOM;
        }

        /**
         * 惯性滑动
         */
        public final void fling(int velocityY) {
            // Example: velocity 300 gives a distance of 21, which the overshoot curve scales from
            // 0 out to about its peak and back to 0.
            float flingDelta = velocityY * 0.07f;
            overScrollOffset = velocityY > 0 ? -1 : 1;
            logDebug("velocityY->" + velocityY + " overY->" + flingDelta);
            flingAnimator.start(flingDelta, ANIM_FLING_DURATION, flingCurve);
            setState(OS_FLING);
            scrollableView.invalidate();
        }

        public void drawWithOverScroll(Canvas canvas) {
            // In NONE nothing is translated; otherwise the offset is applied first and the edge
            // decoration is drawn afterwards.
            if (state == OS_NONE) {
                listView.drawSuper(canvas);
            } else {
                // Each animation frame moves the offset forward and schedules another frame; once
                // update returns false the state drops to NONE with offset 0, and this frame still
                // draws with offset 0.
                if (state == OS_SPRING_BACK || state == OS_FLING) {
                    if (flingAnimator.update()) {
                        overScrollOffset = flingAnimator.getCurrentOffset();
                    } else {
                        setState(OS_NONE);
                        overScrollOffset = 0;
                    }
                    ViewCompat.postInvalidateOnAnimation(scrollableView);
                }
                // Each save/restoreToCount pair keeps the translation and any edge painting from
                // leaking into later drawing on the same canvas.
                int count = canvas.save();
                overScrollStyle.translateForOverScroll(overScrollOffset, canvas, scrollableView);
                listView.drawSuper(canvas);
                canvas.restoreToCount(count);

                count = canvas.save();
                // A positive offset gets the top decoration and a negative one the bottom
                // decoration; 0 gets neither.
                if (overScrollOffset > 0) {
                    overScrollStyle.drawTopOverScroll(overScrollOffset, canvas, scrollableView);
                } else if (overScrollOffset < 0) {
                    overScrollStyle.drawBottomOverScroll(overScrollOffset, canvas, scrollableView);
                }
                canvas.restoreToCount(count);
            }
        }

        /**
         * Creates a PathSampler representing the standard ease-out animation curve.
         */
        public static FlingAnimator.PathSampler createEaseOutCurve() {
            // x is the time fraction from 0 to 1 and y the multiplier applied to the distance;
            // this curve starts at 1 and ends at 0.
            Path path = new Path();
            path.moveTo(0, 1.0f);
            path.cubicTo(0.11f, 0.11f, 0.36f, 0.05f, 1.0f, 0);
            return new FlingAnimator.PathSampler(path);
        }

        /**
         * Creates a PathSampler representing an overshooting animation curve.
         */
        public static FlingAnimator.PathSampler createOvershootCurve() {
            Path path = new Path();
            path.moveTo(0, 0);
            // Two cubic segments: a quick rise to about 1 by x 0.21, then a long settle to 0 at x
            // 1.
            path.cubicTo(0.05f, 0.8f, 0.09f, 1.2f, 0.21f, 0.88f);
            path.cubicTo(0.48f, 0.1f, 0.72f, 0.02f, 1.0f, 0);
            return new FlingAnimator.PathSampler(path);
        }

        public final void logDebug(String msg) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Time-based animator: start records the start time, and each update computes round(distance ×
     * curve(elapsed / duration)).
     */
    public static class FlingAnimator {
        public boolean finished;
        public float distance;
        public int duration;
        public PathSampler interpolator;
        public long startTime;
        public long elapsed;
        public int currentOffset;

        public void start(float distance, int duration, PathSampler interpolator) {
            this.distance = distance;
            this.duration = duration;
            this.finished = false;
            this.interpolator = interpolator;
            startTime = AnimationUtils.currentAnimationTimeMillis();
        }

        public boolean update() {
            // Returns true on every running frame, including the one that reaches the end; only
            // the call after that returns false.
            if (finished) {
                return false;
            }
            elapsed = AnimationUtils.currentAnimationTimeMillis() - startTime;
            // Example: distance 80, duration 420 and elapsed 210 give a fraction of 0.5 and an
            // offset of round(80 × y(0.5)); once elapsed reaches 420 the fraction is held at 1.
            float fraction = elapsed * 1f / duration;
            if (elapsed >= duration) {
                finished = true;
                fraction = 1f;
            }
            float curve = interpolator.interpolate(fraction);
            currentOffset = Math.round(distance * curve);
            return true;
        }

        public int getCurrentOffset() {
            return currentOffset;
        }

        public void finish() {
            // Stops the animation without changing currentOffset.
            finished = true;
        }

        /**
         * Turns a Path into a lookup table of points spaced evenly along its arc length;
         * interpolate reads x as input and y as output, and its bisection needs x to rise along
         * the path.
         */
        public static class PathSampler {

            public float xValues[];
            public float yValues[];

            /** Construct a PathSampler approximating the provided Path2D. */
            public PathSampler(Path path2D) {
                long start = AnimationUtils.currentAnimationTimeMillis();
                PathMeasure pathMeasure = new PathMeasure(path2D, false);
                float pathLength = pathMeasure.getLength();
                // About one sample per 0.002 units of length: a length of 1.5 gives 751 samples,
                // with sample i at distance i × 1.5 / 750.
                int numSamples = (int) (pathLength / 0.002f) + 1;
                xValues = new float[numSamples];
                yValues = new float[numSamples];
                float[] p = new float[2];

                for (int i = 0; i < numSamples; ++i) {
                    float distance = i * pathLength / (numSamples - 1);
                    pathMeasure.getPosTan(distance, p, null);
                    xValues[i] = p[0];
                    yValues[i] = p[1];
                }
                long end = AnimationUtils.currentAnimationTimeMillis();
            }

            public float interpolate(float fraction) {
                // Fractions outside 0 to 1 are clamped to the first or last y.
                if (fraction <= 0.0f) {
                    return yValues[0];
                } else if (fraction >= 1.0f) {
                    return yValues[yValues.length - 1];
                }

                int start = 0;
                int end = xValues.length - 1;

                // uses bisection to find the right fraction
                while (end - start > 1) {
                    int pos = (start + end) / 2;
                    if (fraction < xValues[pos]) {
                        end = pos;
                    } else {
                        start = pos;
                    }
                }
                // Two samples with the same x would mean dividing by zero, so start's y is
                // returned.
                if (xValues[end] == xValues[start]) {
                    return yValues[start];
                }

                // returns an linearly interpolated y value for the fraction
                float offset = (fraction - xValues[start]) / (xValues[end] - xValues[start]);
                // Example: x 0.400 and 0.402 with y 0.20 and 0.19, at fraction 0.401, give offset
                // 0.5 and a result of 0.195.
                return yValues[start] + offset * (yValues[end] - yValues[start]);
            }
        }
    }

    /**
     * Base style: it moves the content by 96% of the offset and leaves both edge hooks empty for
     * subclasses to fill.
     */
    public abstract static class OverScrollStyle {
        /**
         * Read from the system display metrics, not from a view's context.
         */
        public static final float density = Resources.getSystem().getDisplayMetrics().density;

        private static final float OUT_OFFSET_SCALE = 0.96f;

        public OverScrollStyle() {
        }

        public void translateForOverScroll(float overScrollOffset, Canvas canvas, View scrollableView) {
            // Example: offset 50 translates the canvas by 48 px; -50 by -48 px.
            canvas.translate(0, Math.round(overScrollOffset * OUT_OFFSET_SCALE));
        }

        public void drawBottomOverScroll(float overScrollOffset, Canvas canvas, View scrollableView) {
        }

        public void drawTopOverScroll(float overScrollOffset, Canvas canvas, View scrollableView) {
        }
    }
}
