/*
 * Shows a result card: a circular progress arc drawn over an inflated layout with before/after
 * icons, a growing number and a title, plus fading ripple rings and a flip transition on the icon
 * holder. showResult makes the view draw, binds a ResultCardData into the child views and the
 * target value, then starts the ProgressArc animation, while updateProgress and updateNumber turn
 * a 0..1 progress into the shown number. ProgressArc and WaveRipple are inner Drawables whose
 * callback is this view, and onDraw paints them only after show() sets drawing. Pixel sizes start
 * as field initializers, are shrunk by loadDimens on narrow screens, and must be final before
 * initViews sizes the children.
 */
package com.special.widgets.view.result;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.special.widgets.R;
import com.special.widgets.view.ShadowText;

import lib.common.util.DensityUtils;
import lib.common.result.format.NumberFormatUtil;
import lib.common.result.view.support.CircleProgressArc;
import lib.common.result.view.support.ProgressEndListener;
import lib.common.result.view.support.ProgressUpdateListener;
import lib.common.result.view.support.ResultCardData;
import lib.common.result.view.support.RotateFlipAnimation;
import lib.common.result.view.support.WaveAlphaUpdateListener;
import lib.common.result.view.support.WaveAnimListener;
import lib.common.result.view.support.WaveUpdateListener;

import java.text.DecimalFormat;

public class NewRpResultView extends RelativeLayout {

    public CmViewAnimator circleAnimator = null;
    public OnProgressCircleListener progressCircleListener;
    public OnWaveFinishListener waveFinishListener = null;

    /**
     * Set only by show(); until then onDraw paints neither drawable, even if their animations run.
     */
    public boolean drawing = false;

    public boolean enabled = true;
    /**
     * Shared with WaveRipple.startWave, which reads and sets this outer field so
     * waveFinishListener fires once per view instance; nothing in the view resets it after
     * initViews.
     */
    public boolean finished;

    public ProgressArc progressArc;
    public WaveRipple waveRipple;

    /**
     * Non-zero only after bindResult takes the floatValue branch, and that switches updateNumber
     * to one-decimal text.
     */
    public float startValue;
    public Paint arcPaint, ringPaint;

    public ImageView beforeImage,afterImage;
    public ShadowText numberView;
    public TextView titleView;
    public String unitText ;

    /**
     * Zero means no number to animate: updateProgress ignores progress, and bindResult marks the
     * arc finished.
     */
    public float targetValue ;
    public OnAlphaFinishListener alphaFinishListener = null;

    public int animDuration ;


    /**
     * Field initializers run after the superclass constructor, so getContext() is already set
     * here; loadDimens may replace these values for small screens.
     */
    public int circleSize=DensityUtils.dp2px(getContext(),160);
    public int arcStrokeWidth=DensityUtils.dp2px(getContext().getApplicationContext(),4);
    public int ringStrokeWidth=DensityUtils.dp2px(getContext().getApplicationContext(),1);
    public int centerOffset=DensityUtils.dp2px(getContext().getApplicationContext(),162)/2;
    public int arcTopMargin=DensityUtils.dp2px(getContext().getApplicationContext(),68);
    public int logoSize=DensityUtils.dp2px(getContext().getApplicationContext(),130);
    public int titleTextSize=DensityUtils.sp2px(getContext().getApplicationContext(),54);
    public int waveMinRadius=DensityUtils.dp2px(getContext().getApplicationContext(),40);
    public int topPadding=DensityUtils.dp2px(getContext().getApplicationContext(),40);


    public interface OnProgressCircleListener{
        public void onFinish();
    }
    public interface OnWaveFinishListener{
        public void onFinish();
    }
    public interface OnAlphaFinishListener{
    }
    public void setOnAlphaFinishListener(OnAlphaFinishListener l) {
        alphaFinishListener = l;
    }


    public void setOnProgressCircleListener(OnProgressCircleListener l) {
        progressCircleListener = l;
    }
    public void setOnWaveFinishListener(OnWaveFinishListener l) {
        waveFinishListener = l;
    }

    /**
     * Both constructors run initViews, so paints, drawables, dimensions and child views exist
     * before any other method is called.
     */
    public NewRpResultView(final Context ctx) {
        super(ctx);
        initViews(ctx);
    }

    public NewRpResultView(final Context ctx, final AttributeSet attrs) {
        super(ctx, attrs);
        initViews(ctx);

    }

