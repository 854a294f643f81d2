/*
 * Card root layout that paints its own background under its children: a solid fill colour, then a
 * pressed-state selector drawable, then the child views, and last the inherited click effect on
 * top. initView loads the drawable, registers a pre-draw listener and sets the effect's first
 * colours, while onSizeChanged and drawableStateChanged keep the effect's size and the drawable's
 * state in step with the view.
 */
package com.ixvatra.security.newmain.mainlistitem.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.alterel.base.util.ui.RectClickRelativeLayout;
import com.ms.android.wycooler.R;

public class MainItemRootLayout extends RectClickRelativeLayout {
	
	/**
	 * Handed to the card drawable's setBounds on each dispatchDraw, and used as the clip rectangle
	 * below API 14.
	 */
	Rect bounds = new Rect();
	
	/**
	 * Drawn by hand in dispatchDraw rather than set as the view background, so a state change
	 * needs an explicit invalidate.
	 */
	Drawable cardBackground;

	/**
	 * Gates drawing of the click effect; true unless changed, as nothing shown sets it.
	 */
	private boolean overlayEnabled = true;
	
	/**
	 * Also drawn whenever bgColor is 0, so setBgColor(0) falls back to this colour.
	 */
	private static int defaultBgColor = 0xffe7e8ee;
	private int bgColor = defaultBgColor;

	PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

	public MainItemRootLayout(Context context) {
		super(context);
		initView(context);
	}

	public MainItemRootLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A zero-sized layout is skipped; otherwise the effect takes the current paddings and the
		// new height and width.
		if (h > 0 && w > 0) {
			if (clickEffect != null){
				clickEffect.setOrigin(getPaddingLeft(), getPaddingRight(), getPaddingTop(), getPaddingBottom());
				clickEffect.resetInitData(h, w);
			}
		}
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		Drawable d = cardBackground;
		if (d != null && d.isStateful()) {
			// The empty state array makes the selector use its default entry whenever the view is
			// not pressed.
			d.setState(isPressed() ? new int[] { android.R.attr.state_pressed } : new int[0]);
			invalidate();
		}
	}
	
	public void setBackMoveColor(int color, int hitColor) {
		if (clickEffect != null) {
			clickEffect.resetColor(color, hitColor);
		}
	}
	
	@Override
	public void setBackMoveAlpha(int waveColor, int hitColor, int cornerRadius, int stroke) {
		if (clickEffect != null) {
			clickEffect.resetAlpha(waveColor, hitColor, cornerRadius, stroke);
		}
	}
	
	/**
	 * No invalidate here, so the new colour shows on the next draw.
	 */
	public void setBgColor(int color) {
		bgColor = color;
	}

	private void initView(final Context context) {
		cardBackground = getResources().getDrawable(R.drawable.main_card_bg_selector);

		ViewTreeObserver viewTreeObserver = getViewTreeObserver();
		viewTreeObserver.addOnPreDrawListener(new ItemPreDrawListener(this, context));
		// Both calls do nothing if the inherited clickEffect is still null at this point.
		setBackMoveColor(0,0);
		setBackMoveAlpha(18, 0, 4, 5);
		
		setIsDispatchDraw(true);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			// Applies anti-aliasing, bitmap filtering and dithering to everything drawn on this
			// canvas afterwards, children and effect included.
			canvas.setDrawFilter(drawFilter);
			if(bgColor != 0){
				canvas.drawColor(bgColor);
			}else{
				canvas.drawColor(defaultBgColor);
			}
			// 更新背景区域边界信息
			cardBackground.setBounds(bounds);
			if (Build.VERSION.SDK_INT < 14) {
				canvas.clipRect(bounds);
				cardBackground.draw(canvas);
			} else {
				cardBackground.draw(canvas);
			}
			
			// Children are drawn after the background and before the effect, so the effect
			// overlays them.
			super.dispatchDraw(canvas);
			
			if (clickEffect != null && overlayEnabled) {
				clickEffect.onDraw(canvas);
			}
			
		} catch (Exception e) {
			// Any exception while drawing is printed and swallowed, so one bad frame does not
			// propagate out of the draw pass.
			e.printStackTrace();
		}
	}
}
