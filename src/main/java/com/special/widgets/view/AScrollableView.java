/*
 * Lays its children side by side as pages of the padded view's width and scrolls between them
 * horizontally. Touch handling in onInterceptTouchEvent and onTouchEvent turns horizontal drags
 * into scrollTo calls and releases into a fling or snap through scrollToScreen. That path starts
 * an OverScroller animation in smoothScrollTo, and computeScroll advances it each frame and
 * commits pendingScreen into currentScreen when it ends. Both touch handlers share the drag state:
 * touchState, lastTouchPoint, dragStartPoint, touchDownScrollX and touchOffset. When over-scroll
 * is allowed, edge glows are pulled during drags, absorbed during flings and drawn in
 * dispatchDraw. An OnViewSwitchListener hears about the selected target, the committed page and
 * the scroll offset.
 */
package com.special.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;
import androidx.core.widget.EdgeEffectCompat;

/**
 * touchState is 0 while idle and 1 once a horizontal drag is under way; both touch handlers read
 * and write it.
 */
public class AScrollableView extends ViewGroup {
    /**
     * Platform short animation duration in milliseconds, read in initView.
     */
    public int shortAnimTime;
    /**
     * Shared by every instance and rewritten by each constructor through initView; getScreenType
     * reads it, so an instance must exist before that call.
     */
    public static DisplayMetrics displayMetrics;

    // Maps the screen density to a bucket code (1 = ldpi ... 6 = xxxhdpi and above, 7 = unknown).
    public static int getScreenType() {
        // Example: densityDpi 400 returns 5 here; 560 passes neither range check and fails the
        // condition below, so it returns 6 at the end.
        int densityDpi = displayMetrics.densityDpi;
        if (densityDpi > 240 && densityDpi <= 320) {
            return 4;
        }
        if (densityDpi > 320 && densityDpi <= 480) {
            return 5;
        }
        if (densityDpi <= 480 || densityDpi > 640) {
            // Traced: 200 gives 3, 160 gives 2, 100 gives 1, 700 gives 6 and 0 gives 7.
            return (densityDpi <= 160 || densityDpi > 240) ? (densityDpi <= 120 || densityDpi > 160) ? (densityDpi > 120 || densityDpi <= 0) ? densityDpi > 640 ? 6 : densityDpi <= 0 ? 7 : 0 : 1 : 2 : 3;
        }
        return 6;
    }

    /**
     * Sum of per-move |deltaX| while pulling past an edge; once it reaches 80 further pulls add
     * nothing to the glow. Reset on up and cancel.
     */
    public int overPullDistance;
    /**
     * Set when setVisibleView runs while the view is at least as wide as tall; onSizeChanged then
     * re-applies the page scroll once width is below height.
     */
    public boolean needsRelayout;
    /**
     * Makes the first onSizeChanged place the scroll at currentScreen's page without animation.
     */
    public boolean firstLayout;
    public int currentScreen;
    /**
     * Target page of the running animation, or -1 when none; computeScroll copies it into
     * currentScreen once the scroller finishes.
     */
    public int pendingScreen;
    /**
     * Plus or minus touchSlop, added to dragStartPoint when a drag starts so the content does not
     * jump by the slop distance; getPageForScrollX subtracts it again.
     */
    public float touchOffset;
    public OverScroller scroller;
    public int touchState;
    public int activePointerId;
    /**
     * Last finger position. In onTouchEvent it is updated on every dragging move, so the next
     * deltaX is the movement of one event.
     */
    public PointF lastTouchPoint;
    /**
     * Down position shifted by touchOffset; drag distance is measured from here. Example: finger
     * moves right by 40 with slop 16, the origin moves 16 right, and dragX is -24, so the content
     * scrolls 24, not 40.
     */
    public PointF dragStartPoint;
    /**
     * Scroll limits computed in updateScrollBounds, plus the scroll position captured at
     * ACTION_DOWN that drags are added to.
     */
    public int scrollRange, minScrollX, maxScrollX, touchDownScrollX;
    public int maxFlingVelocity;
    public int touchSlop;
    /**
     * Used as the velocity for a non-fling release so the snap runs short; 1100 dp in pixels, e.g.
     * 2200 at density 2.
     */
    public static int swipeDistance = 0;
    /**
     * tan 60°, about 1.732: the steepest dy/dx ratio isHorizontalSwipe still accepts once vertical
     * travel is large.
     */
    public double angleTangent;
    public EdgeEffectCompat leftEdgeEffect, rightEdgeEffect;
    /**
     * Fraction of a page the scroll may pass beyond the ends; 0 keeps the bounds at the first and
     * last page.
     */
    public float scrollFactor;
    /**
     * Obtained lazily by either touch handler and recycled after a dragging ACTION_UP.
     */
    public VelocityTracker velocityTracker;
    public OnViewSwitchListener onViewSwitchListener;
    /**
     * When false, both touch handlers return false and the pages cannot be dragged.
     */
    public boolean scrollEnabled;