    /**
     * Static accessors the inner drawables use to read the outer view's sizes, paint and listener.
     */
    public static OnProgressCircleListener getProgressCircleListener(NewRpResultView view) {
        return view.progressCircleListener;
    }

    public static int getRingStrokeWidth(NewRpResultView view) {
        return view.ringStrokeWidth;
    }

    public static int getCircleSize(NewRpResultView view) {
        return view.circleSize;
    }

    public static int getArcTopMargin(NewRpResultView view) {
        return view.arcTopMargin;
    }

    public static int getWaveMinRadius(NewRpResultView view) {
        return view.waveMinRadius;
    }

    public static int getCenterOffset(NewRpResultView view) {
        return view.centerOffset;
    }

    public static Paint getArcPaint(NewRpResultView view) {
        return view.arcPaint;
    }

    /**
     * Order matters: initPaints reads the stroke widths before loadDimens runs, and the layout
     * sizing below must follow loadDimens so the small-screen sizes reach the children.
     */
    public final void initViews(final Context ctx) {
        // A RelativeLayout is a ViewGroup, which skips onDraw by default; clearing this flag lets
        // the arc and ripple paint behind the children.
        setWillNotDraw(false);

        progressArc = new CircleProgressArc(this);
        waveRipple = new WaveRipple();
        // The animation listeners redraw the card through the drawables' callback.
        progressArc.setCallback(this);
        waveRipple.setCallback(this);
        arcPaint = new Paint();
        ringPaint = new Paint();
        unitText = "";
        targetValue = 0.0F;
        animDuration = 400;
        finished = false;

        initPaints();
        loadDimens();

        inflate(ctx, R.layout.new_rp_resultview, this);
        circleAnimator = (CmViewAnimator) this.findViewById(R.id.circle);
        View beforeRl =  findViewById(R.id.before_rl);
        View afterRl =  findViewById(R.id.after_rl);
        DensityUtils.setViewSize(circleAnimator,circleSize,circleSize);
        DensityUtils.setMargins(circleAnimator,-3, arcTopMargin,-3,-3);
        DensityUtils.setViewSize(beforeRl,logoSize,logoSize);
        DensityUtils.setViewSize(afterRl,logoSize,logoSize);
        this.beforeImage = (ImageView) this.findViewById(R.id.before);
        this.afterImage = (ImageView) this.findViewById(R.id.after);
        numberView = (ShadowText) this.findViewById(R.id.shadow_text);
        titleView = (TextView) this.findViewById(R.id.title);
        DensityUtils.setViewSize(findViewById(R.id.top),0,topPadding);
        numberView.setMaxTextSize(titleTextSize);
    }

    /**
     * Integer division happens before widening, so a 721 px wide view gives 360.0, not 360.5.
     */
    public float getCenterX() {
        return getWidth() / 2;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // waveRipple is null after release(), so only the arc is drawn then.
        if (drawing) {
            progressArc.draw(canvas);
            if (waveRipple != null) {
                waveRipple.draw(canvas);
            }
        }
    }

    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Resets the icon holder to its first child and binds data before starting the arc; if
     * bindResult left the target at zero, the arc is already finished and startProgressAnimation
     * takes its restart branch instead.
     */
    public void showResult(ResultCardData data) {
        this.show();
        circleAnimator.setDisplayedChild(0);
        bindResult(data);
        progressArc.startProgressAnimation();
    }

    public void updateProgress(final float progress , final boolean inc) {
        if(targetValue==0) {
            return;
        }
        updateNumber(progress, inc);
    }

    /**
     * Maps a 0..1 fraction to a 0..255 alpha, truncating: 0.4 gives 102.
     */
    public static int toAlpha(final float progress) {
        return (int) (255.0F * progress);
    }

    /**
     * Splits the count into two phases: inc covers 0 to 30% of the target, and otherwise progress
     * spans 30% to 100%. With targetValue 100 and progress 0.5, inc gives 15 and the other phase
     * gives 70 × 0.5 + 30 = 65.
     */
    public final void updateNumber(final float progress , boolean inc) {
        long longValue=0;
        // A float result keeps one decimal, so 15 shows as "15.0"; long results are truncated and
        // formatted by NumberFormatUtil instead.
        if(startValue!=0.0F) {
            float fv;
            if(inc){
                fv=targetValue * progress* 0.3F;
            }else{
                fv=(targetValue - targetValue * 0.3F) * progress + targetValue * 0.3F;
            }
            DecimalFormat format = new DecimalFormat("#0.0");
            String text = format.format(fv);
            numberView.setNumber(text);
            longValue=(long) fv;
        }else{
            if(inc){
                longValue=(long)(targetValue * progress * 0.3);
            }else{
                longValue=(long) (targetValue * 0.3 + (targetValue - targetValue * 0.3) * progress);
            }
            String text = NumberFormatUtil.formatNumber(longValue);
            numberView.setNumber(text);
        }
        // With no fixed unit from the data, the unit is recomputed from the current whole value on
        // every update, so it can change as the number grows.
        if (TextUtils.isEmpty(unitText)) {
            numberView.setUnit(NumberFormatUtil.formatUnit(longValue));
        }
    }

    /**
     * A float value above zero wins over a long value; if neither is positive, the number view is
     * hidden and only the default title is shown.
     */
    public final void bindResult(ResultCardData data) {
        // Both -1 and 0 leave the before icon as the layout provides it.
        if(data.iconResId!=-1&&data.iconResId!=0){
            beforeImage.setImageDrawable(getResources().getDrawable(data.iconResId));
        }
        // Only -1 selects the built-in finish logo; any other id, including 0, is passed to
        // getDrawable.
        if(data.finishIconResId!=-1){
            afterImage.setImageDrawable(getResources().getDrawable(data.finishIconResId));
        }else{
            afterImage.setImageDrawable(getResources().getDrawable(R.drawable.cm_result_logo_finish));
        }
        if (data.floatValue > 0) {
            unitText = data.unit;
            numberView.setUnit(unitText);
            numberView.setNumber(String.valueOf(0));
            targetValue = data.floatValue;
            startValue=targetValue;
            titleView.setText(data.title);
        } else if (data.longValue > 0) {
            if (!TextUtils.isEmpty(data.unit)) {
                unitText = data.unit;
                numberView.setUnit(unitText);
            } else {
                numberView.setUnit(NumberFormatUtil.formatUnit(data.longValue));
            }
            numberView.setNumber(String.valueOf(0));
            targetValue = data.longValue;
            titleView.setText(data.title);
        } else {
            titleView.setText(data.defaultTitle);
            if(data.finishIconResId!=-1) {
                titleView.setTextAppearance(this.getContext().getApplicationContext(), R.style.result_panel_title);
            }
            numberView.setVisibility(View.GONE);
        }
        // Marks the arc full and finished so no count animation runs for an empty result.
        if (targetValue == 0.0F) {
            progressArc.finishProgress();
        }
    }