    /**
     * Each constructor sets the same defaults before initView, which needs the resources and
     * context.
     */
    public AScrollableView(Context context) {
        super(context);
        scrollFactor = 0.0F;
        touchState = 0;
        pendingScreen = -1;
        firstLayout = true;
        activePointerId = -1;
        lastTouchPoint = new PointF();
        dragStartPoint = new PointF();
        layoutListener = new lib.common.ui.layout.ScrollableViewLayoutListener(this);
        scrollEnabled = true;
        initView();
    }

    public AScrollableView(Context context, int i) {
        super(context);
        scrollFactor = 0.0F;
        touchState = 0;
        pendingScreen = -1;
        firstLayout = true;
        activePointerId = -1;
        lastTouchPoint = new PointF();
        dragStartPoint = new PointF();
        layoutListener = new lib.common.ui.layout.ScrollableViewLayoutListener(this);
        scrollEnabled = true;
        initView();
    }

    /**
     * Reads density, animation time, touch slop and maximum fling velocity; currentScreen starts
     * at 1, so the second child is the first page shown once onSizeChanged positions the scroll.
     */
    public final void initView() {
        displayMetrics = getResources().getDisplayMetrics();
        swipeDistance = (int) (1100F * displayMetrics.density);
        shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        scroller = new OverScroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // toRadians(60) is about 1.0472, giving a tangent of about 1.732.
        angleTangent = Math.tan(toRadians(60D));
        currentScreen = 1;
    }

    public AScrollableView(Context context, AttributeSet attrset) {
        super(context, attrset);
        scrollFactor = 0.0F;
        touchState = 0;
        pendingScreen = -1;
        firstLayout = true;
        activePointerId = -1;
        lastTouchPoint = new PointF();
        dragStartPoint = new PointF();
        layoutListener = new lib.common.ui.layout.ScrollableViewLayoutListener(this);
        scrollEnabled = true;
        initView();
    }

    /**
     * degrees / 360 × 2π; e.g. 60 gives about 1.0472.
     */
    public final double toRadians(double degrees) {
        return degrees / 360D * 2D * 3.141592653589793D;
    }

    private int getHeightPadding() {
        return getPaddingTop() + getPaddingBottom();
    }

    private int getWidthPadding() {
        return getPaddingLeft() + getPaddingRight();
    }

    /**
     * Clamps the page into 0..childCount-1. When width is not below height, which includes a view
     * not yet sized (0 ≥ 0), it only flags needsRelayout and leaves the scroll to onSizeChanged.
     * Otherwise it jumps without animation and fires onScreenChanged only if the page changed.
     */
    private void setVisibleView(int screen) {
        int previousScreen = currentScreen;
        currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        if (getChildWidth() >= getChildHeight()) {
            needsRelayout = true;
            return;
        }
        // Example: page 2 with child width 1000 gives scrollX 2000.
        int targetScrollX = currentScreen * getChildWidth();
        if (targetScrollX != getScrollX()) {
            scrollTo(targetScrollX, 0);
        }
        if (onViewSwitchListener != null && previousScreen != currentScreen) {
            onViewSwitchListener.onScreenChanged(getChildAt(currentScreen), currentScreen);
        }
    }

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Static accessor for the listener built in the constructor.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener getLayoutListener(AScrollableView view) {
        return view.layoutListener;
    }