    public final void initPaints() {
        //初始化arcPaint
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcStrokeWidth);
        arcPaint.setAntiAlias(true);
        // 200 of 255 gives the arc a slightly translucent white.
        arcPaint.setAlpha(200);
        //初始化ringPaint
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setStrokeWidth(ringStrokeWidth);
        ringPaint.setAlpha(toAlpha(0.4F));
        ringPaint.setAntiAlias(true);
    }

    /**
     * Setting drawing before visibility ensures the first draw after showing includes the arc.
     */
    public final void show() {
        drawing = true;
        this.setVisibility(VISIBLE);
    }

    /**
     * Stops and drops the ripple so onDraw skips it afterwards, then clears any view animation on
     * this layout.
     */
    public void release() {
        if (waveRipple != null) {
            waveRipple.stop();
            waveRipple = null;
        }
        clearAnimation();
    }

    /**
     * Only installs the flip pair on circleAnimator and does not itself change the displayed
     * child. The outgoing child turns 0 to 90 degrees over animDuration (400 ms), and the incoming
     * one turns -90 to 0 after a start offset of the same 400 ms, so the second half begins when
     * the first ends; both pivot on the centre of circleAnimator's visible rect.
     */
    public void startFlipAnimation() {
        final Rect iconRect = new Rect();
        circleAnimator.getLocalVisibleRect(iconRect);
        RotateFlipAnimation an = new RotateFlipAnimation(-90,0,iconRect.centerX(),iconRect.centerY(),0.0F,true,false,-50);
        an.setInterpolator(new LinearInterpolator());
        an.setStartOffset(animDuration);
        an.setDuration(animDuration);
        an.prepare();
        RotateFlipAnimation an1 = new RotateFlipAnimation(0,90,iconRect.centerX(),iconRect.centerY(),0.0F,true,false,-50);
        an1.setInterpolator(new AccelerateInterpolator());
        an1.setDuration(animDuration);
        an1.prepare();
        circleAnimator.setOutAnimation(an1);
        circleAnimator.setInAnimation(an);
    }

    public class ProgressArc extends Drawable {

        public AnimatorSet animatorSet = null;
        public float progress;
        public boolean finished;

        public ProgressArc() {
            progress = 0.0F;
            finished = false;
        }

        /**
         * Jumps straight to a full circle; a later startProgressAnimation then calls
         * restartProgress.
         */
        public void finishProgress() {
            progress=1.0F;
            finished=true;
        }

        /**
         * Always passes inc as true, so this path only drives the first 0 to 30% phase of
         * updateNumber.
         */
        public void updateFromProgress() {
            NewRpResultView.this.updateProgress(this.progress, true);
        }

        /**
         * A single 500 ms linear animator from 0 to 1 inside an AnimatorSet; the update listener
         * receives each value and the end listener runs when the set completes.
         */
        public void startProgressAnimation() {
            if (this.finished) {
                this.restartProgress();
            } else {
                this.animatorSet = new AnimatorSet();
                ValueAnimator anim = ValueAnimator.ofFloat(0.0F, 1.0F);
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(500L);
                anim.addUpdateListener(new ProgressUpdateListener(this));
                this.animatorSet.playSequentially(anim);
                this.animatorSet.setDuration(500L);
                this.animatorSet.addListener(new ProgressEndListener(this));
                this.animatorSet.start();
            }
        }


        // Expected to be overridden by subclasses
        public void restartProgress() {
            throw null;
        }

        @Override
        public void draw(final Canvas c) {
            int circleSize = NewRpResultView.getCircleSize(NewRpResultView.this);
            int margin=circleSize/2;
            c.save();
            c.translate(getCenterX()-margin,arcTopMargin);
            c.drawArc(new RectF(0,0,circleSize,circleSize),-90,progress*360,false,NewRpResultView.getArcPaint(NewRpResultView.this));
            c.restore();

        }

        @Override
        public int getOpacity() {
            // 0 is PixelFormat.UNKNOWN.
            return 0;
        }

        @Override
        public void setAlpha(final int alpha) {
        }

        @Override
        public void setColorFilter(final ColorFilter cf) {
        }
    }

    public class WaveRipple extends Drawable {

        public boolean stopped;
        public AnimatorSet waveAnimator = null;

        public float innerProgress;
        public float outerProgress;

        public Paint outerPaint;
        public Paint innerPaint;

        public WaveRipple() {
            stopped = false;
            innerProgress = 0.0F;
            outerProgress = 0.0F;
            outerPaint = new Paint();
            innerPaint = new Paint();

            outerPaint.setColor(Color.WHITE);
            outerPaint.setStyle(Paint.Style.STROKE);
            outerPaint.setStrokeWidth(NewRpResultView.getRingStrokeWidth(NewRpResultView.this));
            outerPaint.setAlpha(110);
            outerPaint.setAntiAlias(true);
            outerPaint.setDither(false);
            // innerPaint becomes a copy of outerPaint, so both rings share colour, stroke and base
            // alpha and differ only in the alpha set per frame.
            innerPaint = new Paint(outerPaint);
        }

        /**
         * Returns the value passed in, so it can be used inside an expression.
         */
        public static boolean setStopped(WaveRipple ripple, boolean stopped) {
            ripple.stopped = stopped;
            return stopped;
        }

        /**
         * The stopped flag also makes draw paint nothing, so the rings vanish even if a frame is
         * already pending.
         */
        public void stop() {
            stopped = true;
            if (waveAnimator != null) {
                waveAnimator.cancel();
            }
        }

        /**
         * Ring radius grows from the arc's half-size outward: waveMinRadius × progress +
         * centerOffset + half the ring stroke. At 2 px per dp with default sizes and progress 0.5
         * that is 40 + 162 + 1 = 203 px.
         */
        public final int getInnerRadius() {
            return (int) (NewRpResultView.getWaveMinRadius(NewRpResultView.this) * innerProgress)+NewRpResultView.getCenterOffset(NewRpResultView.this)+NewRpResultView.getRingStrokeWidth(NewRpResultView.this)/2;
        }

        /**
         * Fades as the ring grows: progress 0 gives 255, 0.5 gives 127 and 1 gives 0.
         */
        public final int getInnerAlpha() {
            return (int) (255.0F * (1.0F - innerProgress));
        }

        public final int getOuterRadius() {
            return (int) (NewRpResultView.getWaveMinRadius(NewRpResultView.this) * outerProgress)+NewRpResultView.getCenterOffset(NewRpResultView.this)+NewRpResultView.getRingStrokeWidth(NewRpResultView.this)/2;
        }

        public final int getOuterAlpha() {
            return (int) (255.0F * (1.0F - outerProgress));
        }

        @Override
        public void draw(final Canvas c) {
            // A ring is skipped while its progress is still 0, so nothing shows before its
            // animation begins. Both share the arc's centre, whose y is circleSize/2 +
            // arcTopMargin.
            if (!stopped) {
                if (innerProgress > 0.0F) {
                    // The ring driven by innerProgress is painted with outerPaint, and the one
                    // driven by outerProgress with innerPaint.
                    outerPaint.setAlpha(this.getInnerAlpha());
                    c.drawCircle(getCenterX(), NewRpResultView.getCircleSize(NewRpResultView.this)/2+NewRpResultView.getArcTopMargin(NewRpResultView.this), this.getInnerRadius(), outerPaint);
                }

                if (outerProgress > 0.0F) {
                    innerPaint.setAlpha(this.getOuterAlpha());
                    c.drawCircle(getCenterX(), NewRpResultView.getCircleSize(NewRpResultView.this)/2+NewRpResultView.getArcTopMargin(NewRpResultView.this), this.getOuterRadius(), innerPaint);
                }
            }
        }

        @Override
        public int getOpacity() {
            return 0;
        }

        @Override
        public void setAlpha(final int alpha) {
        }

        @Override
        public void setColorFilter(final ColorFilter cf) {
        }

        /**
         * Notifies waveFinishListener only on the first call, but restarts the ripple on each call
         * until stop() is called.
         */
        public void startWave() {
            if (!finished) {
                finished = true;
                if (waveFinishListener != null) {
                    waveFinishListener.onFinish();
                }
            }
          if (!stopped ) {
                this.animateWave();
            }
        }

        /**
         * Each animator runs 0 to 1 over 500 ms and repeats once, so the set lasts 1000 ms with
         * both running together; the previous set is replaced without being cancelled.
         */
        public void animateWave() {
            waveAnimator = null;
            waveAnimator = new AnimatorSet();
            final ValueAnimator anim1 = ValueAnimator.ofFloat(0.0F, 1.0F);
            anim1.setInterpolator(new LinearInterpolator());
            anim1.setDuration(500L);
            anim1.setRepeatCount(1);
            anim1.addUpdateListener(new WaveUpdateListener(this));

            final ValueAnimator anim2 = ValueAnimator.ofFloat(0.0F, 1.0F);
            anim2.setInterpolator(new LinearInterpolator());
            anim2.setDuration(500L);
            anim2.setRepeatCount(1);
            anim2.addUpdateListener(new WaveAlphaUpdateListener(this));

            waveAnimator.playTogether(anim1, anim2);
            waveAnimator.addListener(new WaveAnimListener(this));
            waveAnimator.start();
        }
    }

    /**
     * A screen width of 480 or less swaps in smaller sizes: a 150 dp circle, 58 dp top margin, 120
     * dp logo and 30 dp top padding, with centerOffset still half the circle plus 2 dp.
     */
    public final void loadDimens() {
        if (DensityUtils.getScreenWidth(getContext()) <= 480) {
            this.circleSize = DensityUtils.dp2px(this.getContext(), 150);
            this.arcStrokeWidth = DensityUtils.dp2px(this.getContext(), 4);
            this.ringStrokeWidth = DensityUtils.dp2px(this.getContext(), 1);
            this.centerOffset = DensityUtils.dp2px(this.getContext(), 152) / 2;
            this.arcTopMargin = DensityUtils.dp2px(this.getContext(), 58);
            this.logoSize = DensityUtils.dp2px(this.getContext(), 120);
            this.titleTextSize = DensityUtils.sp2px(this.getContext(), 54);
            this.waveMinRadius = DensityUtils.dp2px(this.getContext(), 40);
            this.topPadding=DensityUtils.dp2px(this.getContext(), 30);
        }
    }

}