    /**
     * Rounds to the closest page by adding half a page before dividing: with width 1000, scrollX
     * 1499 gives page 1 and 1500 gives 2; -300 gives 200 / 1000 = 0. Velocity 0 makes
     * smoothScrollTo derive the duration from distance alone.
     */
    public final void snapToNearest() {
        int childWidth = getChildWidth();
        int scrollX = getScrollX();
        int nearestScreen = (scrollX + childWidth / 2) / childWidth;
        scrollToScreen(nearestScreen, 0);
    }

    /**
     * Called from onLayout. Example with 3 children of width 1000: scrollFactor 0 gives range
     * 2000, min 0, max 2000; scrollFactor 0.5 gives range 2500, min -500, max 3000.
     */
    public final void updateScrollBounds() {
        int childWidth = getChildWidth();
        scrollRange = (int) ((float) ((getChildCount() - 1) * childWidth) + (float) childWidth * scrollFactor);
        minScrollX = -(int) ((float) childWidth * scrollFactor);
        maxScrollX = scrollRange - minScrollX;
    }

    /**
     * Called by the framework while drawing; each call moves the scroll to the scroller's current
     * position and asks for another frame until the animation ends.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int oldScrollX = getScrollX();
            int newScrollX = scroller.getCurrX();
            scrollTo(newScrollX, scroller.getCurrY());
            postInvalidate();
            int overScrollMode = getOverScrollMode();
            // maxScrollX > 0 stands for there being content to scroll.
            if (overScrollMode == View.OVER_SCROLL_ALWAYS || (overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS && maxScrollX > 0)) {
                // onAbsorb fires only on the frame where the scroll crosses an edge (old inside,
                // new outside), with glow strength from the scroller's current velocity.
                if (newScrollX < 0 && oldScrollX >= 0 && leftEdgeEffect != null) {
                    leftEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
                } else if (newScrollX > maxScrollX && oldScrollX <= maxScrollX && rightEdgeEffect != null) {
                    rightEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
                }
            }
        } else if (pendingScreen != -1) {
            int previousScreen = currentScreen;
            currentScreen = Math.max(0, Math.min(pendingScreen, getChildCount() - 1));
            pendingScreen = -1;
            if (onViewSwitchListener != null && previousScreen != currentScreen) {
                onViewSwitchListener.onScreenChanged(getChildAt(currentScreen), currentScreen);
            }
        }
    }

    /**
     * Children are drawn first, then the glows over them. Each glow is rotated so its width runs
     * along the padded height, then translated to the visible left edge or to the right end of the
     * content. save and restoreToCount keep each transform from leaking into later drawing.
     */
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int scrollX = getScrollX();
        if (leftEdgeEffect != null && !leftEdgeEffect.isFinished()) {
            int leftSaveCount = canvas.save();
            int glowWidth = getHeight() - getPaddingTop() - getPaddingBottom();
            canvas.rotate(270F);
            canvas.translate(-glowWidth + getPaddingTop(), Math.min(0, scrollX));
            leftEdgeEffect.setSize(glowWidth, getWidth());
            if (leftEdgeEffect.draw(canvas)) {
                // draw returns true while the glow is still animating, so another frame is
                // requested until it fades.
                ViewCompat.postInvalidateOnAnimation(this);
            }
            canvas.restoreToCount(leftSaveCount);
        }
        if (rightEdgeEffect != null && !rightEdgeEffect.isFinished()) {
            int rightSaveCount = canvas.save();
            int width = getWidth();
            int glowWidth = getHeight() - getPaddingTop() - getPaddingBottom();
            canvas.rotate(90F);
            // Translating by width plus the larger of maxScrollX and scrollX keeps the right glow
            // at the end of the content even while over-scrolled.
            canvas.translate(-getPaddingTop(), -(width + Math.max(maxScrollX, scrollX)));
            rightEdgeEffect.setSize(glowWidth, width);
            if (rightEdgeEffect.draw(canvas)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
            canvas.restoreToCount(rightSaveCount);
        }
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // IllegalArgumentException and ArrayIndexOutOfBoundsException thrown during dispatch
            // are printed, and the event is reported as not handled.
            boolean handled = super.dispatchTouchEvent(event);
            // Children get the event first. If no animation is running and the view rests between
            // pages, it is pulled to the nearest page.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (scroller.isFinished()) {
                    // Example: width 1000 and scrollX 1200 leave 200, so the view snaps back to
                    // page 1.
                    if (getScrollX() % getChildWidth() != 0) {
                        snapToNearest();
                    }
                }
            }
            return handled;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Page height: view height minus vertical padding.
     */
    public int getChildHeight() {
        return getHeight() - getHeightPadding();
    }

    /**
     * Page width used throughout the scroll math: view width minus horizontal padding. scrollTo
     * skips its callback while it is 0 or less.
     */
    public int getChildWidth() {
        return getWidth() - getWidthPadding();
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Steals the gesture from the children once the finger has moved past the touch slop and
     * horizontal travel beats vertical. Returning true then routes the rest of the gesture to
     * onTouchEvent. The velocity tracker is fed here too, so early moves count toward the fling
     * velocity.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getChildCount() == 0 || !scrollEnabled) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchPoint.x = x;
                touchDownScrollX = getScrollX();
                lastTouchPoint.y = y;
                dragStartPoint.set(lastTouchPoint);
                touchState = scroller.isFinished() ? 0 : 1;
                break;

            case MotionEvent.ACTION_MOVE:
                // lastTouchPoint is not updated until a drag starts, so these deltas measure total
                // travel since ACTION_DOWN.
                float deltaX = lastTouchPoint.x - x;
                float deltaY = lastTouchPoint.y - y;
                if (Math.abs(deltaX) > (float) touchSlop && Math.abs(deltaX) > Math.abs(deltaY)) {
                    touchState = 1;
                    lastTouchPoint.set(x, y);
                    if (deltaX < 0F) {
                        touchOffset = touchSlop;
                    } else if (deltaX > 0F) {
                        touchOffset = -touchSlop;
                    } else {
                        touchOffset = 0F;
                    }
                    dragStartPoint.offset(touchOffset, 0F);
                }
                break;

            default:
                break;
        }
        return touchState == 1;
    }

    /**
     * Places visible children left to right at the top padding, each at its measured width.
     * Example: no padding and widths of 1000 give lefts 0, 1000 and 2000. Bounds are recomputed
     * afterwards so the scroll limits follow the child count.
     */
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childLeft = getPaddingLeft();
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            // GONE children are skipped and take no horizontal space.
            if (view.getVisibility() != View.GONE) {
                int childWidth = view.getMeasuredWidth();
                view.layout(childLeft, getPaddingTop(), childWidth + childLeft, getPaddingTop() + view.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
        updateScrollBounds();
    }

    /**
     * Takes the spec sizes as its own whatever their mode; measureChild subtracts this view's
     * padding when measuring each child.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
        int height = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            measureChild(getChildAt(index), widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * The first size change positions the scroll at currentScreen. A later change to a width below
     * the height applies the position deferred by setVisibleView.
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (firstLayout) {
            setChildScrollX(this, currentScreen * getChildWidth());
            firstLayout = false;
        }
        if (w < h && needsRelayout) {
            needsRelayout = false;
            setChildScrollX(this, currentScreen * getChildWidth());
        }
    }

    /**
     * A MOVE that has not become a drag falls through to the default case and returns true.
     * ACTION_DOWN returns true, so the rest of the gesture arrives here even when no child
     * consumes it.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 0 || !scrollEnabled) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // The int casts truncate. Unlike the intercept check, vertical travel must stay
                // under the slop here, not just be smaller than horizontal travel.
                int deltaX = (int) (lastTouchPoint.x - x);
                int deltaY = (int) (lastTouchPoint.y - y);
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < touchSlop) {
                    touchState = 1;
                    if (deltaX < 0) {
                        touchOffset = touchSlop;
                    } else if (deltaX > 0) {
                        touchOffset = -touchSlop;
                    } else {
                        touchOffset = 0F;
                    }
                    dragStartPoint.offset(touchOffset, 0F);
                }
                if (touchState == 1) {
                    lastTouchPoint.x = x;
                    lastTouchPoint.y = y;
                    // Total travel from the slop-adjusted origin; isHorizontalSwipe decides from
                    // it whether the move still counts as a horizontal drag.
                    float dragX = dragStartPoint.x - lastTouchPoint.x;
                    float dragY = dragStartPoint.y - lastTouchPoint.y;
                    if (isHorizontalSwipe(dragX, dragY)) {
                        // The scroll follows total finger travel from the drag origin, clamped to
                        // the bounds. The unclamped targetScrollX shows whether the user is pulling
                        // past an edge.
                        int targetScrollX = Math.round((float) touchDownScrollX + dragX);
                        scrollTo(Math.max(minScrollX, Math.min(targetScrollX, maxScrollX)), 0);
                        int overScrollMode = getOverScrollMode();
                        // Glows are pulled only if both edge effects exist, which
                        // setOverScrollMode arranges for any mode other than OVER_SCROLL_NEVER.
                        if ((overScrollMode == View.OVER_SCROLL_ALWAYS || (overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS && maxScrollX > 0)) && leftEdgeEffect != null && rightEdgeEffect != null) {
                            if (targetScrollX < minScrollX) {
                                // Example: three moves of deltaX -30 add 90, so the fourth pulls
                                // with 0. Each earlier pull is 30 divided by the view width; a
                                // negative deltaX means the finger moved right.
                                if (overPullDistance < 80) {
                                    overPullDistance += Math.abs(deltaX);
                                    leftEdgeEffect.onPull((-deltaX * 1.0F) / getWidth());
                                } else {
                                    leftEdgeEffect.onPull(0.0F);
                                }
                                // Releasing the opposite glow stops both edges lighting at once
                                // when the drag reverses.
                                if (!rightEdgeEffect.isFinished()) {
                                    rightEdgeEffect.onRelease();
                                }
                            } else if (targetScrollX > maxScrollX) {
                                if (overPullDistance < 80) {
                                    overPullDistance += Math.abs(deltaX);
                                    rightEdgeEffect.onPull((deltaX * 1.0F) / getWidth());
                                } else {
                                    rightEdgeEffect.onPull(0.0F);
                                }
                                if (!leftEdgeEffect.isFinished()) {
                                    leftEdgeEffect.onRelease();
                                }
                            }
                            // Requests frames while either glow is active so dispatchDraw keeps
                            // drawing it.
                            if (leftEdgeEffect != null && !leftEdgeEffect.isFinished() || rightEdgeEffect != null && !rightEdgeEffect.isFinished()) {
                                ViewCompat.postInvalidateOnAnimation(this);
                            }
                        }
                        return true;
                    }
                    // When the move stops looking horizontal, the gesture is ended with a cancel
                    // that carries the same pointer index.
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    // Running the cancel through this method snaps to a page and resets the drag
                    // state.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    onTouchEvent(cancelEvent);
                    return true;
                }
                // fall through

            default:
                break;

            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                touchDownScrollX = getScrollX();
                lastTouchPoint.x = x;
                lastTouchPoint.y = y;
                dragStartPoint.set(lastTouchPoint);
                touchState = scroller.isFinished() ? 0 : 1;
                return true;

            // Snaps to the nearest page, clears the points and releases the glows. It also clears
            // overPullDistance and touchOffset so the next gesture starts fresh.
            case MotionEvent.ACTION_CANCEL:
                snapToNearest();
                dragStartPoint.set(0F, 0F);
                lastTouchPoint.set(0F, 0F);
                touchState = 0;
                if (leftEdgeEffect != null) {
                    leftEdgeEffect.onRelease();
                }
                if (rightEdgeEffect != null) {
                    rightEdgeEffect.onRelease();
                }
                overPullDistance = 0;
                touchOffset = 0F;
                return true;

            // A release after a drag flings or snaps by velocity; a release without a drag only
            // snaps.
            case MotionEvent.ACTION_UP:
                if (touchState == 1) {
                    VelocityTracker tracker = velocityTracker;
                    // Velocity in pixels per second, capped at the platform maximum fling
                    // velocity.
                    tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityX = (int) tracker.getXVelocity();
                    int velocityY = (int) tracker.getYVelocity();
                    float dragX = dragStartPoint.x - x;
                    int screenType = getScreenType();
                    // Density-scaled horizontal velocity, used only for the fling thresholds
                    int scaledVelocityX = velocityX;
                    // Example: at density 3 with screen type 5, 3000 px/s becomes 1000; at density
                    // 4 with type 6, 3000 becomes about 833. Other types are not scaled.
                    if (screenType == 6) {
                        scaledVelocityX = (int) ((float) velocityX / (0.9F * displayMetrics.density));
                        velocityY = (int) ((float) velocityY / (0.9F * displayMetrics.density));
                    } else if (screenType == 5) {
                        scaledVelocityX = (int) ((float) velocityX / displayMetrics.density);
                        velocityY = (int) ((float) velocityY / displayMetrics.density);
                    }
                    // Positive velocityX means the finger is moving right, toward the previous
                    // page. The page changes only if net travel from the drag origin also points
                    // that way; otherwise the fling returns to the current page. Vertical velocity
                    // must stay under the 2040 limit.
                    if (scaledVelocityX > 680 && velocityY < 2040) {
                        if (dragX < 0F) {
                            scrollToScreen(currentScreen - 1, velocityX);
                        } else {
                            scrollToScreen(currentScreen, velocityX);
                        }
                    } else if (scaledVelocityX < -680 && velocityY > -2040) {
                        if (dragX > 0F) {
                            scrollToScreen(currentScreen + 1, velocityX);
                        } else {
                            scrollToScreen(currentScreen, velocityX);
                        }
                    } else {
                        // Without a fling, the page is chosen by position thresholds and animated
                        // at swipeDistance velocity.
                        scrollToScreen(getPageForScrollX(getScrollX()), swipeDistance);
                    }
                    // The tracker is recycled only in this branch; a non-dragging release keeps it
                    // for the next gesture.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                } else {
                    snapToNearest();
                }
                touchState = 0;
                if (leftEdgeEffect != null) {
                    leftEdgeEffect.onRelease();
                }
                if (rightEdgeEffect != null) {
                    rightEdgeEffect.onRelease();
                }
                overPullDistance = 0;
                touchOffset = 0F;
                return true;
        }
        return true;
    }

    /**
     * Zero horizontal travel never counts. When vertical travel is at most 35% of the width, any
     * horizontal travel counts; beyond that it must be within 60° of horizontal. Example, width
     * 1000: dy 400 with dx 200 has ratio 2 and fails; dx 300 has ratio 1.33 and passes.
     */
    public final boolean isHorizontalSwipe(float deltaX, float deltaY) {
        return deltaX != 0.0F && (Math.abs(deltaY) > (float) getWidth() * 0.35F ? !(Math.abs(deltaY / deltaX) > angleTangent) : true);
    }

    /**
     * Moving to a neighbour needs a third of a page in its direction. Example, width 900 and
     * current page 1: scrollX 1200 gives (1200 + 600) / 900 = 2, while 1100 stays on 1. Going
     * back, 600 gives (600 + 300) / 900 = 1 and 599 gives 0. touchOffset is removed first to undo
     * the slop shift.
     */
    public int getPageForScrollX(int scrollX) {
        int pageWidth = getChildWidth();
        int adjustedScrollX = (int) ((float) scrollX - touchOffset);
        if (scrollX / pageWidth >= currentScreen) {
            return (adjustedScrollX + (pageWidth / 3) * 2) / pageWidth;
        } else {
            return (adjustedScrollX + pageWidth / 3) / pageWidth;
        }
    }

    /**
     * Does nothing while an animation runs. Otherwise it clamps the page, records it in
     * pendingScreen and fires onScreenSelected before the animation starts; computeScroll commits
     * the page when the animation ends.
     */
    public final void scrollToScreen(int screenNumber, int velocityX) {
        if (!scroller.isFinished()) {
            return;
        } else {
            pendingScreen = Math.max(0, Math.min(screenNumber, getChildCount() - 1));
            if (onViewSwitchListener != null) {
                onViewSwitchListener.onScreenSelected(pendingScreen);
            }
            smoothScrollTo(pendingScreen * getChildWidth(), 0, velocityX);
            return;
        }
    }

    /**
     * Every scroll path, drag, animation or jump, passes through here, so the offset callback
     * follows all of them. Example: width 1000 and x 250 report 0.75.
     */
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        int childWidth = getChildWidth();
        if (childWidth <= 0) {
            return;
        }
        if (onViewSwitchListener != null) {
            // Offsets are reported only while the scroll lies between the first and last page.
            // offset is 1 at x 0, 0 at one page, and -1 at two pages.
            if (x < 0 || (float) x > (float) childWidth * (getChildCount() - 1)) {
                return;
            }
            float offset = ((float) (childWidth - x)) / childWidth;
            onViewSwitchListener.onScrollOffset(offset);
        }
    }

    /**
     * API 14 and later use setScrollX; older versions use scrollTo and keep the current y.
     */
    public void setChildScrollX(View view, int scrollX) {
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            view.setScrollX(scrollX);
        } else {
            view.scrollTo(scrollX, view.getScrollY());
        }
    }

    public void setOnViewSwitchListener(OnViewSwitchListener listener) {
        onViewSwitchListener = listener;
    }

    public void setOverScrollMode(int mode) {
        // OVER_SCROLL_NEVER drops the edge effects. Any other mode creates them once.
        if (mode != View.OVER_SCROLL_NEVER) {
            if (leftEdgeEffect == null) {
                Context context = getContext();
                leftEdgeEffect = new EdgeEffectCompat(context);
                rightEdgeEffect = new EdgeEffectCompat(context);
            }
        } else {
            if (leftEdgeEffect != null) {
                leftEdgeEffect.onRelease();
                leftEdgeEffect = null;
            }
            if (rightEdgeEffect != null) {
                rightEdgeEffect.onRelease();
                rightEdgeEffect = null;
            }
        }
        super.setOverScrollMode(mode);
    }

    public void setScrollEnable(boolean enabled) {
        scrollEnabled = enabled;
    }

    /**
     * Cancels any animation and pending commit, then jumps without animation. The upper clamp here
     * is the child count; setVisibleView's own clamp then limits the page to the last index.
     */
    public void setSelection(int screen) {
        pendingScreen = -1;
        scroller.forceFinished(true);
        int clampedScreen = Math.min(Math.max(screen, 0), getChildCount());
        requestLayout();
        setVisibleView(clampedScreen);
    }

    // Sine easing of the distance fraction, centred on 0.5.
    public float interpolateSine(float fraction) {
        // For fraction 0..1, offset runs from -0.5 to 0.5.
        double offset = fraction - 0.5F;
        // For fraction in [0, 1] the angle stays within ±0.2356 rad, so the result runs from about
        // -0.233 to 0.233.
        return (float) Math.sin((float) (offset * 0.4712389167638204D));
    }

    /**
     * Duration follows a sine-eased distance divided by velocity. Example: width 1000, deltaX
     * 1000, velocity 2200 gives distance about 616.5 and 4 × 280 = 1120 ms, capped to 600.
     * Velocity 8000 gives about 308 ms. With velocity 0 and deltaX 300, (1 + 0.3) × 300 = 390 ms.
     */
    public void smoothScrollTo(int x, int y, int velocity) {
        int currentScrollX = getScrollX();
        int currentScrollY = getScrollY();
        int deltaX = x - currentScrollX;
        int deltaY = y - currentScrollY;
        int width = getWidth();
        int halfWidth = width / 2;
        float distanceInfluenceForSnapDuration = (Math.abs(deltaX) * 1.0f) / width;
        float distance = halfWidth + halfWidth * interpolateSine(Math.min(1.0f, distanceInfluenceForSnapDuration));
        velocity = Math.abs(velocity);
        int duration;
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            float pageDelta = (float) Math.abs(deltaX) / (float) width;
            duration = (int) ((1.0f + pageDelta) * 300);
        }
        duration = Math.min(duration, 600);
        // Invalidating after startScroll makes computeScroll run on the next frame and drive the
        // animation.
        scroller.startScroll(currentScrollX, currentScrollY, deltaX, deltaY, duration);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * onScreenSelected reports the target when an animation is chosen; onScreenChanged reports a
     * committed change of currentScreen; onScrollOffset reports every in-range scrollTo.
     */
    public interface OnViewSwitchListener {

        public void onScrollOffset(float total);

        public void onScreenSelected(int pos);

        public void onScreenChanged(View view, int pos);
    }
}
